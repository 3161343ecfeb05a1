/*
 * Carries one prepay card detail record as a serializable bean of sixteen private fields, each
 * with a getter and setter that store and return the value unchanged; no field is validated or
 * derived from another.
 */
package cc.mirifen.mall.entity.prepay;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Prepay card detail entity.
 */
public class PrepayCardDetailEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after compatible field
     * changes, because Java does not recompute it.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Integer fields may be null; unboxing them, for example in status == 2 against an int,
     * throws when the field is unset.
     */
    private Integer detailedId;
    private Integer status;
    private String orderMainNo;
    /**
     * Date is mutable and the getter returns the stored object itself, so a caller that changes
     * the returned Date changes this bean too; the same holds for createTime.
     */
    private Date pickTime;
    private String cardId;
    private String customerId;
    private Integer quantity;
    private String addrId;
    private String orderPlanId;
    /**
     * cardOrderMainNo and orderMainNo are separate strings; nothing here links or checks one
     * against the other.
     */
    private String cardOrderMainNo;
    /**
     * perPrice and pricePoint are BigDecimal; equals on them is scale-sensitive, so 5.0 and 5.00
     * differ unless compareTo is used.
     */
    private BigDecimal perPrice;
    private Integer orderSource;
    private BigDecimal pricePoint;
    private String promotionId;
    private Date createTime;
    private String oid;

    public Integer getDetailedId() {
        return detailedId;
    }

    public void setDetailedId(Integer detailedId) {
        this.detailedId = detailedId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public Date getPickTime() {
        return pickTime;
    }

    /**
     * The setter keeps the caller's Date reference rather than a copy.
     */
    public void setPickTime(Date pickTime) {
        this.pickTime = pickTime;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getAddrId() {
        return addrId;
    }

    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }

    public String getOrderPlanId() {
        return orderPlanId;
    }

    public void setOrderPlanId(String orderPlanId) {
        this.orderPlanId = orderPlanId;
    }

    public String getCardOrderMainNo() {
        return cardOrderMainNo;
    }

    public void setCardOrderMainNo(String cardOrderMainNo) {
        this.cardOrderMainNo = cardOrderMainNo;
    }

    public BigDecimal getPerPrice() {
        return perPrice;
    }

    public void setPerPrice(BigDecimal perPrice) {
        this.perPrice = perPrice;
    }

    public Integer getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(Integer orderSource) {
        this.orderSource = orderSource;
    }

    public BigDecimal getPricePoint() {
        return pricePoint;
    }

    public void setPricePoint(BigDecimal pricePoint) {
        this.pricePoint = pricePoint;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

}
