/*
 * Describes one card promotion for recommendation: batch and promotion ids and names, card type,
 * picture, a direct link, the bind code and three amounts. Unlike the other card views in this
 * package it does not implement Serializable. It holds values only, with every field null until
 * set except directUrl.
 */
package cc.mirifen.mall.entity.prepay;

import java.math.BigDecimal;

public class PrepayCardRecommendDetailVO {

    /**
     * 当前批次ID
     */
    private Integer cardBatchId;

    /**
     * 当前激活码的活动ID
     */
    private String cardPromotionId;

    /**
     * 卡类型 页面卡设计不一样
     */
    private Integer cardType;

    /**
     * 批次名称
     */
    private String cardBatchName;

    /**
     * 卡名称
     */
    private String cardPromotionName;

    /**
     * 卡图片
     */
    private String picUrl;

    /**
     * 活动banner直达链接
     */
    private String directUrl = "active/pages/limit_sale/index?bindCode=";

    /**
     * ------------------------------------活动验证所需变量 --------------------------------------
     */
    private String bindCode;

    /**
     * Null until set, like payAmount and saveAmount.
     */
    private BigDecimal cardAmount;

    private BigDecimal payAmount;

    /**
     * Stored as given; nothing here checks it against the other amounts. For example, cardAmount
     * 100 and payAmount 80 need the caller to set 20 here.
     */
    private BigDecimal saveAmount;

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

    public String getCardPromotionId() {
        return cardPromotionId;
    }

    public void setCardPromotionId(String cardPromotionId) {
        this.cardPromotionId = cardPromotionId;
    }

    public String getCardBatchName() {
        return cardBatchName;
    }

    public void setCardBatchName(String cardBatchName) {
        this.cardBatchName = cardBatchName;
    }

    public String getCardPromotionName() {
        return cardPromotionName;
    }

    public void setCardPromotionName(String cardPromotionName) {
        this.cardPromotionName = cardPromotionName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Returns the stored text unchanged. The default ends in "bindCode=", but the bindCode field
     * is not appended, so joining the two is up to the caller.
     */
    public String getDirectUrl() {
        return directUrl;
    }

    /**
     * Replaces the whole default, including its trailing "bindCode=" query prefix.
     */
    public void setDirectUrl(String directUrl) {
        this.directUrl = directUrl;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public BigDecimal getCardAmount() {
        return cardAmount;
    }

    public void setCardAmount(BigDecimal cardAmount) {
        this.cardAmount = cardAmount;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public BigDecimal getSaveAmount() {
        return saveAmount;
    }

    public void setSaveAmount(BigDecimal saveAmount) {
        this.saveAmount = saveAmount;
    }
}
