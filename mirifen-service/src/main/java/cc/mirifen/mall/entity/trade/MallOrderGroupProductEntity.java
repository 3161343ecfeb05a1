/*
 * Holds one product line of an order group: several identifiers, a quantity, a refund count, a
 * group type and five BigDecimal money values, as a serializable bean whose accessors only store
 * and return. Nothing here relates the values; originPriceSum, for example, is stored as given and
 * is not computed from originPrice and quantity, so a caller that changes one must update the
 * others itself.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Mall order group product entity.
 */
public class MallOrderGroupProductEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * quantity and refundCount are nullable Integer with no range check, so zero, negative numbers
     * or a refundCount larger than quantity are all accepted here.
     */
    private Integer quantity;
    private String productId;
    /**
     * Money fields are BigDecimal, whose equals also compares scale: new BigDecimal("9.9") and new
     * BigDecimal("9.90") are not equal, though compareTo returns 0, so compare prices with
     * compareTo.
     */
    private BigDecimal unitPrice;
    private String productName;
    private String groupId;
    private String orderNo;
    private BigDecimal originPrice;
    private Integer refundCount;
    private BigDecimal originPriceSum;
    private String orderProductNo;
    /**
     * A bare Integer code; this class defines no set of allowed values.
     */
    private Integer groupType;
    /**
     * orderMainNo, orderNo, orderGroupId and groupId are independent fields; setting one never
     * updates another, so a row can carry ids that do not match.
     */
    private String orderMainNo;
    private String orderGroupId;
    private BigDecimal cardPrice;
    /**
     * Not tied to refundCount or unitPrice: with unitPrice 5.00 and refundCount 2, refundAmount
     * still holds whatever was last set, not 10.00.
     */
    private BigDecimal refundAmount;

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public BigDecimal getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(BigDecimal originPrice) {
        this.originPrice = originPrice;
    }

    public Integer getRefundCount() {
        return refundCount;
    }

    public void setRefundCount(Integer refundCount) {
        this.refundCount = refundCount;
    }

    public BigDecimal getOriginPriceSum() {
        return originPriceSum;
    }

    public void setOriginPriceSum(BigDecimal originPriceSum) {
        this.originPriceSum = originPriceSum;
    }

    public String getOrderProductNo() {
        return orderProductNo;
    }

    public void setOrderProductNo(String orderProductNo) {
        this.orderProductNo = orderProductNo;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public String getOrderGroupId() {
        return orderGroupId;
    }

    public void setOrderGroupId(String orderGroupId) {
        this.orderGroupId = orderGroupId;
    }

    public BigDecimal getCardPrice() {
        return cardPrice;
    }

    public void setCardPrice(BigDecimal cardPrice) {
        this.cardPrice = cardPrice;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }

}
