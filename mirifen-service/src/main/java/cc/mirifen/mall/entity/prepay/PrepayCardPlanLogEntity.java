/*
 * Serializable bean of five fields, an id, a plan detail id, a status, a time and a message, with
 * getters and setters that store values unchanged.
 */
package cc.mirifen.mall.entity.prepay;

import java.io.Serializable;
import java.util.Date;

/**
 * Prepay card plan log entity.
 */
public class PrepayCardPlanLogEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer planDetailedId;
    /**
     * status is a boxed Integer; when passed to PrepayCardPlanStatusEnum.getName, null or an
     * unmatched code such as 5 yields the empty string.
     */
    private Integer status;
    private Integer id;
    /**
     * createTime is mutable and shared by reference.
     */
    private Date createTime;
    private String message;

    public Integer getPlanDetailedId() {
        return planDetailedId;
    }

    public void setPlanDetailedId(Integer planDetailedId) {
        this.planDetailedId = planDetailedId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
