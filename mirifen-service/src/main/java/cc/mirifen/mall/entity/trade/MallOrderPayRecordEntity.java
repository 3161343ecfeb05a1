/*
 * Mutable serializable bean for one payment exchange record of a main order: the address and
 * content of what was sent, the content returned, a later notification's content and time, the pay
 * type and subtype, a success flag and a creation time. Fields are only stored and handed back by
 * paired getters and setters, with no validation or defaults, so each starts null.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.util.Date;

/**
 * Mall order pay record entity.
 */
public class MallOrderPayRecordEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String payId;
    private String orderMainNo;
    private String payrecordId;
    /**
     * notifyTime and createTime are separate mutable Date fields; the getters return the stored
     * instances, not copies, so a caller that edits a returned Date edits this record.
     */
    private Date notifyTime;
    private Integer paytypeId;
    private Integer issuccess;
    /**
     * The notify, return and send contents are kept as plain strings, with no length or format
     * check made in this bean.
     */
    private String notifyContent;
    private Date createTime;
    /**
     * paytypeId and paySubtypeId are independent boxed Integers; setting one never changes the
     * other.
     */
    private Integer paySubtypeId;
    private String returnContent;
    private String sendContent;
    private String sendUrl;

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public String getPayrecordId() {
        return payrecordId;
    }

    public void setPayrecordId(String payrecordId) {
        this.payrecordId = payrecordId;
    }

    public Date getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(Date notifyTime) {
        this.notifyTime = notifyTime;
    }

    public Integer getPaytypeId() {
        return paytypeId;
    }

    public void setPaytypeId(Integer paytypeId) {
        this.paytypeId = paytypeId;
    }

    public Integer getIssuccess() {
        return issuccess;
    }

    public void setIssuccess(Integer issuccess) {
        this.issuccess = issuccess;
    }

    public String getNotifyContent() {
        return notifyContent;
    }

    public void setNotifyContent(String notifyContent) {
        this.notifyContent = notifyContent;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getPaySubtypeId() {
        return paySubtypeId;
    }

    public void setPaySubtypeId(Integer paySubtypeId) {
        this.paySubtypeId = paySubtypeId;
    }

    public String getReturnContent() {
        return returnContent;
    }

    public void setReturnContent(String returnContent) {
        this.returnContent = returnContent;
    }

    public String getSendContent() {
        return sendContent;
    }

    public void setSendContent(String sendContent) {
        this.sendContent = sendContent;
    }

    public String getSendUrl() {
        return sendUrl;
    }

    public void setSendUrl(String sendUrl) {
        this.sendUrl = sendUrl;
    }

}
