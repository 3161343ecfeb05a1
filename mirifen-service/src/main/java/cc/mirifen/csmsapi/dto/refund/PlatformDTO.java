/*
 * Serializable bean describing a shop platform record exchanged with the csms service. It has only
 * private fields with matching getters and setters and the default constructor, and it checks no
 * value. Any field left unset stays null.
 */
package cc.mirifen.csmsapi.dto.refund;

import java.io.Serializable;
import java.util.Date;

/**
 * Shop platform of the csms service, used as filter and as update payload.
 */
public class PlatformDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String platformName;
    private String shopId;
    private String shopKey;
    /**
     * The secret and the token are held as plain strings and returned exactly as set.
     */
    private String shopSecret;
    private String shopToken;
    /**
     * Status and error code are free strings; nothing here limits them to a set of values.
     */
    private String status;
    private String errorCode;
    /**
     * The getter returns the same Date instance that was set, so changing that Date also changes
     * this object.
     */
    private Date lastUpdateTime;

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopKey() {
        return shopKey;
    }

    public void setShopKey(String shopKey) {
        this.shopKey = shopKey;
    }

    public String getShopSecret() {
        return shopSecret;
    }

    public void setShopSecret(String shopSecret) {
        this.shopSecret = shopSecret;
    }

    public String getShopToken() {
        return shopToken;
    }

    public void setShopToken(String shopToken) {
        this.shopToken = shopToken;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
