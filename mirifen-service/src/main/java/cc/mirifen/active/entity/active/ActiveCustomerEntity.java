/*
 * Serializable bean for a customer's participation in an activity. It holds the customer and
 * activity keys, counters, an order number, a QR code id, the fields named rechange, and create
 * and update times. Each property is a private field behind a getter and setter that store and
 * return the value as given, with no checks or conversions.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;
import java.util.Date;

/**
 * 活动参与用户
 */
public class ActiveCustomerEntity implements Serializable {
    /**
     * Java serialization compares this value when reading an instance back. Keeping it at 1L lets
     * added or dropped fields pass as compatible changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The customer id is a String while this row's own id is an Integer, so the two cannot be
     * swapped.
     */
    private String customerId;
    /**
     * Null until set. Code that unboxes it into an int throws NullPointerException for an entity
     * without an id.
     */
    private Integer id;
    private String activeNo;
    /**
     * Integer, like the other numeric properties, so each can be null and none has a default.
     */
    private Integer activeType;
    private String bindCode;
    private String cityName;
    /**
     * java.util.Date is mutable and this field is passed through by reference, so changing a Date
     * after setting it, or one returned by the getter, changes this entity.
     */
    private Date createTime;
    private Integer giveShareCount;
    private Integer inviteNum;
    private Integer ipCityId;
    private Integer isFirstOrder;
    private Integer level;
    private String name;
    /**
     * The order number is a String and is not linked to any order object here.
     */
    private String orderMainNo;
    private Integer qrcodeId;
    private String rechangeCode;
    /**
     * Same aliasing as createTime: the setter keeps the caller's Date instance.
     */
    private Date rechangeTime;
    private String rechangeUser;
    private String releaseSystemId;
    private String sign;
    /**
     * A second customer id, also a String. Nothing checks it against customerId, so it can equal
     * it or be null.
     */
    private String sourceCustomerId;
    private Integer status;
    private String thirdOpenId;
    /**
     * Set only through its setter; nothing here refreshes it when other fields change.
     */
    private Date updateTime;
    private String versionDetailId;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public Integer getActiveType() {
        return activeType;
    }

    public void setActiveType(Integer activeType) {
        this.activeType = activeType;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Returns the stored Date itself, not a copy.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getGiveShareCount() {
        return giveShareCount;
    }

    public void setGiveShareCount(Integer giveShareCount) {
        this.giveShareCount = giveShareCount;
    }

    public Integer getInviteNum() {
        return inviteNum;
    }

    public void setInviteNum(Integer inviteNum) {
        this.inviteNum = inviteNum;
    }

    public Integer getIpCityId() {
        return ipCityId;
    }

    public void setIpCityId(Integer ipCityId) {
        this.ipCityId = ipCityId;
    }

    public Integer getIsFirstOrder() {
        return isFirstOrder;
    }

    public void setIsFirstOrder(Integer isFirstOrder) {
        this.isFirstOrder = isFirstOrder;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public Integer getQrcodeId() {
        return qrcodeId;
    }

    public void setQrcodeId(Integer qrcodeId) {
        this.qrcodeId = qrcodeId;
    }

    public String getRechangeCode() {
        return rechangeCode;
    }

    public void setRechangeCode(String rechangeCode) {
        this.rechangeCode = rechangeCode;
    }

    public Date getRechangeTime() {
        return rechangeTime;
    }

    public void setRechangeTime(Date rechangeTime) {
        this.rechangeTime = rechangeTime;
    }

    public String getRechangeUser() {
        return rechangeUser;
    }

    public void setRechangeUser(String rechangeUser) {
        this.rechangeUser = rechangeUser;
    }

    public String getReleaseSystemId() {
        return releaseSystemId;
    }

    public void setReleaseSystemId(String releaseSystemId) {
        this.releaseSystemId = releaseSystemId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSourceCustomerId() {
        return sourceCustomerId;
    }

    public void setSourceCustomerId(String sourceCustomerId) {
        this.sourceCustomerId = sourceCustomerId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getThirdOpenId() {
        return thirdOpenId;
    }

    public void setThirdOpenId(String thirdOpenId) {
        this.thirdOpenId = thirdOpenId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getVersionDetailId() {
        return versionDetailId;
    }

    public void setVersionDetailId(String versionDetailId) {
        this.versionDetailId = versionDetailId;
    }
}
