/*
 * Serializable record of a customer's own qrcode. It holds the owner (customer id, platform id),
 * what the code is bound to (activity number, bind code, keyword ids), how it renders (image URL,
 * qrcode URL, poster, ticket, scene string) and usage data (share count, pay type, class, type).
 * It has plain accessors only, with no checks or defaults, so every field is null until a setter
 * runs. Callers decide which fields form a lookup key.
 */
package cc.mirifen.active.entity.tempCode;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户专属二维码
 */
public class CustomerQrcodeEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String customerId;
    /**
     * id is a boxed Integer, separate from the String customerId above it; both are null until
     * set.
     */
    private Integer id;
    private String activeNo;
    private String bindCode;
    /**
     * buyKeywordId and keywordId are String ids held side by side, with no rule in this class
     * linking them.
     */
    private String buyKeywordId;
    /**
     * createTime and updateTime are mutable Date objects kept by reference; nothing in this class
     * refreshes updateTime when another setter runs.
     */
    private Date createTime;
    private String keywordId;
    /**
     * payType, platformId, qrcodeClass and qrcodeType are boxed Integer codes whose values are not
     * defined in this class.
     */
    private Integer payType;
    private Integer platformId;
    private String poster;
    private Integer qrcodeClass;
    private String qrcodeImageUrl;
    private String qrcodeName;
    private Integer qrcodeType;
    private String qrcodeUrl;
    /**
     * sceneStr and ticket are plain Strings, and no format is checked here.
     */
    private String sceneStr;
    /**
     * shareCount starts null, not 0, so incrementing it without a null check throws
     * NullPointerException on unboxing.
     */
    private Integer shareCount;
    private String ticket;
    private Date updateTime;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public String getBuyKeywordId() {
        return buyKeywordId;
    }

    public void setBuyKeywordId(String buyKeywordId) {
        this.buyKeywordId = buyKeywordId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getKeywordId() {
        return keywordId;
    }

    public void setKeywordId(String keywordId) {
        this.keywordId = keywordId;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public Integer getQrcodeClass() {
        return qrcodeClass;
    }

    public void setQrcodeClass(Integer qrcodeClass) {
        this.qrcodeClass = qrcodeClass;
    }

    public String getQrcodeImageUrl() {
        return qrcodeImageUrl;
    }

    public void setQrcodeImageUrl(String qrcodeImageUrl) {
        this.qrcodeImageUrl = qrcodeImageUrl;
    }

    public String getQrcodeName() {
        return qrcodeName;
    }

    public void setQrcodeName(String qrcodeName) {
        this.qrcodeName = qrcodeName;
    }

    public Integer getQrcodeType() {
        return qrcodeType;
    }

    public void setQrcodeType(Integer qrcodeType) {
        this.qrcodeType = qrcodeType;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public String getSceneStr() {
        return sceneStr;
    }

    public void setSceneStr(String sceneStr) {
        this.sceneStr = sceneStr;
    }

    public Integer getShareCount() {
        return shareCount;
    }

    public void setShareCount(Integer shareCount) {
        this.shareCount = shareCount;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
