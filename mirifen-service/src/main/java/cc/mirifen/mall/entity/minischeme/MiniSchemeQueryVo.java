/*
 * Carries the filter criteria for searching mini-program link records, adding link fields to the
 * paging fields it inherits from QueryVo. Unlike the entity, its setters store strings as given
 * without trimming, so any surrounding whitespace stays in the criteria. It defines no equals or
 * hashCode, so two query objects compare by identity.
 */
package cc.mirifen.mall.entity.minischeme;

import cc.mirifen.active.vo.QueryVo;

import java.io.Serializable;

public class MiniSchemeQueryVo extends QueryVo implements Serializable {

    private String miniPath;
    private Integer expireType;
    private Integer platformId;
    private String openLink;
    private String schemeName;
    private Integer schemeType;
    private String shortLink;
    /**
     * Same constant as the other classes here; it only matters when instances go through Java
     * serialization.
     */
    private static final long serialVersionUID = 1607024355L;


    public String getMiniPath() {
        return miniPath;
    }

    public void setMiniPath(String miniPath) {
        this.miniPath = miniPath;
    }

    public Integer getExpireType() {
        return expireType;
    }

    public void setExpireType(Integer expireType) {
        this.expireType = expireType;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public String getOpenLink() {
        return openLink;
    }

    public void setOpenLink(String openLink) {
        this.openLink = openLink;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public Integer getSchemeType() {
        return schemeType;
    }

    public void setSchemeType(Integer schemeType) {
        this.schemeType = schemeType;
    }

    public String getShortLink() {
        return shortLink;
    }

    public void setShortLink(String shortLink) {
        this.shortLink = shortLink;
    }

    @Override
    public String toString() {
        // currentPage and pageSize are read directly as inherited fields, so they must stay
        // visible to this subclass in QueryVo; the string fields print quoted, so a null shows as
        // 'null'.
        return "MiniSchemeQueryVo{" +
                "miniPath='" + miniPath + '\'' +
                ", expireType=" + expireType +
                ", platformId=" + platformId +
                ", openLink='" + openLink + '\'' +
                ", schemeName='" + schemeName + '\'' +
                ", currentPage=" + currentPage +
                ", pageSize=" + pageSize +
                '}';
    }
}
