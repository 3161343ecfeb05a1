/*
 * Serializable bean for one customer point record: amount, status, source and source type, remark,
 * begin and end times, plus creation and update times, each stored as given.
 */
package cc.mirifen.mall.entity.point;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class CustomerPointEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer status;
    /**
     * BigDecimal amount; nothing here forbids negative values or fixes the scale, and equals
     * treats 5 and 5.0 as different, so compare with compareTo.
     */
    private BigDecimal point;
    /**
     * endTime and beginTime are independent; this class neither checks that the end falls after
     * the begin nor decides expiry.
     */
    private Date endTime;
    private String customerId;
    private String remark;
    private String source;
    private Integer sourceType;
    /**
     * Never refreshed automatically; it changes only when its setter is called.
     */
    private Date updateTime;
    /**
     * Boxed Integer, null until set; the log entity carries a field of the same name and type.
     */
    private Integer pointId;
    private Date beginTime;
    private Date createTime;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public BigDecimal getPoint() {
        return point;
    }

    public void setPoint(BigDecimal point) {
        this.point = point;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getPointId() {
        return pointId;
    }

    public void setPointId(Integer pointId) {
        this.pointId = pointId;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
