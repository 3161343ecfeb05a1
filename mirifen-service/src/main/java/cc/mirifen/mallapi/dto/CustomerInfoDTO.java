/*
 * Carries one customer's profile, account, location and timing values as a plain serializable bean
 * with no logic. Each value sits in a private field that is written and read only through its own
 * setter and getter pair. Nothing is validated or derived between the two, so whatever a setter
 * receives is exactly what the matching getter returns.
 */
package cc.mirifen.mallapi.dto;

import java.util.Date;
import java.io.Serializable;

/**
 * Customer returned by the mall customer API; CustomerInfoAPiService fills it through the setters that match
 * CustomerEntity's getters.
 */
public class CustomerInfoDTO implements Serializable {
    /**
     * The fixed serialVersionUID stops Java serialization from computing one from the class shape.
     * Adding or removing a field therefore leaves older serialized instances readable, while
     * changing this number makes them fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every instance field is an object type, so each starts as null and stays null until its
     * setter runs. Integer fields such as isNew, status or level must be null-checked before
     * unboxing to int, because unboxing null throws NullPointerException.
     */
    private String customerId;
    private String nickName;
    private String mobile;
    private Integer platformGroupId;
    private String sign;
    private String headImageUrl;
    private String unionid;
    /**
     * isNew, subscribe and gender are boxed Integers, so compare them with equals rather than ==.
     * == on Integer objects only matches reliably inside the cached range -128 to 127.
     */
    private Integer isNew;
    private String channelCustomerId;
    private String fxId;
    private Integer status;
    /**
     * currentOrderCount is stored exactly as given; no method here increments it or keeps it in
     * step with anything else, so a caller that changes it must set the new value itself.
     */
    private Integer currentOrderCount;
    private String loginName;
    private String payPassword;
    private String city;
    /**
     * Date is mutable, and the getters return the stored instance while the setters keep the
     * caller's instance. Changing a Date after passing it in, or after reading it out, therefore
     * changes the value this bean holds.
     */
    private Date createTime;
    private Date firstOrderTime;
    private String province;
    private Integer subscribe;
    private String vemail;
    private String country;
    private Integer gender;
    private String language;
    private String bindCode;
    private String customerServiceId;
    private String trueName;
    /**
     * positionX, positionY and scale are held as text, not numbers. Any arithmetic on them needs
     * parsing first, with null or non-numeric text handled by the caller.
     */
    private String positionX;
    private String positionY;
    private String scale;
    private String area;
    private Integer level;
    private String password;
    private Integer customerFrom;
    /**
     * updateTime holds only what the last setUpdateTime call stored; setting any other field
     * leaves it unchanged.
     */
    private Date updateTime;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public Integer getIsNew() {
        return isNew;
    }

    public void setIsNew(Integer isNew) {
        this.isNew = isNew;
    }

    public String getChannelCustomerId() {
        return channelCustomerId;
    }

    public void setChannelCustomerId(String channelCustomerId) {
        this.channelCustomerId = channelCustomerId;
    }

    public String getFxId() {
        return fxId;
    }

    public void setFxId(String fxId) {
        this.fxId = fxId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getCurrentOrderCount() {
        return currentOrderCount;
    }

    public void setCurrentOrderCount(Integer currentOrderCount) {
        this.currentOrderCount = currentOrderCount;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getFirstOrderTime() {
        return firstOrderTime;
    }

    public void setFirstOrderTime(Date firstOrderTime) {
        this.firstOrderTime = firstOrderTime;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public Integer getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(Integer subscribe) {
        this.subscribe = subscribe;
    }

    public String getVemail() {
        return vemail;
    }

    public void setVemail(String vemail) {
        this.vemail = vemail;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public String getCustomerServiceId() {
        return customerServiceId;
    }

    public void setCustomerServiceId(String customerServiceId) {
        this.customerServiceId = customerServiceId;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getPositionX() {
        return positionX;
    }

    public void setPositionX(String positionX) {
        this.positionX = positionX;
    }

    public String getPositionY() {
        return positionY;
    }

    public void setPositionY(String positionY) {
        this.positionY = positionY;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Integer getCustomerFrom() {
        return customerFrom;
    }

    public void setCustomerFrom(Integer customerFrom) {
        this.customerFrom = customerFrom;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
