/*
 * Serializable bean of fourteen fields, each with a getter and setter that store and return values
 * unchanged; the price, rate and sale value fields are BigDecimal, and the others are boxed
 * Integers, Strings or Dates.
 */
package cc.mirifen.mall.entity.prepay;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Prepay card item entity.
 */
public class PrepayCardItemEntity implements Serializable {

    /**
     * The fixed serialVersionUID keeps serialized data readable across compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private BigDecimal saleValue;
    private String itemId;
    /**
     * originPrice and unitPrice are separate fields; nothing here derives one from the other or
     * from rate, so each must be set explicitly.
     */
    private BigDecimal originPrice;
    private Integer status;
    private String cardProductId;
    private Integer itemType;
    /**
     * cardType and batchType are both boxed Integers kept side by side with no check that they
     * agree.
     */
    private Integer cardType;
    /**
     * The bean property is named cardBatchId, so mapping by name from a batchId property will not
     * fill it.
     */
    private Integer cardBatchId;
    private Integer batchType;
    /**
     * createTime and updateTime are mutable Dates held by reference; the setters do not stamp the
     * current time, so callers must supply both.
     */
    private Date createTime;
    private String createUser;
    private Date updateTime;
    private BigDecimal unitPrice;
    private BigDecimal rate;

    public BigDecimal getSaleValue() {
        return saleValue;
    }

    public void setSaleValue(BigDecimal saleValue) {
        this.saleValue = saleValue;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public BigDecimal getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(BigDecimal originPrice) {
        this.originPrice = originPrice;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCardProductId() {
        return cardProductId;
    }

    public void setCardProductId(String cardProductId) {
        this.cardProductId = cardProductId;
    }

    public Integer getItemType() {
        return itemType;
    }

    public void setItemType(Integer itemType) {
        this.itemType = itemType;
    }

    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public Integer getCardBatchId() {
        return cardBatchId;
    }

    public void setCardBatchId(Integer cardBatchId) {
        this.cardBatchId = cardBatchId;
    }

    public Integer getBatchType() {
        return batchType;
    }

    public void setBatchType(Integer batchType) {
        this.batchType = batchType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }

}
