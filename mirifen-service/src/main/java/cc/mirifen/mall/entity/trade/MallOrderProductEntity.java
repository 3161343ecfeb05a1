/*
 * Mutable serializable bean for one product row of an order, linked to both a main order number
 * and a sub-order number. Beside identity fields (order product number, channel order product
 * number, product, group, promotion and activity), it carries quantities and money: unit, original
 * and total price, ticket and full-cut discount amounts, two collage amounts, and a refund amount
 * and count. No method derives one value from another, so a total, a discount or a refund stays
 * exactly what the caller set and nothing keeps them consistent. Every field starts null until its
 * setter is called.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Mall order product entity.
 */
public class MallOrderProductEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer groupType;
    private String productId;
    /**
     * totalPrice is stored, not computed: with unitPrice 12.50 and quantity 3 the bean returns
     * whatever total was set, and only 37.50 if the caller put it there.
     */
    private BigDecimal totalPrice;
    private String orderProductNo;
    /**
     * quantity and deliverQuantity are separate boxed counts, each null until set; any relation
     * between them has to be kept by callers.
     */
    private Integer quantity;
    private String productName;
    private String promotionId;
    private String groupId;
    private String orderMainNo;
    private String orderNo;
    private String promotionProductId;
    private Integer orderProductType;
    private BigDecimal unitPrice;
    /**
     * ticketAmount and fullCutAmount are separate BigDecimal amounts with no sign or scale rule
     * here; compare them with compareTo, because BigDecimal equals treats 5.0 and 5.00 as
     * different.
     */
    private BigDecimal ticketAmount;
    private String activityNo;
    private String channelOrderproductNo;
    private Integer deliverQuantity;
    private BigDecimal fullCutAmount;
    private BigDecimal originalPrice;
    /**
     * ticketFlag is a Short, unlike the Integer type and count fields, so a literal must be passed
     * as (short) 1 rather than 1, since Java does not narrow int arguments in a method call.
     */
    private Short ticketFlag;
    /**
     * refundAmount and refundCount are set apart from the purchase fields; nothing here ties
     * refundCount to quantity or refundAmount to totalPrice.
     */
    private BigDecimal refundAmount;
    private Integer refundCount;
    /**
     * collageMulAmount and collageNewAmount are two further BigDecimal amounts stored as given,
     * with no rule here relating them to the other prices.
     */
    private BigDecimal collageMulAmount;
    private BigDecimal collageNewAmount;

    public Integer getGroupType() {
        return groupType;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getOrderProductNo() {
        return orderProductNo;
    }

    public void setOrderProductNo(String orderProductNo) {
        this.orderProductNo = orderProductNo;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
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

    public String getPromotionProductId() {
        return promotionProductId;
    }

    public void setPromotionProductId(String promotionProductId) {
        this.promotionProductId = promotionProductId;
    }

    public Integer getOrderProductType() {
        return orderProductType;
    }

    public void setOrderProductType(Integer orderProductType) {
        this.orderProductType = orderProductType;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getTicketAmount() {
        return ticketAmount;
    }

    public void setTicketAmount(BigDecimal ticketAmount) {
        this.ticketAmount = ticketAmount;
    }

    public String getActivityNo() {
        return activityNo;
    }

    public void setActivityNo(String activityNo) {
        this.activityNo = activityNo;
    }

    public String getChannelOrderproductNo() {
        return channelOrderproductNo;
    }

    public void setChannelOrderproductNo(String channelOrderproductNo) {
        this.channelOrderproductNo = channelOrderproductNo;
    }

    public Integer getDeliverQuantity() {
        return deliverQuantity;
    }

    public void setDeliverQuantity(Integer deliverQuantity) {
        this.deliverQuantity = deliverQuantity;
    }

    public BigDecimal getFullCutAmount() {
        return fullCutAmount;
    }

    public void setFullCutAmount(BigDecimal fullCutAmount) {
        this.fullCutAmount = fullCutAmount;
    }

    public BigDecimal getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(BigDecimal originalPrice) {
        this.originalPrice = originalPrice;
    }

    public Short getTicketFlag() {
        return ticketFlag;
    }

    public void setTicketFlag(Short ticketFlag) {
        this.ticketFlag = ticketFlag;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }

    public Integer getRefundCount() {
        return refundCount;
    }

    public void setRefundCount(Integer refundCount) {
        this.refundCount = refundCount;
    }

    public BigDecimal getCollageMulAmount() {
        return collageMulAmount;
    }

    public void setCollageMulAmount(BigDecimal collageMulAmount) {
        this.collageMulAmount = collageMulAmount;
    }

    public BigDecimal getCollageNewAmount() {
        return collageNewAmount;
    }

    public void setCollageNewAmount(BigDecimal collageNewAmount) {
        this.collageNewAmount = collageNewAmount;
    }

}
