/*
 * Holds one promotion record as a serializable bean with no behaviour of its own. It stores a time
 * window, status and type codes, purchase limits and ordering values. Setters accept any value,
 * including null, and no method checks that the window is in order or that codes fall in a range.
 * The order and cart view class extends it and inherits these accessors.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;
import java.util.Date;

/**
 * Mall promotion entity.
 */
public class MallPromotionEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String promotionId;
    private String promotionName;
    private Integer promotionType;
    /**
     * Nothing here checks that beginTime is before endTime. Both getters return the stored mutable
     * Date, so caller changes show through.
     */
    private Date beginTime;
    private Date endTime;
    private Integer status;
    private Integer useCoupon;
    /**
     * A nullable Integer, so any running total kept in it needs a null check before arithmetic.
     */
    private Integer saled;
    private String activeNo;
    /**
     * Nullable, so a per-user limit check must decide what null means before unboxing.
     */
    private Integer userLimitCount;
    private Date createTime;
    private Integer platformGroupId;
    private Integer flag;
    private String bindCode;
    /**
     * Stored as given. Nothing here ties it to beginTime or endTime.
     */
    private Integer countdown;
    /**
     * With a getIsActive accessor, bean tools see this property as "isActive". That differs from
     * the view class, whose getDelay maps to "delay".
     */
    private Integer isActive;
    private Integer limitType;
    private Integer saleRand;
    /**
     * saleRand and sequence are nullable Integers, so sorting by either needs explicit null
     * handling.
     */
    private Integer sequence;

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public Integer getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(Integer promotionType) {
        this.promotionType = promotionType;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getUseCoupon() {
        return useCoupon;
    }

    public void setUseCoupon(Integer useCoupon) {
        this.useCoupon = useCoupon;
    }

    public Integer getSaled() {
        return saled;
    }

    public void setSaled(Integer saled) {
        this.saled = saled;
    }

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public Integer getUserLimitCount() {
        return userLimitCount;
    }

    public void setUserLimitCount(Integer userLimitCount) {
        this.userLimitCount = userLimitCount;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public Integer getCountdown() {
        return countdown;
    }

    public void setCountdown(Integer countdown) {
        this.countdown = countdown;
    }

    public Integer getIsActive() {
        return isActive;
    }

    public void setIsActive(Integer isActive) {
        this.isActive = isActive;
    }

    public Integer getLimitType() {
        return limitType;
    }

    public void setLimitType(Integer limitType) {
        this.limitType = limitType;
    }

    public Integer getSaleRand() {
        return saleRand;
    }

    public void setSaleRand(Integer saleRand) {
        this.saleRand = saleRand;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

}
