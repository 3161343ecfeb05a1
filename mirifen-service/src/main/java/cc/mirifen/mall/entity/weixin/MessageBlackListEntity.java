/*
 * Holds one entry as a mutable bean that identifies a customer by erpShopId, customerId,
 * erpCustomerId, openId and phone, together with a blackType, a status and three unitTime values.
 * The class enforces no link between the identifiers, so any subset of them may be null, and it
 * checks no counter range. Callers interpret the Integer codes; the class only stores them.
 */
package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;

/**
 * Message black list entity.
 */
public class MessageBlackListEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String erpShopId;
    private String customerId;
    private String erpCustomerId;
    private String openId;
    private String phone;
    private Integer blackType;
    private Integer id;
    /**
     * The counters accept zero, negative or null values as given; unboxing a null into an int
     * throws NullPointerException.
     */
    private Integer unitTimeLimitCount;
    private Integer unitTimeSameLimitCount;
    /**
     * unitTimeType is a bare Integer with no constraint here, so the valid values are decided
     * outside this class.
     */
    private Integer unitTimeType;
    private Integer status;

    public String getErpShopId() {
        return erpShopId;
    }

    public void setErpShopId(String erpShopId) {
        this.erpShopId = erpShopId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getErpCustomerId() {
        return erpCustomerId;
    }

    public void setErpCustomerId(String erpCustomerId) {
        this.erpCustomerId = erpCustomerId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getBlackType() {
        return blackType;
    }

    public void setBlackType(Integer blackType) {
        this.blackType = blackType;
    }

    /**
     * There is no equals or hashCode override, so two entries with the same id are still different
     * keys in a HashSet or HashMap.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUnitTimeLimitCount() {
        return unitTimeLimitCount;
    }

    public void setUnitTimeLimitCount(Integer unitTimeLimitCount) {
        this.unitTimeLimitCount = unitTimeLimitCount;
    }

    public Integer getUnitTimeSameLimitCount() {
        return unitTimeSameLimitCount;
    }

    public void setUnitTimeSameLimitCount(Integer unitTimeSameLimitCount) {
        this.unitTimeSameLimitCount = unitTimeSameLimitCount;
    }

    public Integer getUnitTimeType() {
        return unitTimeType;
    }

    public void setUnitTimeType(Integer unitTimeType) {
        this.unitTimeType = unitTimeType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
