/*
 * Serializable bean holding one page link row: its id, path, parameter string, title, type codes,
 * default flag and creation time. It has plain getters and setters and no checks, so every Integer
 * and reference field stays null until a setter runs.
 */
package cc.mirifen.mall.entity.page;

import java.io.Serializable;
import java.util.Date;

/**
 * Page link entity.
 */
public class PageLinkEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String pageLinkPara;
    private Integer linkId;
    private String pageLink;
    private Integer activeType;
    private Integer linkTpye;
    private String pageTitle;
    /**
     * The getter hands back this same Date object, so a caller that changes it also changes this
     * entity.
     */
    private Date createTime;
    /**
     * Boxed Integer; test it for null before unboxing, since an unset value throws
     * NullPointerException when compared with an int.
     */
    private Integer defaultPage;

    public String getPageLinkPara() {
        return pageLinkPara;
    }

    public void setPageLinkPara(String pageLinkPara) {
        this.pageLinkPara = pageLinkPara;
    }

    public Integer getLinkId() {
        return linkId;
    }

    public void setLinkId(Integer linkId) {
        this.linkId = linkId;
    }

    public String getPageLink() {
        return pageLink;
    }

    public void setPageLink(String pageLink) {
        this.pageLink = pageLink;
    }

    public Integer getActiveType() {
        return activeType;
    }

    public void setActiveType(Integer activeType) {
        this.activeType = activeType;
    }

    public Integer getLinkTpye() {
        return linkTpye;
    }

    public void setLinkTpye(Integer linkTpye) {
        this.linkTpye = linkTpye;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getDefaultPage() {
        return defaultPage;
    }

    public void setDefaultPage(Integer defaultPage) {
        this.defaultPage = defaultPage;
    }

}
