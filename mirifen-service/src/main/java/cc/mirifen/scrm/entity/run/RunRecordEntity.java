/*
 * Holds the begin and end times, status, message, runId and runType of one run record in a
 * mutable, serializable bean; it declares no id of its own.
 */
package cc.mirifen.scrm.entity.run;

import java.io.Serializable;
import java.util.Date;

public class RunRecordEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * beginTime and endTime are independent Dates; the bean neither orders them nor computes a
     * duration.
     */
    private Date beginTime;
    private Date createDate;
    private Date endTime;
    private String message;
    /**
     * runId and runType are set separately, and nothing here checks either for null.
     */
    private Integer runId;
    private String runType;
    /**
     * status is a boxed Integer and may be null.
     */
    private Integer status;

    public Date getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getRunId() {
        return runId;
    }

    public void setRunId(Integer runId) {
        this.runId = runId;
    }

    public String getRunType() {
        return runType;
    }

    public void setRunType(String runType) {
        this.runType = runType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
