/*
 * Minimal choice entry for a page-link picker: a key, a title to show and the URL it points to,
 * with setters storing values untrimmed.
 */
package cc.mirifen.mall.entity.page;

import java.io.Serializable;

public class PageLinkOptionVo implements Serializable {
    private static final long serialVersionUID = 1607024355L;
    private Integer linkId;
    private String pageTitle;
    private String pageUrl;

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public Integer getLinkId() {
        return linkId;
    }

    public void setLinkId(Integer linkId) {
        this.linkId = linkId;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }
}
