/*
 * Serializable record of one activity QR code and its settings: identifiers (its own id, activity
 * number and type, bind code, user id, keyword id), classification codes (qrcode class and type,
 * pay type), the code's name, URL, image URL and scene string, and sharing data (share count,
 * given share count, share media). Every field is a plain value reached through a getter and
 * setter with no checks or derived values, so the class holds no behaviour of its own.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;
import java.util.Date;

/**
 * 活动二维码
 */
public class ActiveQrcodeEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer activeQrcodeId;
    private String activeNo;
    private Integer activeType;
    private String bindCode;
    /**
     * giveShareCount and shareCount are separate boxed Integers; nothing here adds one to the
     * other, bounds them, or stops either from being negative or null.
     */
    private Integer giveShareCount;
    private Integer keywordId;
    private Integer payType;
    /**
     * qrcodeClass, qrcodeType, activeType and payType are boxed Integer codes with no meanings
     * defined in this class, and null is allowed for each.
     */
    private Integer qrcodeClass;
    /**
     * qrcodeImageUrl and qrcodeUrl are separate Strings that can differ; neither is checked for
     * URL format here.
     */
    private String qrcodeImageUrl;
    private String qrcodeName;
    private Integer qrcodeType;
    private String qrcodeUrl;
    /**
     * sceneStr is kept as an opaque String; this class neither builds nor parses it.
     */
    private String sceneStr;
    private Integer shareCount;
    private String shareMedia;
    private Date createTime;
    private String userId;

    public Integer getActiveQrcodeId() {
        return activeQrcodeId;
    }

    public void setActiveQrcodeId(Integer activeQrcodeId) {
        this.activeQrcodeId = activeQrcodeId;
    }

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public Integer getActiveType() {
        return activeType;
    }

    public void setActiveType(Integer activeType) {
        this.activeType = activeType;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public Integer getGiveShareCount() {
        return giveShareCount;
    }

    public void setGiveShareCount(Integer giveShareCount) {
        this.giveShareCount = giveShareCount;
    }

    public Integer getKeywordId() {
        return keywordId;
    }

    public void setKeywordId(Integer keywordId) {
        this.keywordId = keywordId;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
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

    public String getShareMedia() {
        return shareMedia;
    }

    public void setShareMedia(String shareMedia) {
        this.shareMedia = shareMedia;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
