/*
 * Holds one product line of an order as a mutable, serializable bean. It carries links to its
 * order, product identity, quantity and price figures, discounts, delivery and payment timestamps,
 * per-channel payment amounts and suit fields. Values enter only through setters and leave only
 * through getters. No method computes or checks anything, so every field starts null and holds
 * what was last set. Instances are the elements of WxOrderEntityVO's product list; several fields
 * share names with that parent, yet nothing ties the copies together.
 */
package cc.mirifen.omsv2.entity.order.third.weixin;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Product line of a WeChat mall order synced to the oms service.
 */
public class WxOrderProductVO implements Serializable {
    /**
     * Stream version for Java serialization. Every field type here is String, Integer, BigDecimal
     * or Date, all of which are serializable, so a row can be written on its own or inside the
     * parent's list. Changing 1L makes rows written earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * detailId, parentOid and oid are independent strings. Nothing checks that parentOid matches
     * another row's oid, or that any of them is unique within a list.
     */
    private String detailId;
    private String parentOid;
    private String externalOrderNo;
    private String externalMainOrderNo;
    private String externalMainOrderStatus;
    private String oid;
    /**
     * operation and status are nullable Integer codes with no range check, so any int value,
     * including negatives, is accepted.
     */
    private Integer operation;
    private Integer status;
    private String productId;
    private String productCode;
    private String productCbarcode;
    private String productName;
    private Integer productType;
    private Integer productIsGift;
    /**
     * Quantity here is a BigDecimal, unlike the parent's Integer quantity, so fractional counts
     * can be stored. intValue silently drops the fraction, while intValueExact throws
     * ArithmeticException for it.
     */
    private BigDecimal productNum;
    private BigDecimal productPrice;
    /**
     * No method multiplies productNum by a price. With productNum 3 and productPrice 2.50,
     * productAmount is 7.50 only if the caller set it to that value; otherwise it holds whatever
     * was stored, or null.
     */
    private BigDecimal productAmount;
    private BigDecimal productSellPrice;
    private BigDecimal productSellAmount;
    /**
     * These two hold text, not numbers. Arithmetic on them needs new BigDecimal(value), which
     * throws NumberFormatException for an empty or non-numeric string and NullPointerException for
     * null.
     */
    private String productSalePrice;
    private String productSaleAmount;
    /**
     * isPromotion and productIsGift are Integer flags rather than booleans, so null, 0, 1 and any
     * other value can be stored. Unboxing a null flag into an int or boolean test throws
     * NullPointerException.
     */
    private Integer isPromotion;
    /**
     * Discount and fee amounts are BigDecimal, so comparing them with equals depends on scale
     * while compareTo does not. Nothing subtracts them from any price or amount field.
     */
    private BigDecimal partMjzDiscount;
    private BigDecimal discountFee;
    private BigDecimal postFee;
    private String customerId;
    private String storeId;
    private String logisticsId;
    private String logisticsNo;
    /**
     * These Dates are stored and returned as the same objects. Mutating one that was passed in or
     * handed out changes this row's timestamp.
     */
    private Date deliveryTime;
    private Date pickupTime;
    private Date payTime;
    private Date arrivedTime;
    private Integer payType;
    private BigDecimal payAmount;
    private BigDecimal cashAmount;
    /**
     * Each per-channel amount is set independently. Nothing checks that they total payAmount or
     * cashAmount, or that they match the parent order's fields of the same names.
     */
    private BigDecimal payWechatPerAmount;
    private BigDecimal payAlipayPerAmount;
    private BigDecimal payUnionpayPerAmount;
    private BigDecimal payCouponPerAmount;
    private BigDecimal payBalancePerAmount;
    private BigDecimal payBalanceChargePerAmount;
    private BigDecimal payBalanceFreePerAmount;
    private BigDecimal payBalanceGiftPerAmount;
    /**
     * suitId and suitName are set separately, so one can be null while the other is filled.
     */
    private String suitId;
    private String suitName;

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getParentOid() {
        return parentOid;
    }

    public void setParentOid(String parentOid) {
        this.parentOid = parentOid;
    }

    public String getExternalOrderNo() {
        return externalOrderNo;
    }

    public void setExternalOrderNo(String externalOrderNo) {
        this.externalOrderNo = externalOrderNo;
    }

    public String getExternalMainOrderNo() {
        return externalMainOrderNo;
    }

    public void setExternalMainOrderNo(String externalMainOrderNo) {
        this.externalMainOrderNo = externalMainOrderNo;
    }

    public String getExternalMainOrderStatus() {
        return externalMainOrderStatus;
    }

