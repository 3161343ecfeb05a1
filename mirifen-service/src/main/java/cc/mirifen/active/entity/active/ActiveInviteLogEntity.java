/*
 * Serializable record of one change in an invite's status: the invite id and bind code, the
 * customer, the related order number, a message, the creation time, and the status before and
 * after the change, all through plain accessors with no validation.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;
import java.util.Date;

/**
 * 邀请状态变更日志
 */
public class ActiveInviteLogEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String inviteId;
    private String bindCode;
    private Date createTime;
    private String customerId;
    /**
     * fromStatus and toStatus are independent boxed Integers; nothing here requires them to
     * differ, limits their values, or rejects null in either one.
     */
    private Integer fromStatus;
    private String message;
    private String orderMainNo;
    private Integer toStatus;

    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Integer getFromStatus() {
        return fromStatus;
    }

    public void setFromStatus(Integer fromStatus) {
        this.fromStatus = fromStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public Integer getToStatus() {
        return toStatus;
    }

    public void setToStatus(Integer toStatus) {
        this.toStatus = toStatus;
    }
}
