/*
 * Holds one prepay card batch as a plain serializable bean: every field is private, has a matching
 * getter and setter, and carries no logic or validation, so any value, including null, is stored
 * as given.
 */
package cc.mirifen.mall.entity.prepay;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Prepay card batch entity.
 */
public class PrepayCardBatchEntity implements Serializable {

    /**
     * A fixed serialVersionUID means Java does not compute one from the class shape, so adding or
     * removing fields does not by itself make earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Numeric fields are boxed Integer so an unset value is null; unboxing any of them into an int
     * without a null check throws NullPointerException.
     */
    private Integer batchType;
    private Integer cardType;
    /**
     * The card, item and free beans in this package carry a field of the same name, batchId or
     * cardBatchId, but nothing here enforces that they match.
     */
    private Integer batchId;
    /**
     * Amount-like fields use BigDecimal; compare them with compareTo, since equals also compares
     * scale, so 1.0 and 1.00 are not equal.
     */
    private BigDecimal saleValue;
    private String batchName;
    private String bindCode;
    private BigDecimal cardPrice;
    private BigDecimal perPrice;
    private BigDecimal rate;
    private String productPromotionId;
    private String cardPromotionId;
    private Integer orderSource;
    private Integer deliverCount;
    private String title;
    private Integer totalCount;
    private String milkCardBarcode;

    public Integer getBatchType() {
        return batchType;
    }

    /**
     * Setters assign without copying or checks, so the last call wins and passing null clears the
     * field.
     */
    public void setBatchType(Integer batchType) {
        this.batchType = batchType;
    }

    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public Integer getBatchId() {
        return batchId;
    }

    public void setBatchId(Integer batchId) {
        this.batchId = batchId;
    }

    public BigDecimal getSaleValue() {
        return saleValue;
    }

    public void setSaleValue(BigDecimal saleValue) {
        this.saleValue = saleValue;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public BigDecimal getCardPrice() {
        return cardPrice;
    }

    public void setCardPrice(BigDecimal cardPrice) {
        this.cardPrice = cardPrice;
    }

    public BigDecimal getPerPrice() {
        return perPrice;
    }

    public void setPerPrice(BigDecimal perPrice) {
        this.perPrice = perPrice;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }

    public String getProductPromotionId() {
        return productPromotionId;
    }

    public void setProductPromotionId(String productPromotionId) {
        this.productPromotionId = productPromotionId;
    }

    public String getCardPromotionId() {
        return cardPromotionId;
    }

    public void setCardPromotionId(String cardPromotionId) {
        this.cardPromotionId = cardPromotionId;
    }

    public Integer getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(Integer orderSource) {
        this.orderSource = orderSource;
    }

    public Integer getDeliverCount() {
        return deliverCount;
    }

    public void setDeliverCount(Integer deliverCount) {
        this.deliverCount = deliverCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public String getMilkCardBarcode() {
        return milkCardBarcode;
    }

    public void setMilkCardBarcode(String milkCardBarcode) {
        this.milkCardBarcode = milkCardBarcode;
    }

}
