/*
 * Holds one promotion purchase record tied to an order: numeric ids and counts, two timestamps and
 * three integer flag fields, all mutable through setters. The two String setters trim surrounding
 * whitespace but keep null, while the other setters store what they receive. equals and hashCode
 * both read the same nine instance fields through the getters, null-safely, so two records are
 * equal exactly when every field matches, and equal records always share a hash code. toString
 * prints every field together with that field-based hash.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;
import java.util.Date;

public class MallPromotionBuyEntity implements Serializable {
    private Integer promotionBuyId;

    private String promotionId;

    private Date createTime;

    private Integer buyCount;

    private String orderMainNo;

    private Date orderCreateDate;

    private Integer firstOrder;

    private Integer newCustomer;

    private Integer type;

    private static final long serialVersionUID = 1607024355L;

    public Integer getPromotionBuyId() {
        return promotionBuyId;
    }

    public void setPromotionBuyId(Integer promotionBuyId) {
        this.promotionBuyId = promotionBuyId;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        // Trimming here means " P01 " is stored and compared as "P01"; a null argument stays null
        // instead of throwing.
        this.promotionId = promotionId == null ? null : promotionId.trim();
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        // Stores the caller's Date reference, so mutating that Date later also changes this
        // entity's equality and hash code.
        this.createTime = createTime;
    }

    public Integer getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(Integer buyCount) {
        this.buyCount = buyCount;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        // Same trim-or-keep-null rule as setPromotionId.
        this.orderMainNo = orderMainNo == null ? null : orderMainNo.trim();
    }

    public Date getOrderCreateDate() {
        return orderCreateDate;
    }

    public void setOrderCreateDate(Date orderCreateDate) {
        this.orderCreateDate = orderCreateDate;
    }

    public Integer getFirstOrder() {
        return firstOrder;
    }

    public void setFirstOrder(Integer firstOrder) {
        this.firstOrder = firstOrder;
    }

    public Integer getNewCustomer() {
        return newCustomer;
    }

    public void setNewCustomer(Integer newCustomer) {
        this.newCustomer = newCustomer;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // Calls the overridden hashCode below, not the identity hash, so equal records print the
        // same Hash and the value changes whenever a field changes.
        sb.append("Hash = ").append(hashCode());
        sb.append(", promotionBuyId=").append(promotionBuyId);
        sb.append(", promotionId=").append(promotionId);
        sb.append(", createTime=").append(createTime);
        sb.append(", buyCount=").append(buyCount);
        sb.append(", orderMainNo=").append(orderMainNo);
        sb.append(", orderCreateDate=").append(orderCreateDate);
        sb.append(", firstOrder=").append(firstOrder);
        sb.append(", newCustomer=").append(newCustomer);
        sb.append(", type=").append(type);
        // The static constant is printed as well, so it shows the same value for every instance.
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }

    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        // Uses an exact class match rather than instanceof, so a subclass instance never equals a
        // base instance, which keeps equals symmetric.
        if (getClass() != that.getClass()) {
            return false;
        }
        MallPromotionBuyEntity other = (MallPromotionBuyEntity) that;
        // Each field counts as matching when both sides are null or when equals holds; a null on
        // one side only makes the records unequal. Dates are compared by their millisecond value.
        return (this.getPromotionBuyId() == null ? other.getPromotionBuyId() == null : this.getPromotionBuyId().equals(other.getPromotionBuyId()))
            && (this.getPromotionId() == null ? other.getPromotionId() == null : this.getPromotionId().equals(other.getPromotionId()))
            && (this.getCreateTime() == null ? other.getCreateTime() == null : this.getCreateTime().equals(other.getCreateTime()))
            && (this.getBuyCount() == null ? other.getBuyCount() == null : this.getBuyCount().equals(other.getBuyCount()))
            && (this.getOrderMainNo() == null ? other.getOrderMainNo() == null : this.getOrderMainNo().equals(other.getOrderMainNo()))
            && (this.getOrderCreateDate() == null ? other.getOrderCreateDate() == null : this.getOrderCreateDate().equals(other.getOrderCreateDate()))
            && (this.getFirstOrder() == null ? other.getFirstOrder() == null : this.getFirstOrder().equals(other.getFirstOrder()))
            && (this.getNewCustomer() == null ? other.getNewCustomer() == null : this.getNewCustomer().equals(other.getNewCustomer()))
            && (this.getType() == null ? other.getType() == null : this.getType().equals(other.getType()));
    }

    /**
     * Every mutable field feeds the hash, so changing a field after the record is stored as a
     * HashMap key or HashSet element leaves it in the wrong bucket and it can no longer be found.
     */
    public int hashCode() {
        // Each earlier field is multiplied by 31 once more per later field, so field order
        // matters. For example, firstOrder=1, newCustomer=0 hashes differently from firstOrder=0,
        // newCustomer=1. The int arithmetic wraps silently on overflow.
        final int prime = 31;
        int result = 1;
        // A null field contributes 0, which matches equals treating two nulls as equal.
        result = prime * result + ((getPromotionBuyId() == null) ? 0 : getPromotionBuyId().hashCode());
        result = prime * result + ((getPromotionId() == null) ? 0 : getPromotionId().hashCode());
        result = prime * result + ((getCreateTime() == null) ? 0 : getCreateTime().hashCode());
        result = prime * result + ((getBuyCount() == null) ? 0 : getBuyCount().hashCode());
        result = prime * result + ((getOrderMainNo() == null) ? 0 : getOrderMainNo().hashCode());
        result = prime * result + ((getOrderCreateDate() == null) ? 0 : getOrderCreateDate().hashCode());
        result = prime * result + ((getFirstOrder() == null) ? 0 : getFirstOrder().hashCode());
        result = prime * result + ((getNewCustomer() == null) ? 0 : getNewCustomer().hashCode());
        result = prime * result + ((getType() == null) ? 0 : getType().hashCode());
        return result;
    }
}
