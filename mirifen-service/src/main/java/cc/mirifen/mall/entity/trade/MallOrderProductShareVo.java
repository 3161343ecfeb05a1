/*
 * Serializable per-product bean that sets order-level amounts beside one order product: coupon,
 * balance, order, total and pay amounts plus freight, together with the product's identity, group,
 * promotion, activity, name and quantity. It only stores values through paired getters and
 * setters. Any split of an order amount across products is not computed here, and nothing checks
 * that the amounts add up.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Mall order product share vo.
 */
public class MallOrderProductShareVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer groupType;
    /**
     * All six money fields are BigDecimal and start null; sums over them need a null check first,
     * since BigDecimal.add(null) throws NullPointerException.
     */
    private BigDecimal couponAmount;
    private BigDecimal orderAmount;
    private BigDecimal balanceAmount;
    /**
     * freight is kept as its own amount and is not added into payAmount, totalAmount or any other
     * field by this bean.
     */
    private BigDecimal freight;
    private String groupId;
    private String orderMainNo;
    private String orderNo;
    private String orderProductNo;
    private String productId;
    private String promotionId;
    /**
     * quantity is a boxed Integer while the amounts are BigDecimal, so mixing them needs
     * BigDecimal.valueOf on the unboxed count; for example 2.50 multiplied by valueOf(4) gives
     * 10.00.
     */
    private Integer quantity;
    private BigDecimal totalAmount;
    /**
     * activeNo and itemName are plain strings kept with the product identity, and neither is
     * validated here.
     */
    private String activeNo;
    private String itemName;
    private BigDecimal payAmount;

    public Integer getGroupType() {
        return groupType;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    public BigDecimal getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(BigDecimal couponAmount) {
        this.couponAmount = couponAmount;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public BigDecimal getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(BigDecimal balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public BigDecimal getFreight() {
        return freight;
    }

    public void setFreight(BigDecimal freight) {
        this.freight = freight;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderProductNo() {
        return orderProductNo;
    }

    public void setOrderProductNo(String orderProductNo) {
        this.orderProductNo = orderProductNo;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

}
