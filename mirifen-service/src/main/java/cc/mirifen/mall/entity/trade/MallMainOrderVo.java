/*
 * Carries one checkout's figures for a main order as plain fields with getter and setter pairs. It
 * holds the amounts, the sub-order list, address, coupon and card choices, display messages and a
 * linked MallOrderCacheVo options object. No method here calculates or checks anything, so keeping
 * the amounts consistent with each other is the job of whatever code fills the object, and setting
 * one amount never changes another. Most amounts start at zero and three of the lists start empty,
 * so those can be summed or iterated on a new object without null checks, while the other
 * references stay null until set. toString renders every field, nesting the toString output of
 * each referenced object.
 */
package cc.mirifen.mall.entity.trade;

import cc.mirifen.common.vo.BaseVo;
import cc.mirifen.mall.entity.cashticket.CashticketVo;
import cc.mirifen.mall.entity.cashticket.SelectCashVo;
import cc.mirifen.mall.entity.customer.CustomerAddressVo;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.sales.MallRecommendCardVO;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingRuleVo;
import cc.mirifen.mall.entity.weixin.SubscribeTemplateMessageVo;
import cc.mirifen.mall.favorstrategy.OrderFavorStrategy;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MallMainOrderVo extends BaseVo implements Serializable {
    /**
     * Fixed at 1, so Java serialization still reads stored or sent instances after fields change
     * instead of failing on a version mismatch; fields missing from the stream come back as Java
     * defaults (null, 0, false), not the initializers below, because deserialization does not run
     * them.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主订单号
     */
    private String mainOrderNo;

    /**
     * Null until set; like every String field it is printed in quotes by toString, so an unset
     * value shows as 'null'.
     */
    private String customerId;

    /**
     * Primitive int, so an unset platform reads as 0 and cannot be told apart from an explicit 0;
     * channelId and quantity behave the same way.
     */
    private int platFormId;

    //订单总金额(订单额+运费)
    private BigDecimal totalAmount = new BigDecimal(0);

    //订单商品总金额
    private BigDecimal orderAmount = new BigDecimal(0);

    //运费
    private BigDecimal freight = new BigDecimal(0);

    //来源订单抵扣金额
    private BigDecimal sourceOrderAmount;

    //等级运费减免说明
    private String levelFreight = "";

    //余额支付金额(最终)
    private BigDecimal balanceAmount = new BigDecimal(0);

    //订单余额支付金额
    private BigDecimal totalBalanceAmount = new BigDecimal(0);

    //支付金额(微信或货到支付)
    private BigDecimal payAmount = new BigDecimal(0);

    //优惠券总优惠金额
    private BigDecimal couponAmount = new BigDecimal(0);

    //==============卡包需要特殊处理
    private BigDecimal cardTotalAmount = new BigDecimal(0);
    /**
     * Kept apart from the main amounts above: nothing in this class copies or sums between the two
     * groups, so code that changes one group must update the other itself.
     */
    private BigDecimal cardOrderAmount = new BigDecimal(0);
    private BigDecimal cardFreight = new BigDecimal(0);
    private BigDecimal cardBalanceAmount = new BigDecimal(0);
    private BigDecimal cardTotalBalanceAmount = new BigDecimal(0);
    private BigDecimal cardPayAmount = new BigDecimal(0);

    //==========充值卡抵扣
    private BigDecimal useCardPointPrice = BigDecimal.ZERO;
    /**
     * Starts at BigDecimal.ZERO, which equals new BigDecimal(0) under equals because both have
     * scale 0; a value set later as 0.00 has scale 2 and is not equal under equals, so zero tests
     * on these amounts need compareTo.
     */
    private BigDecimal canUseCardPrice = BigDecimal.ZERO;

    /**
     * Null until set, unlike the lists initialised further down, so callers must check it before
     * iterating; the setter stores the given list itself and the getter returns that same
     * instance, so changes made through either are seen here.
     */
    private List<MallOrderVo> mallOrderVos;

    //vip差价
    private BigDecimal vipDiffPrice = new BigDecimal(0);

    //促销差价
    private BigDecimal promotionDiffPrice = new BigDecimal(0);

    //使用充值卡抵用的差价
    private BigDecimal useCardCutAmount = BigDecimal.ZERO;

    //兑换券的抵扣差价
    private BigDecimal exchangeCutPrice = new BigDecimal(0);

    /**
     * Held as its own value: the class does not add totalAmount and vipDiffPrice to fill it, so it
     * is only as current as the last call to its setter.
     */
    private BigDecimal totalAmountANdVipDiff = new BigDecimal(0);

    private int channelId;

    /**
     * Null until set; toString prints it through CustomerAddressVo's own toString.
     */
    private CustomerAddressVo addressVo;
    
    /**
     * Null until set, while the chosen ticket is held separately in selectCashVo and the applied
     * sum in deductionAmount; nothing here keeps the three in step.
     */
    private List<CashticketVo> cashticketVos;

    private SelectCashVo selectCashVo;
    
    //具体使用金额抵扣
    private BigDecimal deductionAmount = BigDecimal.ZERO;

    private  MallShoppingRuleVo ruleVo;

    /**
     * Null until set, so callers must check it before iterating, unlike orderFavorStrategies.
     */
    private List<DictionaryEntity> tipMessage;

    /**
     * Holds the ordering options object whose class follows; it is null until set, and toString
     * prints it through MallOrderCacheVo.toString, which writes the payment password as ***.
     */
    private MallOrderCacheVo orderCacheVo;

    /**
     * Null until set; the getter can therefore return null.
     */
    private List<MallOrderPayEntity> orderPayEntities;

    /**
     * Starts as an empty list so strategies can be added straight away; passing null to the setter
     * drops that guarantee and later iteration would throw NullPointerException.
     */
    private List<OrderFavorStrategy> orderFavorStrategies = new ArrayList<>();

    /**
     * 订阅消息
     */
    private List<SubscribeTemplateMessageVo> subscribeMessageVoList = new ArrayList<>();

    /**
     * Boxed Integer with no default, so it is null until set and unboxing it to int in a
     * comparison or switch throws NullPointerException; noticeType and orderClass below behave the
     * same way.
     */
    private Integer  deliveryType;

    private Integer noticeType;

    private Integer orderClass;

    /**
     * 是否使用积分抵现
     */
    private boolean useCoupon =false;

    private int quantity;


    //满减金额
    private BigDecimal fullcutAmount = new BigDecimal(0);

    /**
     * Null until set, while fullcutAmount starts at zero, so a zero amount can sit beside a
     * missing name.
     */
    private String fullcutName;

    private String fullcutRuleName;

    /**
     * Starts empty like subscribeMessageVoList; the setter replaces the list instance rather than
     * copying into it.
     */
    private List<MallRecommendCardVO> recommendCardVOList = new ArrayList<>();

    /**
     * 是否使用余额抵扣
     */
    private String useBalance;

    /**
     * Like every accessor here it returns the stored reference itself; BigDecimal is immutable, so
     * sharing the instance cannot change this field.
     */
    public BigDecimal getTotalAmountANdVipDiff() {
        return totalAmountANdVipDiff;
    }

    public void setTotalAmountANdVipDiff(BigDecimal totalAmountANdVipDiff) {
        this.totalAmountANdVipDiff = totalAmountANdVipDiff;
    }

    public BigDecimal getVipDiffPrice() {
        return vipDiffPrice;
    }

    public void setVipDiffPrice(BigDecimal vipDiffPrice) {
        this.vipDiffPrice = vipDiffPrice;
    }

    public BigDecimal getPromotionDiffPrice() {
        return promotionDiffPrice;
    }

    public void setPromotionDiffPrice(BigDecimal promotionDiffPrice) {
        this.promotionDiffPrice = promotionDiffPrice;
    }

    public BigDecimal getUseCardCutAmount() {
        return useCardCutAmount;
    }

    public void setUseCardCutAmount(BigDecimal useCardCutAmount) {
        this.useCardCutAmount = useCardCutAmount;
    }

    public List<MallOrderPayEntity> getOrderPayEntities() {
        return orderPayEntities;
    }

    public void setOrderPayEntities(List<MallOrderPayEntity> orderPayEntities) {
        this.orderPayEntities = orderPayEntities;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public MallOrderCacheVo getOrderCacheVo() {
        return orderCacheVo;
    }

    public void setOrderCacheVo(MallOrderCacheVo orderCacheVo) {
        this.orderCacheVo = orderCacheVo;
    }

    public List<DictionaryEntity> getTipMessage() {
        return tipMessage;
    }

    public void setTipMessage(List<DictionaryEntity> tipMessage) {
        this.tipMessage = tipMessage;
    }

    public String getFullcutName() {
        return fullcutName;
    }

    public void setFullcutName(String fullcutName) {
        this.fullcutName = fullcutName;
    }

    public String getFullcutRuleName() {
        return fullcutRuleName;
    }

    public void setFullcutRuleName(String fullcutRuleName) {
        this.fullcutRuleName = fullcutRuleName;
    }

    public BigDecimal getTotalBalanceAmount() {
        return totalBalanceAmount;
    }

    public void setTotalBalanceAmount(BigDecimal totalBalanceAmount) {
        this.totalBalanceAmount = totalBalanceAmount;
    }

    public BigDecimal getFullcutAmount() {
        return fullcutAmount;
    }

    public void setFullcutAmount(BigDecimal fullcutAmount) {
        this.fullcutAmount = fullcutAmount;
    }

    public BigDecimal getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(BigDecimal balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    /**
     * A primitive boolean getter named with is, so bean tools expose it as the property useCoupon,
     * false when never set.
     */
    public boolean isUseCoupon() {
        return useCoupon;
    }

    public void setUseCoupon(boolean useCoupon) {
        this.useCoupon = useCoupon;
    }

    public BigDecimal getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(BigDecimal couponAmount) {
        this.couponAmount = couponAmount;
    }

    public CustomerAddressVo getAddressVo() {
        return addressVo;
    }

    public void setAddressVo(CustomerAddressVo addressVo) {
        this.addressVo = addressVo;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getMainOrderNo() {
        return mainOrderNo;
    }

    public void setMainOrderNo(String mainOrderNo) {
        this.mainOrderNo = mainOrderNo;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public int getPlatFormId() {
        return platFormId;
    }

    public void setPlatFormId(int platFormId) {
        this.platFormId = platFormId;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    /**
     * Stores the value as given; the field note calls it order amount plus freight, for example
     * 100 of goods and 8 of freight giving 108, but nothing here adds them, so callers must pass
     * the finished sum.
     */
    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public BigDecimal getFreight() {
        return freight;
    }

    /**
     * Does not touch totalAmount, so after changing freight the caller must set totalAmount again
     * to keep the two in step.
     */
    public void setFreight(BigDecimal freight) {
        this.freight = freight;
    }

    public String getLevelFreight() {
        return levelFreight;
    }

    public void setLevelFreight(String levelFreight) {
        this.levelFreight = levelFreight;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public List<MallOrderVo> getMallOrderVos() {
        return mallOrderVos;
    }

    /**
     * Replaces the reference; the earlier list is not copied or merged into the new one.
     */
    public void setMallOrderVos(List<MallOrderVo> mallOrderVos) {
        this.mallOrderVos = mallOrderVos;
    }

    public MallShoppingRuleVo getRuleVo() {
        return ruleVo;
    }

    public void setRuleVo(MallShoppingRuleVo ruleVo) {
        this.ruleVo = ruleVo;
    }

    public List<CashticketVo> getCashticketVos() {
        return cashticketVos;
    }

    public void setCashticketVos(List<CashticketVo> cashticketVos) {
        this.cashticketVos = cashticketVos;
    }

    public SelectCashVo getSelectCashVo() {
        return selectCashVo;
    }

    public void setSelectCashVo(SelectCashVo selectCashVo) {
        this.selectCashVo = selectCashVo;
    }

    public BigDecimal getDeductionAmount() {
        return deductionAmount;
    }

    public void setDeductionAmount(BigDecimal deductionAmount) {
        this.deductionAmount = deductionAmount;
    }

    public List<OrderFavorStrategy> getOrderFavorStrategies() {
        return orderFavorStrategies;
    }

    /**
     * Accepts null, which replaces the empty default list and makes the getter return null.
     */
    public void setOrderFavorStrategies(List<OrderFavorStrategy> orderFavorStrategies) {
        this.orderFavorStrategies = orderFavorStrategies;
    }

    public BigDecimal getExchangeCutPrice() {
        return exchangeCutPrice;
    }

    public void setExchangeCutPrice(BigDecimal exchangeCutPrice) {
        this.exchangeCutPrice = exchangeCutPrice;
    }

    public Integer getOrderClass() {
        return orderClass;
    }

    public void setOrderClass(Integer orderClass) {
        this.orderClass = orderClass;
    }

    public List<SubscribeTemplateMessageVo> getSubscribeMessageVoList() {
        return subscribeMessageVoList;
    }

    public void setSubscribeMessageVoList(List<SubscribeTemplateMessageVo> subscribeMessageVoList) {
        this.subscribeMessageVoList = subscribeMessageVoList;
    }

    public Integer getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(Integer deliveryType) {
        this.deliveryType = deliveryType;
    }

    public Integer getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(Integer noticeType) {
        this.noticeType = noticeType;
    }

    public BigDecimal getCardBalanceAmount() {
        return cardBalanceAmount;
    }

    public void setCardBalanceAmount(BigDecimal cardBalanceAmount) {
        this.cardBalanceAmount = cardBalanceAmount;
    }

    public BigDecimal getCardTotalAmount() {
        return cardTotalAmount;
    }

    public void setCardTotalAmount(BigDecimal cardTotalAmount) {
        this.cardTotalAmount = cardTotalAmount;
    }

    public BigDecimal getCardOrderAmount() {
        return cardOrderAmount;
    }

    public void setCardOrderAmount(BigDecimal cardOrderAmount) {
        this.cardOrderAmount = cardOrderAmount;
    }

    public BigDecimal getCardFreight() {
        return cardFreight;
    }

    public void setCardFreight(BigDecimal cardFreight) {
        this.cardFreight = cardFreight;
    }

    public BigDecimal getCardTotalBalanceAmount() {
        return cardTotalBalanceAmount;
    }

    public void setCardTotalBalanceAmount(BigDecimal cardTotalBalanceAmount) {
        this.cardTotalBalanceAmount = cardTotalBalanceAmount;
    }

    public BigDecimal getCardPayAmount() {
        return cardPayAmount;
    }

    public void setCardPayAmount(BigDecimal cardPayAmount) {
        this.cardPayAmount = cardPayAmount;
    }

    public BigDecimal getUseCardPointPrice() {
        return useCardPointPrice;
    }

    public void setUseCardPointPrice(BigDecimal useCardPointPrice) {
        this.useCardPointPrice = useCardPointPrice;
    }

    public BigDecimal getCanUseCardPrice() {
        return canUseCardPrice;
    }

    public void setCanUseCardPrice(BigDecimal canUseCardPrice) {
        this.canUseCardPrice = canUseCardPrice;
    }

    public List<MallRecommendCardVO> getRecommendCardVOList() {
        return recommendCardVOList;
    }

    public void setRecommendCardVOList(List<MallRecommendCardVO> recommendCardVOList) {
        this.recommendCardVOList = recommendCardVOList;
    }

    /**
     * A String rather than a boolean and null until set, so callers compare its text and must
     * handle null first.
     */
    public String getUseBalance() {
        return useBalance;
    }

    public void setUseBalance(String useBalance) {
        this.useBalance = useBalance;
    }

    /**
     * Unlike the other amounts this one has no initializer, so it returns null until set and
     * arithmetic on it, such as add, must guard against that.
     */
    public BigDecimal getSourceOrderAmount() {
        return sourceOrderAmount;
    }

    public void setSourceOrderAmount(BigDecimal sourceOrderAmount) {
        this.sourceOrderAmount = sourceOrderAmount;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, where a null reference prints as null and
        // String fields are wrapped in single quotes, so an empty levelFreight shows as '' and an
        // unset useBalance as 'null'; lists and nested objects add their own toString output, so
        // the text grows with every sub-order in mallOrderVos.
        return "MallMainOrderVo{" +
                "mainOrderNo='" + mainOrderNo + '\'' +
                ", customerId='" + customerId + '\'' +
                ", platFormId=" + platFormId +
                ", totalAmount=" + totalAmount +
                ", orderAmount=" + orderAmount +
                ", freight=" + freight +
                ", levelFreight='" + levelFreight + '\'' +
                ", balanceAmount=" + balanceAmount +
                ", totalBalanceAmount=" + totalBalanceAmount +
                ", payAmount=" + payAmount +
                ", couponAmount=" + couponAmount +
                ", cardTotalAmount=" + cardTotalAmount +
                ", cardOrderAmount=" + cardOrderAmount +
                ", cardFreight=" + cardFreight +
                ", cardBalanceAmount=" + cardBalanceAmount +
                ", cardTotalBalanceAmount=" + cardTotalBalanceAmount +
                ", cardPayAmount=" + cardPayAmount +
                ", useCardPointPrice=" + useCardPointPrice +
                ", canUseCardPrice=" + canUseCardPrice +
                ", mallOrderVos=" + mallOrderVos +
                ", vipDiffPrice=" + vipDiffPrice +
                ", promotionDiffPrice=" + promotionDiffPrice +
                ", useCardCutAmount=" + useCardCutAmount +
                ", exchangeCutPrice=" + exchangeCutPrice +
                ", totalAmountANdVipDiff=" + totalAmountANdVipDiff +
                ", channelId=" + channelId +
                ", addressVo=" + addressVo +
                ", cashticketVos=" + cashticketVos +
                ", selectCashVo=" + selectCashVo +
                ", deductionAmount=" + deductionAmount +
                ", ruleVo=" + ruleVo +
                ", tipMessage=" + tipMessage +
                ", orderCacheVo=" + orderCacheVo +
                ", orderPayEntities=" + orderPayEntities +
                ", orderFavorStrategies=" + orderFavorStrategies +
                ", subscribeMessageVoList=" + subscribeMessageVoList +
                ", deliveryType=" + deliveryType +
                ", noticeType=" + noticeType +
                ", orderClass=" + orderClass +
                ", useCoupon=" + useCoupon +
                ", quantity=" + quantity +
                ", fullcutAmount=" + fullcutAmount +
                ", fullcutName='" + fullcutName + '\'' +
                ", fullcutRuleName='" + fullcutRuleName + '\'' +
                ", recommendCardVOList=" + recommendCardVOList +
                ", useBalance='" + useBalance + '\'' +
                '}';
    }
}
