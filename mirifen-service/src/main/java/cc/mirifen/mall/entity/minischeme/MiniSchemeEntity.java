/*
 * Holds one stored record of a mini-program link: the page path and query it opens, its platform,
 * its expiry settings, and the generated links and name. Every String setter trims its input and
 * passes null through, so text read back never has leading or trailing whitespace. equals and
 * hashCode both read all eleven instance fields through their getters, with null handled, so two
 * records match only when every field matches, timestamps included. accessPrimaryKeyName and
 * accessPrimaryKeyValue report urlSchemeId as the record's key, by name and by value.
 */
package cc.mirifen.mall.entity.minischeme;

import java.io.Serializable;
import java.util.Date;

public class MiniSchemeEntity implements Serializable {
    /**
     * Key of the record; accessPrimaryKeyValue returns this field, and accessPrimaryKeyName
     * returns its name as spelled here.
     */
    private Integer urlSchemeId;

    private Integer platformId;

    private String miniPath;

    private String queryPara;

    private Integer expireType;

    private Date createTime;

    private Date expiredTime;

    private String openLink;

    private String schemeName;

    private String shortLink;

    private Integer schemeType;

    /**
     * Fixed stream version for Java serialization; if it changes, instances serialized under the
     * old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1607024355L;

    public Integer getUrlSchemeId() {
        return urlSchemeId;
    }

    public void setUrlSchemeId(Integer urlSchemeId) {
        this.urlSchemeId = urlSchemeId;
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
        // Trims before storing, so " pages/index " is kept as "pages/index"; a null argument stays
        // null instead of throwing on trim.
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

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName == null ? null : schemeName.trim();
    }

    public String getShortLink() {
        return shortLink;
    }

    public void setShortLink(String shortLink) {
        this.shortLink = shortLink == null ? null : shortLink.trim();
    }

    public Integer getSchemeType() {
        return schemeType;
    }

    public void setSchemeType(Integer schemeType) {
        this.schemeType = schemeType;
    }

    @Override
    public String toString() {
        // "Hash" prints the overridden field-based hashCode, not an identity hash, so two equal
        // records print the same number; serialVersionUID, appended last, is the same constant for
        // every instance.
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        sb.append("Hash = ").append(hashCode());
        sb.append(", urlSchemeId=").append(urlSchemeId);
        sb.append(", platformId=").append(platformId);
        sb.append(", miniPath=").append(miniPath);
        sb.append(", queryPara=").append(queryPara);
        sb.append(", expireType=").append(expireType);
        sb.append(", createTime=").append(createTime);
        sb.append(", expiredTime=").append(expiredTime);
        sb.append(", openLink=").append(openLink);
        sb.append(", schemeName=").append(schemeName);
        sb.append(", shortLink=").append(shortLink);
        sb.append(", schemeType=").append(schemeType);
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        // Requires the exact same class rather than using instanceof, so a subclass instance never
        // equals a MiniSchemeEntity even with identical fields, and equals stays symmetric.
        if (getClass() != that.getClass()) {
            return false;
        }
        MiniSchemeEntity other = (MiniSchemeEntity) that;
        // Each field is compared null-safely: both null counts as equal, only one null as unequal.
        // Dates compare by their millisecond value, so createTime and expiredTime must match to
        // the millisecond.
        return (this.getUrlSchemeId() == null ? other.getUrlSchemeId() == null : this.getUrlSchemeId().equals(other.getUrlSchemeId()))
            && (this.getPlatformId() == null ? other.getPlatformId() == null : this.getPlatformId().equals(other.getPlatformId()))
            && (this.getMiniPath() == null ? other.getMiniPath() == null : this.getMiniPath().equals(other.getMiniPath()))
            && (this.getQueryPara() == null ? other.getQueryPara() == null : this.getQueryPara().equals(other.getQueryPara()))
            && (this.getExpireType() == null ? other.getExpireType() == null : this.getExpireType().equals(other.getExpireType()))
            && (this.getCreateTime() == null ? other.getCreateTime() == null : this.getCreateTime().equals(other.getCreateTime()))
            && (this.getExpiredTime() == null ? other.getExpiredTime() == null : this.getExpiredTime().equals(other.getExpiredTime()))
            && (this.getOpenLink() == null ? other.getOpenLink() == null : this.getOpenLink().equals(other.getOpenLink()))
            && (this.getSchemeName() == null ? other.getSchemeName() == null : this.getSchemeName().equals(other.getSchemeName()))
            && (this.getShortLink() == null ? other.getShortLink() == null : this.getShortLink().equals(other.getShortLink()))
            && (this.getSchemeType() == null ? other.getSchemeType() == null : this.getSchemeType().equals(other.getSchemeType()));
    }

    @Override
    public int hashCode() {
        // Classic 31-multiplier fold in the same field order as equals, with a null field adding
        // 0. With only urlSchemeId = 5 set, the first step gives 31 * 1 + 5 = 36, and each of the
        // ten later fields multiplies the running value by 31. int arithmetic wraps silently on
        // overflow, which is harmless for a hash.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getUrlSchemeId() == null) ? 0 : getUrlSchemeId().hashCode());
        result = prime * result + ((getPlatformId() == null) ? 0 : getPlatformId().hashCode());
        result = prime * result + ((getMiniPath() == null) ? 0 : getMiniPath().hashCode());
        result = prime * result + ((getQueryPara() == null) ? 0 : getQueryPara().hashCode());
        result = prime * result + ((getExpireType() == null) ? 0 : getExpireType().hashCode());
        result = prime * result + ((getCreateTime() == null) ? 0 : getCreateTime().hashCode());
        result = prime * result + ((getExpiredTime() == null) ? 0 : getExpiredTime().hashCode());
        result = prime * result + ((getOpenLink() == null) ? 0 : getOpenLink().hashCode());
        result = prime * result + ((getSchemeName() == null) ? 0 : getSchemeName().hashCode());
        result = prime * result + ((getShortLink() == null) ? 0 : getShortLink().hashCode());
        result = prime * result + ((getSchemeType() == null) ? 0 : getSchemeType().hashCode());
        return result;
    }

	/**
	 * Returns the key field's name exactly as declared in this class, a constant string whatever
	 * the instance holds.
	 */
	public String accessPrimaryKeyName(){return "urlSchemeId";}
	/**
	 * Returns null while the record has no key assigned yet.
	 */
	public Integer accessPrimaryKeyValue(){return this.urlSchemeId;}
}