    public void setExternalMainOrderStatus(String externalMainOrderStatus) {
        this.externalMainOrderStatus = externalMainOrderStatus;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public Integer getOperation() {
        return operation;
    }

    public void setOperation(Integer operation) {
        this.operation = operation;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductCbarcode() {
        return productCbarcode;
    }

    public void setProductCbarcode(String productCbarcode) {
        this.productCbarcode = productCbarcode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public Integer getProductIsGift() {
        return productIsGift;
    }

    public void setProductIsGift(Integer productIsGift) {
        this.productIsGift = productIsGift;
    }

    public BigDecimal getProductNum() {
        return productNum;
    }

    public void setProductNum(BigDecimal productNum) {
        this.productNum = productNum;
    }

    public BigDecimal getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(BigDecimal productPrice) {
        this.productPrice = productPrice;
    }

    public BigDecimal getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(BigDecimal productAmount) {
        this.productAmount = productAmount;
    }

    public BigDecimal getProductSellPrice() {
        return productSellPrice;
    }

    public void setProductSellPrice(BigDecimal productSellPrice) {
        this.productSellPrice = productSellPrice;
    }

    public BigDecimal getProductSellAmount() {
        return productSellAmount;
    }

    public void setProductSellAmount(BigDecimal productSellAmount) {
        this.productSellAmount = productSellAmount;
    }

    public String getProductSalePrice() {
        return productSalePrice;
    }

    public void setProductSalePrice(String productSalePrice) {
        this.productSalePrice = productSalePrice;
    }

    public String getProductSaleAmount() {
        return productSaleAmount;
    }

    public void setProductSaleAmount(String productSaleAmount) {
        this.productSaleAmount = productSaleAmount;
    }

    public Integer getIsPromotion() {
        return isPromotion;
    }

    public void setIsPromotion(Integer isPromotion) {
        this.isPromotion = isPromotion;
    }

    public BigDecimal getPartMjzDiscount() {
        return partMjzDiscount;
    }

    public void setPartMjzDiscount(BigDecimal partMjzDiscount) {
        this.partMjzDiscount = partMjzDiscount;
    }

    public BigDecimal getDiscountFee() {
        return discountFee;
    }

    public void setDiscountFee(BigDecimal discountFee) {
        this.discountFee = discountFee;
    }

    public BigDecimal getPostFee() {
        return postFee;
    }

    public void setPostFee(BigDecimal postFee) {
        this.postFee = postFee;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getLogisticsId() {
        return logisticsId;
    }

    public void setLogisticsId(String logisticsId) {
        this.logisticsId = logisticsId;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    public Date getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(Date deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public Date getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(Date pickupTime) {
        this.pickupTime = pickupTime;
    }

    public Date getPayTime() {
        return payTime;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    public Date getArrivedTime() {
        return arrivedTime;
    }

    public void setArrivedTime(Date arrivedTime) {
        this.arrivedTime = arrivedTime;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public BigDecimal getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(BigDecimal cashAmount) {
        this.cashAmount = cashAmount;
    }

    public BigDecimal getPayWechatPerAmount() {
        return payWechatPerAmount;
    }

    public void setPayWechatPerAmount(BigDecimal payWechatPerAmount) {
        this.payWechatPerAmount = payWechatPerAmount;
    }

    public BigDecimal getPayAlipayPerAmount() {
        return payAlipayPerAmount;
    }

    public void setPayAlipayPerAmount(BigDecimal payAlipayPerAmount) {
        this.payAlipayPerAmount = payAlipayPerAmount;
    }

    public BigDecimal getPayUnionpayPerAmount() {
        return payUnionpayPerAmount;
    }

    public void setPayUnionpayPerAmount(BigDecimal payUnionpayPerAmount) {
        this.payUnionpayPerAmount = payUnionpayPerAmount;
    }

    public BigDecimal getPayCouponPerAmount() {
        return payCouponPerAmount;
    }

    public void setPayCouponPerAmount(BigDecimal payCouponPerAmount) {
        this.payCouponPerAmount = payCouponPerAmount;
    }

    public BigDecimal getPayBalancePerAmount() {
        return payBalancePerAmount;
    }

    public void setPayBalancePerAmount(BigDecimal payBalancePerAmount) {
        this.payBalancePerAmount = payBalancePerAmount;
    }

    public BigDecimal getPayBalanceChargePerAmount() {
        return payBalanceChargePerAmount;
    }

    public void setPayBalanceChargePerAmount(BigDecimal payBalanceChargePerAmount) {
        this.payBalanceChargePerAmount = payBalanceChargePerAmount;
    }

    public BigDecimal getPayBalanceFreePerAmount() {
        return payBalanceFreePerAmount;
    }

    public void setPayBalanceFreePerAmount(BigDecimal payBalanceFreePerAmount) {
        this.payBalanceFreePerAmount = payBalanceFreePerAmount;
    }

    public BigDecimal getPayBalanceGiftPerAmount() {
        return payBalanceGiftPerAmount;
    }

    public void setPayBalanceGiftPerAmount(BigDecimal payBalanceGiftPerAmount) {
        this.payBalanceGiftPerAmount = payBalanceGiftPerAmount;
    }

    public String getSuitId() {
        return suitId;
    }

    public void setSuitId(String suitId) {
        this.suitId = suitId;
    }

    /**
     * Returns the stored name unchanged; null if setSuitName was never called.
     */
    public String getSuitName() {
        return suitName;
    }

    public void setSuitName(String suitName) {
        this.suitName = suitName;
    }
}
