/*
 * Serializable result bean for a payment call. It gathers a status code and message, pay type ids,
 * order numbers, the signing fields (appId, nonceStr, timeStamp, packages, partnerId, prepayId,
 * sign, signType), send and return content, a form string and a list of PayInputEntity inputs. It
 * only stores values: every setter assigns its argument and every getter returns the stored
 * reference, so collections and maps are shared rather than copied, and any field left unset reads
 * as null.
 */
package cc.mirifen.mall.entity.pay;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Pay output entity.
 */
public class PayOutputEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Integer; nothing here maps codes to meanings, and an unset status is null, so unboxing
     * it to int without a check throws NullPointerException.
     */
    private Integer status;
    private String message;
    /**
     * payTypeId and payTypeSubId are independent; the class keeps no rule tying a sub id to its
     * parent id.
     */
    private Integer payTypeId;
    private Integer payTypeSubId;
    private String orderMainNo;
    private String payId;
    private String returnContent;
    private String sendContent;
    private String sendUrl;
    private String appId;
    private String payJsUrl;
    private String prepayId;
    /**
     * sign is stored as given; this class never computes it or checks it against the other fields.
     */
    private String sign;
    private String signType;
    /**
     * Map of String to Object, so readers must cast each value; the getter exposes the live map.
     */
    private Map<String,Object> wealth;
    private String nonceStr;
    private String orderNo;
    /**
     * A field cannot be called package, which is a reserved word in Java, so the accessors are
     * getPackages and setPackages.
     */
    private String packages;
    private String partnerId;
    /**
     * List of PayInputEntity, a type from this same package; the getter returns the same list
     * object, so adding to it changes this entity.
     */
    private List<PayInputEntity> payInputEntitis;
    /**
     * A String, not a number, so its text is kept exactly as set.
     */
    private String timeStamp;
    private String charSet;
    private String desc;
    private String form;
    /**
     * Boxed count that stays null, not zero, until set; callers summing it must handle null.
     */
    private Integer successOrderCount;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getPayTypeId() {
        return payTypeId;
    }

    public void setPayTypeId(Integer payTypeId) {
        this.payTypeId = payTypeId;
    }

    public Integer getPayTypeSubId() {
        return payTypeSubId;
    }

    public void setPayTypeSubId(Integer payTypeSubId) {
        this.payTypeSubId = payTypeSubId;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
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

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPayJsUrl() {
        return payJsUrl;
    }

    public void setPayJsUrl(String payJsUrl) {
        this.payJsUrl = payJsUrl;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public Map<String,Object> getWealth() {
        return wealth;
    }

    public void setWealth(Map<String,Object> wealth) {
        this.wealth = wealth;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPackages() {
        return packages;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public List<PayInputEntity> getPayInputEntitis() {
        return payInputEntitis;
    }

    public void setPayInputEntitis(List<PayInputEntity> payInputEntitis) {
        this.payInputEntitis = payInputEntitis;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getCharSet() {
        return charSet;
    }

    public void setCharSet(String charSet) {
        this.charSet = charSet;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public Integer getSuccessOrderCount() {
        return successOrderCount;
    }

    public void setSuccessOrderCount(Integer successOrderCount) {
        this.successOrderCount = successOrderCount;
    }

}
