/*
 * Extends MallShoppingcartVO with the per-order fields used while an order is assembled: delivery
 * details, an order number, transport and delivery settings, and many BigDecimal amounts for
 * coupons, balance, card use, freight and payment. The class has no logic of its own; callers set
 * each amount and read it back. Some fields carry defaults at construction and the rest start
 * null, so readers must know which is which before doing arithmetic.
 */
package cc.mirifen.mall.entity.trade;

import cc.mirifen.mall.entity.deliver.DeliverVo;
import cc.mirifen.mall.entity.sales.MallRecommendCardVO;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartVO;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * One sub-order while an order is built: the cart content plus delivery, amounts and card use.
 */
public class MallOrderVo extends MallShoppingcartVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * deliverVo is stored by reference as given, so changes made through that object after setting
     * it show up here.
     */
    private DeliverVo deliverVo;
    private String orderNo;
    private String defineField;
    private Integer transportType;
    /**
     * couponAmount, balanceAmount, canUseCardPrice and cardBalanceAmount start at BigDecimal.ZERO,
     * so a fresh instance can sum them without null checks: ZERO.add(ZERO) gives 0. Passing null
     * to one of their setters replaces the default, and after that the same arithmetic throws
     * NullPointerException.
     */
    private BigDecimal couponAmount = BigDecimal.ZERO;
    /**
     * orderAmount has no default and is null until set. On a fresh instance,
     * getCouponAmount().add(getOrderAmount()) throws NullPointerException, unlike sums of the
     * zero-defaulted amounts around it.
     */
    private BigDecimal orderAmount;
    private BigDecimal balanceAmount = BigDecimal.ZERO;
    private BigDecimal payAmount;
    /**
     * quantity is an Integer wrapper, so unboxing it to int before it is set throws
     * NullPointerException.
     */
    private Integer quantity;
    private BigDecimal canUseCardPrice = BigDecimal.ZERO;
    private BigDecimal freight;
    /**
     * The setter keeps the caller's list reference and the getter hands back that same list.
     * Adding or removing cards through either one changes this object's list. The field is null
     * until set.
     */
    private List<MallRecommendCardVO> recommendCardVOList;
    private BigDecimal totalAmount;
    /**
     * deliverPeriod and deliverSequence both start at 1. The class neither relates them nor limits
     * their range, so any Integer, including null, can be set.
     */
    private Integer deliverPeriod = 1;
    private Integer deliverSequence = 1;
    private BigDecimal useCardPointPrice;
    private BigDecimal cardBalanceAmount = BigDecimal.ZERO;
    private BigDecimal deductionAmount;
    private BigDecimal cardTotalAmount;
    /**
     * deliverType also starts at 1, while transportType has no default and starts null.
     */
    private Integer deliverType = 1;
    private BigDecimal cardOrderAmount;
    /**
     * useCoupon is a Boolean that starts null, so a plain if (getUseCoupon()) throws
     * NullPointerException until it is set. Boolean.TRUE.equals(getUseCoupon()) treats the unset
     * case as false instead.
     */
    private Boolean useCoupon;
    private BigDecimal cardPayAmount;
    private String levelFreightDesc;
    private BigDecimal levelFreight;
    /**
     * sourceOrderAmount sits beside orderAmount with no link between them; setting one leaves the
     * other unchanged.
     */
    private BigDecimal sourceOrderAmount;

    public DeliverVo getDeliverVo() {
        return deliverVo;
    }

    public void setDeliverVo(DeliverVo deliverVo) {
        this.deliverVo = deliverVo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getDefineField() {
        return defineField;
    }

    public void setDefineField(String defineField) {
        this.defineField = defineField;
    }

    public Integer getTransportType() {
        return transportType;
    }

    public void setTransportType(Integer transportType) {
        this.transportType = transportType;
    }

    public BigDecimal getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(BigDecimal couponAmount) {
        this.couponAmount = couponAmount;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public BigDecimal getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(BigDecimal balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getCanUseCardPrice() {
        return canUseCardPrice;
    }

    public void setCanUseCardPrice(BigDecimal canUseCardPrice) {
        this.canUseCardPrice = canUseCardPrice;
    }

    public BigDecimal getFreight() {
        return freight;
    }

    public void setFreight(BigDecimal freight) {
        this.freight = freight;
    }

    public List<MallRecommendCardVO> getRecommendCardVOList() {
        return recommendCardVOList;
    }

    public void setRecommendCardVOList(List<MallRecommendCardVO> recommendCardVOList) {
        this.recommendCardVOList = recommendCardVOList;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Integer getDeliverPeriod() {
        return deliverPeriod;
    }

    public void setDeliverPeriod(Integer deliverPeriod) {
        this.deliverPeriod = deliverPeriod;
    }

    public Integer getDeliverSequence() {
        return deliverSequence;
    }

    public void setDeliverSequence(Integer deliverSequence) {
        this.deliverSequence = deliverSequence;
    }

    public BigDecimal getUseCardPointPrice() {
        return useCardPointPrice;
    }

    public void setUseCardPointPrice(BigDecimal useCardPointPrice) {
        this.useCardPointPrice = useCardPointPrice;
    }

    public BigDecimal getCardBalanceAmount() {
        return cardBalanceAmount;
    }

    public void setCardBalanceAmount(BigDecimal cardBalanceAmount) {
        this.cardBalanceAmount = cardBalanceAmount;
    }

    public BigDecimal getDeductionAmount() {
        return deductionAmount;
    }

    public void setDeductionAmount(BigDecimal deductionAmount) {
        this.deductionAmount = deductionAmount;
    }

    public BigDecimal getCardTotalAmount() {
        return cardTotalAmount;
    }

    public void setCardTotalAmount(BigDecimal cardTotalAmount) {
        this.cardTotalAmount = cardTotalAmount;
    }

    public Integer getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(Integer deliverType) {
        this.deliverType = deliverType;
    }

    public BigDecimal getCardOrderAmount() {
        return cardOrderAmount;
    }

    public void setCardOrderAmount(BigDecimal cardOrderAmount) {
        this.cardOrderAmount = cardOrderAmount;
    }

    public Boolean getUseCoupon() {
        return useCoupon;
    }

    public void setUseCoupon(Boolean useCoupon) {
        this.useCoupon = useCoupon;
    }

    public BigDecimal getCardPayAmount() {
        return cardPayAmount;
    }

    public void setCardPayAmount(BigDecimal cardPayAmount) {
        this.cardPayAmount = cardPayAmount;
    }

    public String getLevelFreightDesc() {
        return levelFreightDesc;
    }

    public void setLevelFreightDesc(String levelFreightDesc) {
        this.levelFreightDesc = levelFreightDesc;
    }

    public BigDecimal getLevelFreight() {
        return levelFreight;
    }

    public void setLevelFreight(BigDecimal levelFreight) {
        this.levelFreight = levelFreight;
    }

    public BigDecimal getSourceOrderAmount() {
        return sourceOrderAmount;
    }

    public void setSourceOrderAmount(BigDecimal sourceOrderAmount) {
        this.sourceOrderAmount = sourceOrderAmount;
    }

}
