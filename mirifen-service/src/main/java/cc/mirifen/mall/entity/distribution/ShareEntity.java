/*
 * Holds one share configuration record as a serializable JavaBean with plain accessors. It has a
 * URL, title, digest, page name, two image URLs, an Integer defaultConfig and an id.
 */
package cc.mirifen.mall.entity.distribution;

import java.io.Serializable;

public class ShareEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * URLs are kept as raw Strings; none is parsed or validated.
     */
    private String shareUrl;
    private String shareTitle;
    private String shareImageUrl;
    private String shareDigest;
    private String pageName;
    /**
     * defaultConfig is a nullable Integer with no range check, so callers decide what its values
     * mean and must check for null before unboxing.
     */
    private Integer defaultConfig;
    private Integer id;
    /**
     * shareImageUrl1 is set and read independently of shareImageUrl; neither falls back to the
     * other when empty.
     */
    private String shareImageUrl1;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getShareDigest() {
        return shareDigest;
    }

    public void setShareDigest(String shareDigest) {
        this.shareDigest = shareDigest;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public Integer getDefaultConfig() {
        return defaultConfig;
    }

    public void setDefaultConfig(Integer defaultConfig) {
        this.defaultConfig = defaultConfig;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getShareImageUrl1() {
        return shareImageUrl1;
    }

    public void setShareImageUrl1(String shareImageUrl1) {
        this.shareImageUrl1 = shareImageUrl1;
    }
}
