/*
 * Mutable serializable bean tying a sub-order and main order number to a platform id, a creation
 * time and an isSendMsg flag, with only plain getters and setters.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.util.Date;

/**
 * Mall order send msg entity.
 */
public class MallOrderSendMsgEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orderNo;
    private Date createTime;
    /**
     * isSendMsg is an Integer, not a boolean, so it can be null or any number; comparing two
     * Integers with == checks identity and fails outside the small cached range, so use equals.
     */
    private Integer isSendMsg;
    private String orderMainNo;
    private Integer platformId;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getIsSendMsg() {
        return isSendMsg;
    }

    public void setIsSendMsg(Integer isSendMsg) {
        this.isSendMsg = isSendMsg;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

}
