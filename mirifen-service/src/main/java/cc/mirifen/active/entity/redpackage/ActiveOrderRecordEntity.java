/*
 * Serializable record that ties an activity number to an order main number, an invite id and a
 * version detail id, with a count, a balance, a status and a creation time. It has plain accessors
 * only.
 */
package cc.mirifen.active.entity.redpackage;

import java.io.Serializable;
import java.util.Date;

/**
 * 活动订单记录
 */
public class ActiveOrderRecordEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String activeNo;
    /**
     * balance is kept as a String, unlike the Integer balance in the red-package VOs, so any
     * arithmetic on it needs parsing first.
     */
    private String balance;
    /**
     * createTime is a mutable Date held by reference through its getter and setter.
     */
    private Date createTime;
    private String inviteId;
    /**
     * num and status are boxed Integers and stay null until set.
     */
    private Integer num;
    private String orderMainNo;
    private Integer status;
    private String versionDetailId;

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getVersionDetailId() {
        return versionDetailId;
    }

    public void setVersionDetailId(String versionDetailId) {
        this.versionDetailId = versionDetailId;
    }
}
