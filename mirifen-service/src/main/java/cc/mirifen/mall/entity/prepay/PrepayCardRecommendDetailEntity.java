/*
 * Serializable bean of nine fields, two ids, a batch id, a bind code, a promotion id and four
 * BigDecimal amounts, each with a getter and setter that store values unchanged.
 */
package cc.mirifen.mall.entity.prepay;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Prepay card recommend detail entity.
 */
public class PrepayCardRecommendDetailEntity implements Serializable {

    /**
     * The fixed serialVersionUID keeps serialized data readable across compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * recommendId and id are separate Integers; recommendId has the same type as
     * PrepayCardRecommendEntity.id, but no link is enforced here.
     */
    private Integer recommendId;
    private Integer cardBatchId;
    /**
     * The four amounts are set independently; nothing here computes payAmount or factAmount from
     * orderAmount and cardAmount, so callers fill each one.
     */
    private BigDecimal orderAmount;
    private String cardPromotionId;
    private String bindCode;
    /**
     * Compare amounts with compareTo, since BigDecimal.equals also compares scale, so 10.0 and
     * 10.00 are unequal.
     */
    private BigDecimal cardAmount;
    private BigDecimal factAmount;
    private Integer id;
    private BigDecimal payAmount;

    public Integer getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(Integer recommendId) {
        this.recommendId = recommendId;
    }

    public Integer getCardBatchId() {
        return cardBatchId;
    }

    public void setCardBatchId(Integer cardBatchId) {
        this.cardBatchId = cardBatchId;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getCardPromotionId() {
        return cardPromotionId;
    }

    public void setCardPromotionId(String cardPromotionId) {
        this.cardPromotionId = cardPromotionId;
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

    public BigDecimal getFactAmount() {
        return factAmount;
    }

    public void setFactAmount(BigDecimal factAmount) {
        this.factAmount = factAmount;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

}
