/*
 * Represents one prepay card as a serializable bean of twenty-five private fields with matching
 * getters and setters; none performs validation, copying or cross-field checks, so consistency
 * between related fields is left to the code that fills the bean.
 */
package cc.mirifen.mall.entity.prepay;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Prepay card entity.
 */
public class PrepayCardEntity implements Serializable {

    /**
     * A fixed serialVersionUID means adding or removing fields does not by itself break reading
     * instances serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    /**
     * If status is passed to PrepayCardStatusEnum.getName, a null or unmatched code yields the
     * empty string rather than an error.
     */
    private Integer status;
    private String cardId;
    /**
     * remainCount and totalCount are independent Integers; nothing here relates the two, so any
     * pair, including nulls, can be stored.
     */
    private Integer remainCount;
    private Integer batchId;
    /**
     * endTime, createTime and firstDate are mutable Date objects stored and returned by reference,
     * so changing one outside the bean changes it here.
     */
    private Date endTime;
    /**
     * belongCustomerId and buyerCustomerId are stored independently, so the two may hold the same
     * or different ids.
     */
    private String belongCustomerId;
    private String relateCardNo;
    private Integer cardType;
    private String orderMainNo;
    private Date createTime;
    private Integer totalCount;
    private String unit;
    private BigDecimal cardPrice;
    private Integer batchType;
    private String buyerCustomerId;
    private String cardPassword;
    private Integer orderSource;
    /**
     * rate, saleValue and cardPrice are BigDecimal; use compareTo for value comparison, since
     * equals treats 2.0 and 2.00 as different.
     */
    private BigDecimal rate;
    private BigDecimal saleValue;
    private Date firstDate;
    /**
     * period and periodType are separate Integers; no code here combines them or checks that both
     * are set.
     */
    private Integer period;
    /**
     * bindCode and addrId are free strings with no format check here.
     */
    private String bindCode;
    private String addrId;
    /**
     * updateTimeStamp is a String, not a Date, so no parsing or ordering is done here and
     * comparing two values means comparing text.
     */
    private String updateTimeStamp;
    private Integer periodType;

    /**
     * Getters return the field directly, so boxed values come back as null when never set.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public Integer getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(Integer remainCount) {
        this.remainCount = remainCount;
    }

    public Integer getBatchId() {
        return batchId;
    }

    public void setBatchId(Integer batchId) {
        this.batchId = batchId;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getBelongCustomerId() {
        return belongCustomerId;
    }

    public void setBelongCustomerId(String belongCustomerId) {
        this.belongCustomerId = belongCustomerId;
    }

    public String getRelateCardNo() {
        return relateCardNo;
    }

    public void setRelateCardNo(String relateCardNo) {
        this.relateCardNo = relateCardNo;
    }

    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public BigDecimal getCardPrice() {
        return cardPrice;
    }

    public void setCardPrice(BigDecimal cardPrice) {
        this.cardPrice = cardPrice;
    }

    public Integer getBatchType() {
        return batchType;
    }

    public void setBatchType(Integer batchType) {
        this.batchType = batchType;
    }

    public String getBuyerCustomerId() {
        return buyerCustomerId;
    }

    public void setBuyerCustomerId(String buyerCustomerId) {
        this.buyerCustomerId = buyerCustomerId;
    }

    public String getCardPassword() {
        return cardPassword;
    }

    public void setCardPassword(String cardPassword) {
        this.cardPassword = cardPassword;
    }

    public Integer getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(Integer orderSource) {
        this.orderSource = orderSource;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }

    public BigDecimal getSaleValue() {
        return saleValue;
    }

    public void setSaleValue(BigDecimal saleValue) {
        this.saleValue = saleValue;
    }

    public Date getFirstDate() {
        return firstDate;
    }

    public void setFirstDate(Date firstDate) {
        this.firstDate = firstDate;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public String getAddrId() {
        return addrId;
    }

    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }

    public String getUpdateTimeStamp() {
        return updateTimeStamp;
    }

    public void setUpdateTimeStamp(String updateTimeStamp) {
        this.updateTimeStamp = updateTimeStamp;
    }

    public Integer getPeriodType() {
        return periodType;
    }

    public void setPeriodType(Integer periodType) {
        this.periodType = periodType;
    }

}
