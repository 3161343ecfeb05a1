/*
 * Holds one order plan record keyed by orderPlanId and tied to a customerId, an addrId, a
 * platformId and a firstOrderMainNo, with Integer settings for delivery, notices, period,
 * intervalDay and product selection, two separate status codes and five Date timestamps. It is a
 * plain holder: nothing here advances nextDate by intervalDay or counts periods, so any scheduling
 * logic lives with the callers.
 */
package cc.mirifen.mall.entity.trade.orderPlan;

import java.io.Serializable;
import java.util.Date;

/**
 * Mall order plan entity.
 */
public class MallOrderPlanEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String customerId;
    private String orderPlanId;
    /**
     * deliveryType, noticeType, platformId and productSelType are bare Integer codes; the set of
     * valid values is not defined here.
     */
    private Integer deliveryType;
    private Integer noticeType;
    private Integer platformId;
    /**
     * Date objects are mutable and the getter returns the stored instance itself, so calling
     * setTime on the result silently changes this entity; copy it before editing.
     */
    private Date nextDate;
    private String bindCode;
    private Date firstTime;
    private Date pushTime;
    private Date updateTime;
    /**
     * userStatus and systemStatus are separate codes; nothing here ties one to the other, so
     * changing one leaves the other as it was.
     */
    private Integer userStatus;
    private String firstOrderMainNo;
    private Integer period;
    private Integer systemStatus;
    private String addrId;
    /**
     * intervalDay has no range check, so zero, negative and null are all accepted; adding it to a
     * day count unboxes it and throws NullPointerException while it is null.
     */
    private Integer intervalDay;
    private Date createTime;
    private Integer productSelType;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getOrderPlanId() {
        return orderPlanId;
    }

    public void setOrderPlanId(String orderPlanId) {
        this.orderPlanId = orderPlanId;
    }

    public Integer getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(Integer deliveryType) {
        this.deliveryType = deliveryType;
    }

    public Integer getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(Integer noticeType) {
        this.noticeType = noticeType;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public Date getNextDate() {
        return nextDate;
    }

    public void setNextDate(Date nextDate) {
        this.nextDate = nextDate;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public Date getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(Date firstTime) {
        this.firstTime = firstTime;
    }

    public Date getPushTime() {
        return pushTime;
    }

    public void setPushTime(Date pushTime) {
        this.pushTime = pushTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(Integer userStatus) {
        this.userStatus = userStatus;
    }

    public String getFirstOrderMainNo() {
        return firstOrderMainNo;
    }

    public void setFirstOrderMainNo(String firstOrderMainNo) {
        this.firstOrderMainNo = firstOrderMainNo;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public Integer getSystemStatus() {
        return systemStatus;
    }

    public void setSystemStatus(Integer systemStatus) {
        this.systemStatus = systemStatus;
    }

    public String getAddrId() {
        return addrId;
    }

    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }

    public Integer getIntervalDay() {
        return intervalDay;
    }

    public void setIntervalDay(Integer intervalDay) {
        this.intervalDay = intervalDay;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getProductSelType() {
        return productSelType;
    }

    public void setProductSelType(Integer productSelType) {
        this.productSelType = productSelType;
    }

}
