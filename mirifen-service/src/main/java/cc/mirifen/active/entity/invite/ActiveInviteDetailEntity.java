/*
 * A serializable bean of eighteen fields for one invite detail, identified by the Integer
 * inviteDetailId and linked to its parent through the String inviteId. It also records balances,
 * status codes, order, product and ticket references, an address string and a creation time. It
 * has no behaviour beyond getters and setters, so every rule on these values lives in the code
 * that fills it.
 */
package cc.mirifen.active.entity.invite;

import java.io.Serializable;
import java.util.Date;

/**
 * 邀请明细
 */
public class ActiveInviteDetailEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * inviteDetailId is an Integer while inviteId is a String, so the two keys cannot be compared
     * or swapped directly.
     */
    private Integer inviteDetailId;
    private String inviteId;
    private String acceptCustomerId;
    /**
     * balance and giveBalance are Integers, not BigDecimal, so they hold whole numbers only, and
     * int sums of them silently wrap past 2147483647.
     */
    private Integer balance;
    private String bindCode;
    private Date createTime;
    private String customerId;
    /**
     * fundsStatus and status are separate Integer codes; nothing here links their values.
     */
    private Integer fundsStatus;
    private Integer giveBalance;
    /**
     * Stores the address text exactly as set, with no format check.
     */
    private String ip;
    /**
     * The lowercase spelling isnew gives the bean property isnew and the getter getIsnew, which
     * name-based mapping must match.
     */
    private Integer isnew;
    private String orderMainNo;
    private String proId;
    private String releaseSystemId;
    private Integer status;
    private String subBindCode;
    /**
     * ticketId is null unless set, so unboxing it without a check throws NullPointerException.
     */
    private Integer ticketId;
    private String versionDetailId;

    public Integer getInviteDetailId() {
        return inviteDetailId;
    }

    public void setInviteDetailId(Integer inviteDetailId) {
        this.inviteDetailId = inviteDetailId;
    }

    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    public String getAcceptCustomerId() {
        return acceptCustomerId;
    }

    public void setAcceptCustomerId(String acceptCustomerId) {
        this.acceptCustomerId = acceptCustomerId;
    }

    public Integer getBalance() {
        return balance;
    }

    public void setBalance(Integer balance) {
        this.balance = balance;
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

    /**
     * Keeps the caller's Date instance, so later mutation of that Date shows through here.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Integer getFundsStatus() {
        return fundsStatus;
    }

    public void setFundsStatus(Integer fundsStatus) {
        this.fundsStatus = fundsStatus;
    }

    public Integer getGiveBalance() {
        return giveBalance;
    }

    public void setGiveBalance(Integer giveBalance) {
        this.giveBalance = giveBalance;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public Integer getIsnew() {
        return isnew;
    }

    public void setIsnew(Integer isnew) {
        this.isnew = isnew;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getReleaseSystemId() {
        return releaseSystemId;
    }

    public void setReleaseSystemId(String releaseSystemId) {
        this.releaseSystemId = releaseSystemId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getSubBindCode() {
        return subBindCode;
    }

    public void setSubBindCode(String subBindCode) {
        this.subBindCode = subBindCode;
    }

    public Integer getTicketId() {
        return ticketId;
    }

    public void setTicketId(Integer ticketId) {
        this.ticketId = ticketId;
    }

    public String getVersionDetailId() {
        return versionDetailId;
    }

    public void setVersionDetailId(String versionDetailId) {
        this.versionDetailId = versionDetailId;
    }
}
