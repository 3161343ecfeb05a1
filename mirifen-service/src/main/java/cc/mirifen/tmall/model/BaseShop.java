/*
 * Serializable bean for one shop's platform credentials: shop id, platform, app key and secret,
 * session key, and a last update time. The accessors only read or write their fields, with no
 * validation.
 */
package cc.mirifen.tmall.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Shop credentials sent to the tmall service.
 */
public class BaseShop implements Serializable {
    private static final long serialVersionUID = 1L;

    private String shopId;
    private String platform;
    private String appKey;
    /**
     * appSecret and sessionKey are ordinary fields, not transient, so Java serialization of a
     * BaseShop includes them.
     */
    private String appSecret;
    private String sessionKey;
    /**
     * The getter returns the stored Date instance, not a copy.
     */
    private Date lastUpdateTime;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
