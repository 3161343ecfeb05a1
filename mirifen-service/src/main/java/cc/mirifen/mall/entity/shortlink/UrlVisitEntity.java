/*
 * Serializable record of a visit to a URL, holding the url with its key and name, ip, browser, os
 * and referrer strings, and create and update times. Accessors store and return values unchanged,
 * and no field is parsed.
 */
package cc.mirifen.mall.entity.shortlink;

import java.io.Serializable;
import java.util.Date;

/**
 * Url visit entity.
 */
public class UrlVisitEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String browser;
    /**
     * Dates are stored by reference and are never set automatically.
     */
    private Date createTime;
    /**
     * ip, browser and os are free-form strings; no format is parsed or checked here.
     */
    private String ip;
    private String os;
    /**
     * Nothing here fills in referrer, so it stays null unless a caller sets it.
     */
    private String referrer;
    private Date updateTime;
    private String url;
    private String urlKey;
    private String urlName;

    public String getBrowser() {
        return browser;
    }

    public void setBrowser(String browser) {
        this.browser = browser;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlKey() {
        return urlKey;
    }

    public void setUrlKey(String urlKey) {
        this.urlKey = urlKey;
    }

    public String getUrlName() {
        return urlName;
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

}
