/*
 * Gathers the data needed to turn a cart purchase into orders: the main order number and customer,
 * money totals, coupon and full-cut amounts, balance figures, the sub-orders, address, cash
 * tickets, rule and the collected favor strategies. All methods are plain accessors, so amounts
 * such as payAmount are not derived here from the others, and the caller must set each one. Most
 * money fields start as new BigDecimal(0) and the strategy list starts empty, so they can be read
 * and added to without null checks. The sub-order, ticket, payment and tip lists start null.
 */
package cc.mirifen.mall.entity.trade;

import cc.mirifen.common.vo.BaseVo;
import cc.mirifen.mall.entity.cashticket.CashticketVo;
import cc.mirifen.mall.entity.customer.CustomerAddressVo;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingRuleVo;
import cc.mirifen.mall.favorstrategy.OrderFavorStrategy;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 主单实体，仅存储方便计算数据，购物车点击购买使用，产生订单数据
 * price 标识订单价格金额，vip差价分摊至商品
 */
public class MallMainOrderVo extends BaseVo implements Serializable {
    /**
     * Explicit so Java serialization uses this value rather than one computed from the class
     * shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主订单号
     */
    private String mainOrderNo;

    /**
     * 用户ID
     */
    private String customerId;
    /**
     * Primitive, so an unset platform or channel id reads as 0.
     */
    private int platFormId;

    /**
     * 订单总金额，用于展示使用
     */
    private BigDecimal totalAmount = new BigDecimal(0);

    /**
     * 订单应付金额，不包含运费
     */
    private BigDecimal orderAmount = new BigDecimal(0);

    /**
     * 运费
     */
    private BigDecimal freight = new BigDecimal(0);
    /**
     * Starts at zero like the other amounts; it and totalBalanceAmount are stored separately, and
     * nothing here keeps them in step.
     */
    private BigDecimal balanceAmount = new BigDecimal(0);

    /**
     * 订单使用后余额，用于余额计算
     */
    private BigDecimal totalBalanceAmount = new BigDecimal(0);

    //实际应支付金额
    private BigDecimal payAmount = new BigDecimal(0);


    //订单确认使用，获取每个订单金额
    private List<MallOrderVo> mallOrderVos;
    /**
     * new BigDecimal(0) has scale 0, so equals against a value such as 0.00 returns false;
     * compareTo is the way to test these amounts for zero.
     */
    private BigDecimal vipDiffPrice = new BigDecimal(0);
    private BigDecimal promotionDiffPrice = new BigDecimal(0);
    /**
     * Starts at zero and is set on its own; it is not computed here from totalAmount and
     * vipDiffPrice.
     */
    private BigDecimal totalAmountANdVipDiff = new BigDecimal(0);

    private int channelId;
    private CustomerAddressVo addressVo;
    private List<CashticketVo> cashticketVos;
    private MallShoppingRuleVo ruleVo;
    /**
     * Null until set, unlike orderFavorStrategies below, so callers that iterate it must check for
     * null first.
     */
    private List<DictionaryEntity> tipMessage;
    private MallOrderCacheVo orderCacheVo;

    /**
     * Null until setOrderPayEntities is called; the getter returns whatever list was given, not a
     * copy.
     */
    private List<MallOrderPayEntity> orderPayEntities;
    //收集订单优惠信息
    private List<OrderFavorStrategy> orderFavorStrategies = new ArrayList<OrderFavorStrategy>();
    //订单类型
    private Integer orderClass;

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

    public List<MallOrderPayEntity> getOrderPayEntities() {
        return orderPayEntities;
    }

    public void setOrderPayEntities(List<MallOrderPayEntity> orderPayEntities) {
        this.orderPayEntities = orderPayEntities;
    }

    /**
     * Primitive flag starting false and stored apart from couponAmount; a true flag with a zero
     * amount, or the reverse, is not prevented here.
     */
    private boolean useCoupon = false;
    private BigDecimal couponAmount = new BigDecimal(0);
    /**
     * Primitive int starting at 0, whereas the Integer orderClass below starts null.
     */
    private int quantity;

    /**
     * Starts at zero, so reading it before any full-cut is set gives 0 rather than null.
     */
    private BigDecimal fullcutAmount = new BigDecimal(0);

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

    //订单满减名
    private String fullcutName;
    //命中的满减规则
    private String fullcutRuleName;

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

    public void setFreight(BigDecimal freight) {
        this.freight = freight;
    }

    /**
     * Returns the stored amount; with no setter call it is zero, not a sum of orderAmount, freight
     * and discounts.
     */
    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    /**
     * Returns the live list or null; items added through it become part of this main order.
     */
    public List<MallOrderVo> getMallOrderVos() {
        return mallOrderVos;
    }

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

    /**
     * Returns the list created at construction unless it has been replaced, so callers can add
     * strategies to it directly; passing null to the setter removes that guarantee.
     */
    public List<OrderFavorStrategy> getOrderFavorStrategies() {
        return orderFavorStrategies;
    }

    public void setOrderFavorStrategies(List<OrderFavorStrategy> orderFavorStrategies) {
        this.orderFavorStrategies = orderFavorStrategies;
    }

    /**
     * Boxed order type, null until set; unboxing it before then throws NullPointerException.
     */
    public Integer getOrderClass() {
        return orderClass;
    }

    public void setOrderClass(Integer orderClass) {
        this.orderClass = orderClass;
    }

}
