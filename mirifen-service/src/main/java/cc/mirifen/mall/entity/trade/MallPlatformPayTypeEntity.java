/*
 * Holds the settings for one payment platform and sub pay type as a mutable bean: keys, app
 * identifiers, charset, data format, sign and trade types, domains, notifyUrl and returnUrl, a
 * refund cert file value, a timeout and a default flag. All fields start null, and the setters
 * store what they get with no format or presence checks. Whoever builds a payment request from
 * this object must check the values it needs.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;

/**
 * Mall platform pay type entity.
 */
public class MallPlatformPayTypeEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * payKey and publicKey are plain String fields, stored and returned as given; the class does
     * no encoding, trimming or key parsing.
     */
    private String payKey;
    /**
     * timeout is an Integer whose unit is not fixed here. Unboxing it before it is set, as in int
     * t = getTimeout(), throws NullPointerException.
     */
    private Integer timeout;
    private String publicKey;
    private String appName;
    private String appid;
    private String body;
    private String charset;
    private String dataFormat;
    /**
     * domain and requestDomain are separate fields with no link between them; setting one does not
     * fill in the other.
     */
    private String domain;
    private String mchId;
    private String notifyUrl;
    private String refundCertFile;
    private String requestDomain;
    private String returnUrl;
    private String sellerEmail;
    private String signType;
    private String tradeType;
    /**
     * platformId and paytypeSubId are nullable Integers. Nothing here checks that the pair is
     * unique or that it matches a MallPayTypeEntity row.
     */
    private Integer platformId;
    private Integer paytypeSubId;
    /**
     * isDefault is an Integer rather than a boolean, so null is a third state beside whatever
     * values callers use. Comparing it with == against another Integer compares object references
     * once values fall outside the small cached range (-128 to 127).
     */
    private Integer isDefault;

    public String getPayKey() {
        return payKey;
    }

    public void setPayKey(String payKey) {
        this.payKey = payKey;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getDataFormat() {
        return dataFormat;
    }

    public void setDataFormat(String dataFormat) {
        this.dataFormat = dataFormat;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getRefundCertFile() {
        return refundCertFile;
    }

    public void setRefundCertFile(String refundCertFile) {
        this.refundCertFile = refundCertFile;
    }

    public String getRequestDomain() {
        return requestDomain;
    }

    public void setRequestDomain(String requestDomain) {
        this.requestDomain = requestDomain;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getSellerEmail() {
        return sellerEmail;
    }

    public void setSellerEmail(String sellerEmail) {
        this.sellerEmail = sellerEmail;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public Integer getPaytypeSubId() {
        return paytypeSubId;
    }

    public void setPaytypeSubId(Integer paytypeSubId) {
        this.paytypeSubId = paytypeSubId;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

}
