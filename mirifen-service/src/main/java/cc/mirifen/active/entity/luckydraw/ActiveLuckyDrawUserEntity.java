/*
 * A serializable bean for one user's entry in a draw, linked by luckyDrawId and prizeId, holding a
 * luckyNumber string, a period, a level, take and use flags with their times, and subscribe
 * counters. Its id is an Integer, unlike the String ids of ActiveLuckyDrawEntity and
 * ActiveLuckyDrawPrizeEntity. The bean has no behaviour, so every change between its flags happens
 * in the code that sets them.
 */
package cc.mirifen.active.entity.luckydraw;

import java.io.Serializable;
import java.util.Date;

/**
 * 抽奖用户
 */
public class ActiveLuckyDrawUserEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String luckyDrawId;
    private String bindCode;
    private Date createTime;
    private String customerId;
    /**
     * isTake with takeTime, and isUsed with usedTime, are set separately; nothing here makes a
     * time follow its flag.
     */
    private Integer isTake;
    private Integer isUsed;
    private Integer level;
    /**
     * luckyNumber is a String, so leading zeros are kept and comparisons are textual: "007" and
     * "7" differ.
     */
    private String luckyNumber;
    private Integer period;
    private String prizeId;
    private Integer subscribe;
    /**
     * subscribeContinuousCount and subscribeTotalCount are independent Integers; nothing here
     * keeps the continuous count at or below the total.
     */
    private Integer subscribeContinuousCount;
    private Integer subscribeTotalCount;
    private Date takeTime;
    /**
     * takeType is a String, while the other type and flag fields here are Integers.
     */
    private String takeType;
    private Date usedTime;
    private Integer id;
    /**
     * isFixPrize is an Integer with no fixed set of values here, and it is null until set.
     */
    private Integer isFixPrize;

    public String getLuckyDrawId() {
        return luckyDrawId;
    }

    public void setLuckyDrawId(String luckyDrawId) {
        this.luckyDrawId = luckyDrawId;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Integer getIsTake() {
        return isTake;
    }

    public void setIsTake(Integer isTake) {
        this.isTake = isTake;
    }

    public Integer getIsUsed() {
        return isUsed;
    }

    public void setIsUsed(Integer isUsed) {
        this.isUsed = isUsed;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getLuckyNumber() {
        return luckyNumber;
    }

    public void setLuckyNumber(String luckyNumber) {
        this.luckyNumber = luckyNumber;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public String getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }

    public Integer getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(Integer subscribe) {
        this.subscribe = subscribe;
    }

    public Integer getSubscribeContinuousCount() {
        return subscribeContinuousCount;
    }

    public void setSubscribeContinuousCount(Integer subscribeContinuousCount) {
        this.subscribeContinuousCount = subscribeContinuousCount;
    }

    public Integer getSubscribeTotalCount() {
        return subscribeTotalCount;
    }

    public void setSubscribeTotalCount(Integer subscribeTotalCount) {
        this.subscribeTotalCount = subscribeTotalCount;
    }

    public Date getTakeTime() {
        return takeTime;
    }

    public void setTakeTime(Date takeTime) {
        // Stores the caller's Date object, so later changes to it also change this entry's
        // takeTime.
        this.takeTime = takeTime;
    }

    public String getTakeType() {
        return takeType;
    }

    public void setTakeType(String takeType) {
        this.takeType = takeType;
    }

    public Date getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(Date usedTime) {
        this.usedTime = usedTime;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIsFixPrize() {
        return isFixPrize;
    }

    public void setIsFixPrize(Integer isFixPrize) {
        this.isFixPrize = isFixPrize;
    }
}
