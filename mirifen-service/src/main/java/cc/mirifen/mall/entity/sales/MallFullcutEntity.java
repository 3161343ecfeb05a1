/*
 * Holds one record with an id, names, a begin and end time, type and rule codes, limits, stock,
 * status, coupon and stacking flags, an owning group and the product ids and names it applies to.
 * Setters for the seven id and text fields trim surrounding whitespace and keep null as null.
 * equals and hashCode cover 22 of the 24 instance fields, leaving out fullCutNumbers and
 * fullClass, and toString prints those same 22 plus the hash and the serial id. Every field is
 * mutable, so the hash of an instance changes whenever a covered field is set.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;
import java.util.Date;

public class MallFullcutEntity implements Serializable {
    /**
     * Trimmed by its setter and the first field mixed into equals and hashCode.
     */
    private String fullCutId;

    private String fullCutName;

    private Date beginTime;

    private Date endTime;
    //满减类型  1.加量不加价
    private Integer type;

    private Integer fullNumber;

    private Integer cutNumber;

    private Integer cutRule;

    private String cutRuleName;

    private Integer limitCount;

    private Integer inventory;

    private Integer status;

    private Integer doublePromotion;

    private Integer doubleFreeGift;

    private Date createTime;
    //是否优惠券一起计算   1是,0否
    private Integer enableUseCoupon;
    //活动编号
    private String activeNo;
    //活动标题
    private String fullCutTitle;
    //适用商家
    private Integer platformGroupId;
    //可用商品（逗号分隔）
    private String productIds;
    //可用商品名称（逗号分隔）
    private String productNames;
    //适用条件 0：购买指定商品    1：购买任意商品
    private Integer productRule;

    /**
     * Kept as given: its setter does not trim, and equals, hashCode and toString all leave it out,
     * so two records differing only here compare equal.
     */
    private String fullCutNumbers;

    /**
     * fullClass, declared below, is also outside equals, hashCode and toString.
     */
    public Integer getFullClass() {
        return fullClass;
    }

    public void setFullClass(Integer fullClass) {
        this.fullClass = fullClass;
    }

    public String getFullCutNumbers() {
        return fullCutNumbers;
    }

    /**
     * Unlike the other string setters this one stores the value untrimmed, so " 1" and "1" stay
     * different strings.
     */
    public void setFullCutNumbers(String fullCutNumbers) {
        this.fullCutNumbers = fullCutNumbers;
    }

   //1购满    2购买任意几件
    private Integer fullClass;

    /**
     * Fixed stream version id, so serialized forms are still matched to this class after
     * compatible field changes; toString prints it as well.
     */
    private static final long serialVersionUID = 1607024355L;

    public String getFullCutId() {
        return fullCutId;
    }

    public void setFullCutId(String fullCutId) {
        // Trims only the ends: setFullCutId(" F01 ") stores "F01", and since equals compares
        // stored values, ids set as " F01" and "F01" compare equal.
        this.fullCutId = fullCutId == null ? null : fullCutId.trim();
    }

    public String getFullCutName() {
        return fullCutName;
    }

    public void setFullCutName(String fullCutName) {
        this.fullCutName = fullCutName == null ? null : fullCutName.trim();
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        // Stores the Date reference without copying, so a caller that later mutates that Date
        // changes this record and its hashCode.
        this.beginTime = beginTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getFullNumber() {
        return fullNumber;
    }

    public void setFullNumber(Integer fullNumber) {
        this.fullNumber = fullNumber;
    }

    public Integer getCutNumber() {
        return cutNumber;
    }

    public void setCutNumber(Integer cutNumber) {
        this.cutNumber = cutNumber;
    }

    public Integer getCutRule() {
        return cutRule;
    }

    public void setCutRule(Integer cutRule) {
        this.cutRule = cutRule;
    }

    public String getCutRuleName() {
        return cutRuleName;
    }

    public void setCutRuleName(String cutRuleName) {
        this.cutRuleName = cutRuleName == null ? null : cutRuleName.trim();
    }

    public Integer getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(Integer limitCount) {
        this.limitCount = limitCount;
    }

    public Integer getInventory() {
        return inventory;
    }

    public void setInventory(Integer inventory) {
        this.inventory = inventory;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getDoublePromotion() {
        return doublePromotion;
    }

    public void setDoublePromotion(Integer doublePromotion) {
        this.doublePromotion = doublePromotion;
    }

    public Integer getDoubleFreeGift() {
        return doubleFreeGift;
    }

    public void setDoubleFreeGift(Integer doubleFreeGift) {
        this.doubleFreeGift = doubleFreeGift;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getEnableUseCoupon() {
        return enableUseCoupon;
    }

    public void setEnableUseCoupon(Integer enableUseCoupon) {
        this.enableUseCoupon = enableUseCoupon;
    }

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo == null ? null : activeNo.trim();
    }

    public String getFullCutTitle() {
        return fullCutTitle;
    }

    public void setFullCutTitle(String fullCutTitle) {
        this.fullCutTitle = fullCutTitle == null ? null : fullCutTitle.trim();
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    public String getProductIds() {
        return productIds;
    }

    public void setProductIds(String productIds) {
        // trim removes only leading and trailing blanks, so a list written as "1, 2" keeps its
        // inner space.
        this.productIds = productIds == null ? null : productIds.trim();
    }

    public String getProductNames() {
        return productNames;
    }

    public void setProductNames(String productNames) {
        this.productNames = productNames == null ? null : productNames.trim();
    }

    public Integer getProductRule() {
        return productRule;
    }

    public void setProductRule(Integer productRule) {
        this.productRule = productRule;
    }

    /**
     * Uses the simple class name, so a subclass shows its own name, and the hash printed comes
     * from the field-based hashCode, not identity; Dates print through Date.toString and nulls
     * print as null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        sb.append("Hash = ").append(hashCode());
        sb.append(", fullCutId=").append(fullCutId);
        sb.append(", fullCutName=").append(fullCutName);
        sb.append(", beginTime=").append(beginTime);
        sb.append(", endTime=").append(endTime);
        sb.append(", type=").append(type);
        sb.append(", fullNumber=").append(fullNumber);
        sb.append(", cutNumber=").append(cutNumber);
        sb.append(", cutRule=").append(cutRule);
        sb.append(", cutRuleName=").append(cutRuleName);
        sb.append(", limitCount=").append(limitCount);
        sb.append(", inventory=").append(inventory);
        sb.append(", status=").append(status);
        sb.append(", doublePromotion=").append(doublePromotion);
        sb.append(", doubleFreeGift=").append(doubleFreeGift);
        sb.append(", createTime=").append(createTime);
        sb.append(", enableUseCoupon=").append(enableUseCoupon);
        sb.append(", activeNo=").append(activeNo);
        sb.append(", fullCutTitle=").append(fullCutTitle);
        sb.append(", platformGroupId=").append(platformGroupId);
        sb.append(", productIds=").append(productIds);
        sb.append(", productNames=").append(productNames);
        sb.append(", productRule=").append(productRule);
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }

    /**
     * Changing any covered field after the record is put in a HashSet or used as a HashMap key
     * changes its hash, and lookups then miss it.
     */
    @Override
    public boolean equals(Object that) {
        // Same reference short-cut, which also makes equals reflexive without touching fields.
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        // Exact class match instead of instanceof, so a subclass instance never equals a plain
        // MallFullcutEntity even with identical fields, which keeps equals symmetric.
        if (getClass() != that.getClass()) {
            return false;
        }
        MallFullcutEntity other = (MallFullcutEntity) that;
        // Each field test is null-safe: two nulls match, null against a value does not; Integer
        // and Date compare by value, and reading through getters means a subclass overriding a
        // getter changes the outcome.
        return (this.getFullCutId() == null ? other.getFullCutId() == null : this.getFullCutId().equals(other.getFullCutId()))
            && (this.getFullCutName() == null ? other.getFullCutName() == null : this.getFullCutName().equals(other.getFullCutName()))
            && (this.getBeginTime() == null ? other.getBeginTime() == null : this.getBeginTime().equals(other.getBeginTime()))
            && (this.getEndTime() == null ? other.getEndTime() == null : this.getEndTime().equals(other.getEndTime()))
            && (this.getType() == null ? other.getType() == null : this.getType().equals(other.getType()))
            && (this.getFullNumber() == null ? other.getFullNumber() == null : this.getFullNumber().equals(other.getFullNumber()))
            && (this.getCutNumber() == null ? other.getCutNumber() == null : this.getCutNumber().equals(other.getCutNumber()))
            && (this.getCutRule() == null ? other.getCutRule() == null : this.getCutRule().equals(other.getCutRule()))
            && (this.getCutRuleName() == null ? other.getCutRuleName() == null : this.getCutRuleName().equals(other.getCutRuleName()))
            && (this.getLimitCount() == null ? other.getLimitCount() == null : this.getLimitCount().equals(other.getLimitCount()))
            && (this.getInventory() == null ? other.getInventory() == null : this.getInventory().equals(other.getInventory()))
            && (this.getStatus() == null ? other.getStatus() == null : this.getStatus().equals(other.getStatus()))
            && (this.getDoublePromotion() == null ? other.getDoublePromotion() == null : this.getDoublePromotion().equals(other.getDoublePromotion()))
            && (this.getDoubleFreeGift() == null ? other.getDoubleFreeGift() == null : this.getDoubleFreeGift().equals(other.getDoubleFreeGift()))
            && (this.getCreateTime() == null ? other.getCreateTime() == null : this.getCreateTime().equals(other.getCreateTime()))
            && (this.getEnableUseCoupon() == null ? other.getEnableUseCoupon() == null : this.getEnableUseCoupon().equals(other.getEnableUseCoupon()))
            && (this.getActiveNo() == null ? other.getActiveNo() == null : this.getActiveNo().equals(other.getActiveNo()))
            && (this.getFullCutTitle() == null ? other.getFullCutTitle() == null : this.getFullCutTitle().equals(other.getFullCutTitle()))
            && (this.getPlatformGroupId() == null ? other.getPlatformGroupId() == null : this.getPlatformGroupId().equals(other.getPlatformGroupId()))
            && (this.getProductIds() == null ? other.getProductIds() == null : this.getProductIds().equals(other.getProductIds()))
            && (this.getProductNames() == null ? other.getProductNames() == null : this.getProductNames().equals(other.getProductNames()))
            && (this.getProductRule() == null ? other.getProductRule() == null : this.getProductRule().equals(other.getProductRule()));
    }

    /**
     * Mixes the same 22 fields as equals, in the same order, so records that are equal always hash
     * equally.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Each step is result = 31 * result + fieldHash with 0 for null; starting from 1, a
        // fullCutId whose hash is 97 gives 31 * 1 + 97 = 128 before the next field. A null still
        // multiplies the total by 31, so swapping values between two fields changes the hash, and
        // int overflow simply wraps.
        result = prime * result + ((getFullCutId() == null) ? 0 : getFullCutId().hashCode());
        result = prime * result + ((getFullCutName() == null) ? 0 : getFullCutName().hashCode());
        result = prime * result + ((getBeginTime() == null) ? 0 : getBeginTime().hashCode());
        result = prime * result + ((getEndTime() == null) ? 0 : getEndTime().hashCode());
        result = prime * result + ((getType() == null) ? 0 : getType().hashCode());
        result = prime * result + ((getFullNumber() == null) ? 0 : getFullNumber().hashCode());
        result = prime * result + ((getCutNumber() == null) ? 0 : getCutNumber().hashCode());
        result = prime * result + ((getCutRule() == null) ? 0 : getCutRule().hashCode());
        result = prime * result + ((getCutRuleName() == null) ? 0 : getCutRuleName().hashCode());
        result = prime * result + ((getLimitCount() == null) ? 0 : getLimitCount().hashCode());
        result = prime * result + ((getInventory() == null) ? 0 : getInventory().hashCode());
        result = prime * result + ((getStatus() == null) ? 0 : getStatus().hashCode());
        result = prime * result + ((getDoublePromotion() == null) ? 0 : getDoublePromotion().hashCode());
        result = prime * result + ((getDoubleFreeGift() == null) ? 0 : getDoubleFreeGift().hashCode());
        result = prime * result + ((getCreateTime() == null) ? 0 : getCreateTime().hashCode());
        result = prime * result + ((getEnableUseCoupon() == null) ? 0 : getEnableUseCoupon().hashCode());
        result = prime * result + ((getActiveNo() == null) ? 0 : getActiveNo().hashCode());
        result = prime * result + ((getFullCutTitle() == null) ? 0 : getFullCutTitle().hashCode());
        result = prime * result + ((getPlatformGroupId() == null) ? 0 : getPlatformGroupId().hashCode());
        result = prime * result + ((getProductIds() == null) ? 0 : getProductIds().hashCode());
        result = prime * result + ((getProductNames() == null) ? 0 : getProductNames().hashCode());
        result = prime * result + ((getProductRule() == null) ? 0 : getProductRule().hashCode());
        return result;
    }
}
