/*
 * Describes one page-link entry for display: title, link and parameters, a link type and an
 * activity type each with a separate text name, remark, creation time and platform. Setters for
 * title, link, parameters and remark trim and pass null through; the others store values as given.
 * The name fields are not derived from the numeric types in this class, so whoever fills the
 * object must keep each pair consistent.
 */
package cc.mirifen.mall.entity.page;

import java.io.Serializable;
import java.util.Date;

public class PageLinkVo implements Serializable {
    private static final long serialVersionUID = 1607024355L;
    private Integer linkId;
    private String pageTitle;
    private String pageLink;
    private String pageLinkPara;
    /**
     * The property is spelled linkTpye in its getter and setter too, so bindings and mappers must
     * use that exact spelling.
     */
    private Integer linkTpye;
    /**
     * Text form of linkTpye, filled from outside; it stays null until set, and the same holds for
     * activeTypeName and activeType.
     */
    private String linkTypeName;
    private Integer activeType;
    private String activeTypeName;
    private String remark;
    private Date createTime;

    private Integer platformId;

    public Integer getLinkId() {
        return linkId;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public void setLinkId(Integer linkId) {
        this.linkId = linkId;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        // Trims on set, so " Home " is kept as "Home"; null stays null.
        this.pageTitle = pageTitle == null ? null : pageTitle.trim();
    }

    public String getPageLink() {
        return pageLink;
    }

    public void setPageLink(String pageLink) {
        this.pageLink = pageLink == null ? null : pageLink.trim();
    }

    public String getPageLinkPara() {
        return pageLinkPara;
    }

    public void setPageLinkPara(String pageLinkPara) {
        this.pageLinkPara = pageLinkPara == null ? null : pageLinkPara.trim();
    }

    public Integer getLinkTpye() {
        return linkTpye;
    }

    public void setLinkTpye(Integer linkTpye) {
        this.linkTpye = linkTpye;
    }

    public Integer getActiveType() {
        return activeType;
    }

    public void setActiveType(Integer activeType) {
        this.activeType = activeType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark == null ? null : remark.trim();
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getLinkTypeName() {
        return linkTypeName;
    }

    public void setLinkTypeName(String linkTypeName) {
        this.linkTypeName = linkTypeName;
    }

    public String getActiveTypeName() {
        return activeTypeName;
    }

    public void setActiveTypeName(String activeTypeName) {
        this.activeTypeName = activeTypeName;
    }

    @Override
    public String toString() {
        // String fields print in single quotes, so a null title shows as 'null'; createTime prints
        // in Date's default format.
        return "PageLinkVo{" +
                "linkId=" + linkId +
                ", pageTitle='" + pageTitle + '\'' +
                ", pageLink='" + pageLink + '\'' +
                ", pageLinkPara='" + pageLinkPara + '\'' +
                ", linkTpye=" + linkTpye +
                ", linkTypeName='" + linkTypeName + '\'' +
                ", activeType=" + activeType +
                ", activeTypeName='" + activeTypeName + '\'' +
                ", remark='" + remark + '\'' +
                ", createTime=" + createTime +
                '}';
    }
}
