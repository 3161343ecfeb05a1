/*
 * Display form of a mini-program link record: the entity's stored fields except schemeType, plus
 * two text labels, SchemeExprieTypeName and platformName, that the entity lacks and that whoever
 * builds the view must fill. Only miniPath, queryPara and openLink are trimmed on set, with null
 * passed through; schemeName and shortLink are stored as given. It defines no equals or hashCode,
 * so instances compare by identity.
 */
package cc.mirifen.mall.entity.minischeme;

import java.io.Serializable;
import java.util.Date;

public class MiniSchemeVo implements Serializable{

    private Integer urlSchemeId;

    private String schemeName;

    private Integer platformId;

    private String miniPath;

    private String queryPara;

    private Integer expireType;

    private Date createTime;

    private Date expiredTime;

    private String openLink;

    /**
     * The field starts with an upper-case letter, while its getter and setter follow the usual
     * pattern, so bean tools see the property as schemeExprieTypeName. The setter assigns without
     * "this." because its parameter name differs from the field only in case.
     */
    private String SchemeExprieTypeName;

    /**
     * Text label for platformId; nothing in this class derives it, so it stays null until set.
     */
    private String platformName;

    private String shortLink;

    private static final long serialVersionUID = 1607024355L;

    public Integer getUrlSchemeId() {
        return urlSchemeId;
    }

    public void setUrlSchemeId(Integer urlSchemeId) {
        this.urlSchemeId = urlSchemeId;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public String getMiniPath() {
        return miniPath;
    }

    public void setMiniPath(String miniPath) {
        // Trims on set, so " a " becomes "a"; null stays null.
        this.miniPath = miniPath == null ? null : miniPath.trim();
    }

    public String getQueryPara() {
        return queryPara;
    }

    public void setQueryPara(String queryPara) {
        this.queryPara = queryPara == null ? null : queryPara.trim();
    }

    public Integer getExpireType() {
        return expireType;
    }

    public void setExpireType(Integer expireType) {
        this.expireType = expireType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(Date expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getOpenLink() {
        return openLink;
    }

    public void setOpenLink(String openLink) {
        this.openLink = openLink == null ? null : openLink.trim();
    }

    public String getSchemeExprieTypeName() {
        return SchemeExprieTypeName;
    }

    public void setSchemeExprieTypeName(String schemeExprieTypeName) {
        SchemeExprieTypeName = schemeExprieTypeName;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getShortLink() {
        return shortLink;
    }

    public void setShortLink(String shortLink) {
        // Stores the value unchanged, unlike the entity's setter, so whitespace copied into it is
        // kept.
        this.shortLink = shortLink;
    }

    @Override
    public String toString() {
        // Lists all twelve instance fields; string values are wrapped in single quotes, so a null
        // shows as 'null'.
        return "MiniSchemeVo{" +
                "urlSchemeId=" + urlSchemeId +
                ", schemeName='" + schemeName + '\'' +
                ", platformId=" + platformId +
                ", miniPath='" + miniPath + '\'' +
                ", queryPara='" + queryPara + '\'' +
                ", expireType=" + expireType +
                ", createTime=" + createTime +
                ", expiredTime=" + expiredTime +
                ", openLink='" + openLink + '\'' +
                ", SchemeExprieTypeName='" + SchemeExprieTypeName + '\'' +
                ", platformName='" + platformName + '\'' +
                ", shortLink='" + shortLink + '\'' +
                '}';
    }
}
