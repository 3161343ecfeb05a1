/*
 * Plain serializable record holding a bind code, a creation time, two customer ids, a Weixin user
 * id, an invite count and a send result, all null until set. It defines no equals or hashCode, so
 * two instances holding the same values are still unequal in sets and maps.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;
import java.util.Date;

/**
 * 企业微信邀请记录
 */
public class QyInviteEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String bindCode;
    /**
     * The getter hands back the stored Date itself, not a copy, so a caller that mutates it also
     * changes this record's time.
     */
    private Date createTime;
    private String customerId;
    private String customerOpenId;
    /**
     * Boxed Integer that is null until set. Unboxing it, for example in inviteCount + 1, throws
     * NullPointerException.
     */
    private Integer inviteCount;
    private String qyWeixinUserid;
    private String sendResult;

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

    public String getCustomerOpenId() {
        return customerOpenId;
    }

    public void setCustomerOpenId(String customerOpenId) {
        this.customerOpenId = customerOpenId;
    }

    public Integer getInviteCount() {
        return inviteCount;
    }

    public void setInviteCount(Integer inviteCount) {
        this.inviteCount = inviteCount;
    }

    public String getQyWeixinUserid() {
        return qyWeixinUserid;
    }

    public void setQyWeixinUserid(String qyWeixinUserid) {
        this.qyWeixinUserid = qyWeixinUserid;
    }

    public String getSendResult() {
        return sendResult;
    }

    public void setSendResult(String sendResult) {
        this.sendResult = sendResult;
    }
}
