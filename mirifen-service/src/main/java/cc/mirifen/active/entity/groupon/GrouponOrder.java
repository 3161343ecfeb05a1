/*
 * A serializable bean with four fields naming an order: customer, invite, main order number and
 * order type. It only stores what callers set.
 */
package cc.mirifen.active.entity.groupon;

import java.io.Serializable;

/**
 * 团购订单
 */
public class GrouponOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    private String customerId;
    private String inviteId;
    private String orderMainNo;
    /**
     * orderType is a wrapper Integer, so it is null until set, and unboxing it in that state
     * throws NullPointerException.
     */
    private Integer orderType;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }
}
