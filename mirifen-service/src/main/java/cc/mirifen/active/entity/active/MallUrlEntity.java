/*
 * Serializable short-link record: a url, a urlKey, a display name, and creation, update and expiry
 * times, all plain values set through accessors.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;
import java.util.Date;

/**
 * 短链接
 */
public class MallUrlEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Date createTime;
    /**
     * expiredTime is only stored; this class never compares it with the current time, so expiry
     * must be checked by whoever reads it.
     */
    private Date expiredTime;
    private Date updateTime;
    private String url;
    private String urlKey;
    private String urlName;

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
