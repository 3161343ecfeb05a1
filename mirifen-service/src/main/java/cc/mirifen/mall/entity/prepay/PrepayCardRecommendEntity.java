/*
 * Serializable bean of eight fields with plain getters and setters; no field is validated or
 * derived.
 */
package cc.mirifen.mall.entity.prepay;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Prepay card recommend entity.
 */
public class PrepayCardRecommendEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    /**
     * cardBatchId shares its name and type with fields in PrepayCardItemEntity and
     * PrepayCardRecommendDetailEntity, but nothing here keeps them consistent.
     */
    private Integer cardBatchId;
    private String orderMainNo;
    /**
     * succ is a boxed Integer with no range check here; code that tests it as a flag must handle
     * null before unboxing.
     */
    private Integer succ;
    /**
     * orderAmount is a BigDecimal stored as given; zero and negative values are not rejected.
     */
    private BigDecimal orderAmount;
    private String customerId;
    private String cardPromotionId;
    /**
     * createTime is a mutable Date held by reference and never set automatically.
     */
    private Date createTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCardBatchId() {
        return cardBatchId;
    }

    public void setCardBatchId(Integer cardBatchId) {
        this.cardBatchId = cardBatchId;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public Integer getSucc() {
        return succ;
    }

    public void setSucc(Integer succ) {
        this.succ = succ;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCardPromotionId() {
        return cardPromotionId;
    }

    public void setCardPromotionId(String cardPromotionId) {
        this.cardPromotionId = cardPromotionId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

}
