/*
 * Holds one built page record as a serializable JavaBean. It has names and codes, an Integer
 * platform id, the page content as one String, a save type, a Short navigation type, a path, two
 * URLs and a creation Date. Accessors only store and return values, so the format of pageContent,
 * path or url is decided by callers.
 */
package cc.mirifen.mall.entity.item;

import java.io.Serializable;
import java.util.Date;

/**
 * Build page entity.
 */
public class BuildPageEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * webFlag is a String, not a Boolean or Integer, so tests on it must use equals.
     */
    private String webFlag;
    private String pageName;
    private Integer platformId;
    /**
     * pageContent is a single String of any length; this class neither parses it nor limits its
     * size.
     */
    private String pageContent;
    private Integer buildPageId;
    private Integer saveType;
    /**
     * navType is a Short, so setNavType(1) does not compile; pass (short) 1.
     */
    private Short navType;
    private String pageCode;
    private Date createTime;
    private String path;
    /**
     * url and imageUrl are independent of path; none is built from another here.
     */
    private String url;
    private String imageUrl;

    public String getWebFlag() {
        return webFlag;
    }

    public void setWebFlag(String webFlag) {
        this.webFlag = webFlag;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public String getPageContent() {
        return pageContent;
    }

    public void setPageContent(String pageContent) {
        this.pageContent = pageContent;
    }

    public Integer getBuildPageId() {
        return buildPageId;
    }

    public void setBuildPageId(Integer buildPageId) {
        this.buildPageId = buildPageId;
    }

    public Integer getSaveType() {
        return saveType;
    }

    public void setSaveType(Integer saveType) {
        this.saveType = saveType;
    }

    public Short getNavType() {
        return navType;
    }

    public void setNavType(Short navType) {
        this.navType = navType;
    }

    public String getPageCode() {
        return pageCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

}
