/*
 * Carries one order: status and sub-status codes, the customer, mobile and invite id, and the site
 * id. It also holds the arrive address parts, the dc contact and address parts, three love
 * amounts, a waybill number, a sync count, and create and update times. It only stores values,
 * except that the order id may also be set from a String, which is parsed into the Integer field.
 * No field is derived from another, so every amount, status and address part is set on its own.
 */
package cc.mirifen.mall.entity.reunion;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ReunionOrderEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Status codes are boxed Integers whose values are not defined here; a switch or comparison on
     * a null one throws NullPointerException when it is unboxed.
     */
    private Integer orderStatus;
    private String bindCode;
    /**
     * Both the Integer setOrderId and its String overload write this field. A call with a bare
     * null literal fails to compile because both overloads match, so cast the null to Integer or
     * String.
     */
    private Integer orderId;
    private String customerId;
    /**
     * adressType and the arrive fields are independent, and nothing here fills the address from
     * reunionSiteId.
     */
    private Integer adressType;
    private Date updateTime;
    private String mobile;
    private Integer orderSubStatus;
    /**
     * arriveTime is a String, unlike createTime and updateTime, which are Dates, and its format is
     * not checked.
     */
    private String arriveTime;
    /**
     * The three love amounts are separate BigDecimal fields, and no sum or difference is computed
     * here. Compare them with compareTo, because equals also compares scale, so 10.0 and 10.00 are
     * not equal under equals.
     */
    private BigDecimal loveRecoveryAmount;
    private BigDecimal loveSwapAmount;
    private Integer reunionSiteId;
    private String arriveAddress;
    private String arriveArea;
    private String arriveCity;
    private String arriveName;
    private String arriveProvince;
    /**
     * wayNo is free text and is not tied to gotOrderNo or any other field.
     */
    private String wayNo;
    /**
     * createTime and updateTime are mutable Dates stored and returned by reference, and nothing
     * here sets updateTime when another field changes.
     */
    private Date createTime;
    private BigDecimal loveCostRecoveryAmount;
    /**
     * The dc fields form a second contact and address set beside the arrive fields, and the two
     * sets are filled independently.
     */
    private String dcAddress;
    private String dcArea;
    private String dcCity;
    private String dcMobile;
    private String dcPersonName;
    private String dcProvince;
    private String inviteId;
    /**
     * syncSfCount is a boxed counter: syncSfCount + 1 throws NullPointerException if it was never
     * set, and nothing here caps its value.
     */
    private Integer syncSfCount;
    private String dcId;
    private String dcName;
    private String gotOrderNo;
    /**
     * hasGot is a boxed Integer rather than a boolean, and nothing limits it to two values.
     */
    private Integer hasGot;

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Integer getAdressType() {
        return adressType;
    }

    public void setAdressType(Integer adressType) {
        this.adressType = adressType;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getOrderSubStatus() {
        return orderSubStatus;
    }

    public void setOrderSubStatus(Integer orderSubStatus) {
        this.orderSubStatus = orderSubStatus;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public BigDecimal getLoveRecoveryAmount() {
        return loveRecoveryAmount;
    }

    public void setLoveRecoveryAmount(BigDecimal loveRecoveryAmount) {
        this.loveRecoveryAmount = loveRecoveryAmount;
    }

    public BigDecimal getLoveSwapAmount() {
        return loveSwapAmount;
    }

    public void setLoveSwapAmount(BigDecimal loveSwapAmount) {
        this.loveSwapAmount = loveSwapAmount;
    }

    public Integer getReunionSiteId() {
        return reunionSiteId;
    }

    public void setReunionSiteId(Integer reunionSiteId) {
        this.reunionSiteId = reunionSiteId;
    }

    public String getArriveAddress() {
        return arriveAddress;
    }

    public void setArriveAddress(String arriveAddress) {
        this.arriveAddress = arriveAddress;
    }

    public String getArriveArea() {
        return arriveArea;
    }

    public void setArriveArea(String arriveArea) {
        this.arriveArea = arriveArea;
    }

    public String getArriveCity() {
        return arriveCity;
    }

    public void setArriveCity(String arriveCity) {
        this.arriveCity = arriveCity;
    }

    public String getArriveName() {
        return arriveName;
    }

    public void setArriveName(String arriveName) {
        this.arriveName = arriveName;
    }

    public String getArriveProvince() {
        return arriveProvince;
    }

    public void setArriveProvince(String arriveProvince) {
        this.arriveProvince = arriveProvince;
    }

    public String getWayNo() {
        return wayNo;
    }

    public void setWayNo(String wayNo) {
        this.wayNo = wayNo;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public BigDecimal getLoveCostRecoveryAmount() {
        return loveCostRecoveryAmount;
    }

    public void setLoveCostRecoveryAmount(BigDecimal loveCostRecoveryAmount) {
        this.loveCostRecoveryAmount = loveCostRecoveryAmount;
    }

    public String getDcAddress() {
        return dcAddress;
    }

    public void setDcAddress(String dcAddress) {
        this.dcAddress = dcAddress;
    }

    public String getDcArea() {
        return dcArea;
    }

    public void setDcArea(String dcArea) {
        this.dcArea = dcArea;
    }

    public String getDcCity() {
        return dcCity;
    }

    public void setDcCity(String dcCity) {
        this.dcCity = dcCity;
    }

    public String getDcMobile() {
        return dcMobile;
    }

    public void setDcMobile(String dcMobile) {
        this.dcMobile = dcMobile;
    }

    public String getDcPersonName() {
        return dcPersonName;
    }

    public void setDcPersonName(String dcPersonName) {
        this.dcPersonName = dcPersonName;
    }

    public String getDcProvince() {
        return dcProvince;
    }

    public void setDcProvince(String dcProvince) {
        this.dcProvince = dcProvince;
    }

    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    public Integer getSyncSfCount() {
        return syncSfCount;
    }

    public void setSyncSfCount(Integer syncSfCount) {
        this.syncSfCount = syncSfCount;
    }

    public String getDcId() {
        return dcId;
    }

    public void setDcId(String dcId) {
        this.dcId = dcId;
    }

    public String getDcName() {
        return dcName;
    }

    public void setDcName(String dcName) {
        this.dcName = dcName;
    }

    public String getGotOrderNo() {
        return gotOrderNo;
    }

    public void setGotOrderNo(String gotOrderNo) {
        this.gotOrderNo = gotOrderNo;
    }

    public Integer getHasGot() {
        return hasGot;
    }

    public void setHasGot(Integer hasGot) {
        this.hasGot = hasGot;
    }

    /**
     * 订单号以字符串传入时转成数字
     */
    public void setOrderId(String orderId) {
        // Integer.valueOf does not trim, so "1024" becomes 1024, while " 1024", "" or "abc" throw
        // NumberFormatException. Any value beyond Integer.MAX_VALUE, such as "2147483648", also
        // throws, and a null String sets the field to null.
        this.orderId = orderId == null ? null : Integer.valueOf(orderId);
    }
}
