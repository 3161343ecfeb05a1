/*
 * Holds one customer's cart as a single value: platform and grouping keys, the order source,
 * cart-level amounts, the applicable rule, and separate lists of plain products, groups, promotion
 * entries and free items. Each method only stores or returns a field, so any totals here must be
 * filled in by the code that prices the cart. Primitive ids default to 0 and delivery count to 1,
 * while every amount, list and string starts null.
 */
package cc.mirifen.mall.entity.shoppingcart;

import cc.mirifen.common.vo.BaseVo;
import cc.mirifen.mall.entity.sales.MallFreeVO;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionVO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Each element type held in the lists must itself be Serializable for the whole cart to serialize
 * with Java serialization.
 */
public class MallShoppingcartVO extends BaseVo implements Serializable {
    /**
     * An explicit value keeps Java serialization from computing one from the class layout, so
     * changing fields alone does not alter it.
     */
    private static final long serialVersionUID = 582531136844033467L;

    /**
     * 平台端ID，用于区分省内外
     * */
    private int platFormId;
    /**
     * 平台端GroupID，用于区分同主体商品类型
     * */
    private int platFormGroupId;

    /**
     * 自主拼单标识
     * */
    private int selfMadeType;

    /**
     *用户ID
     * */
    private String customerId;

    /**
     * 订单金额，表示商品金额之和+运费-满减-多拼减
     * gl计算使用，原始金额，传原始金额
     */
    private BigDecimal price;

    /**
     * 会员差价，表示普通会员与提货会员的差价
     */
    private BigDecimal vipDiffPrice;

    /**
     *  促销差价，表示商品原价与购买方试算价的差额
     */
    private BigDecimal promotionDiffPrice;
    /**
     *  实际价格，gl综合运算使用
     */
    private BigDecimal factPrice;

    /**
     * 订单来源
     * */
    private int orderSource;

    /**
     * 配送商品特有属性，配送次数，默认1次
     */
    private Integer deliverCount = 1;

    /**
     * 购物车规则Vo
     */
    private MallShoppingRuleVo rule;

    /**
     * 购物车明细信息
     */
    private List<MallProductVO> products;
    /**
     * Groups, promotions and frees have no initial list, so each is null until set; the getters
     * hand back the same list, and changes through it affect this cart.
     */
    private List<MallGroupVO> groups;
    private List<MallPromotionVO> promotions;
    private List<MallFreeVO> frees;

    /**
     * 购物车中商品池，存储可购买的不支持配送/自提，用于购物车老版本维护
     */
    private List<MallProductVO> productsPool;

    //用于预约单购物车使用，其他单此字段数据固定为""
    private String bindCode;
    //订单满减名
    private String fullcutName;
    //命中的满减规则
    private String fullcutRuleName;

    private String speedUp;

    /**
     * Primitive int, so an unset platform id reads as 0 and cannot be told apart from an explicit
     * 0; the same holds for platFormGroupId, selfMadeType and orderSource.
     */
    public int getPlatFormId() {
        return platFormId;
    }

    public void setPlatFormId(int platFormId) {
        this.platFormId = platFormId;
    }

    public int getPlatFormGroupId() {
        return platFormGroupId;
    }

    public void setPlatFormGroupId(int platFormGroupId) {
        this.platFormGroupId = platFormGroupId;
    }

    public int getSelfMadeType() {
        return selfMadeType;
    }

    public void setSelfMadeType(int selfMadeType) {
        this.selfMadeType = selfMadeType;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Null until set; setPrice stores the given total as is, and nothing here derives it from the
     * parts named in the field's comment.
     */
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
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

    public BigDecimal getFactPrice() {
        return factPrice;
    }

    public void setFactPrice(BigDecimal factPrice) {
        this.factPrice = factPrice;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    /**
     * The field starts at 1, but because it is boxed a setter call with null is kept, and callers
     * that unbox it would then throw NullPointerException.
     */
    public Integer getDeliverCount() {
        return deliverCount;
    }

    public void setDeliverCount(Integer deliverCount) {
        this.deliverCount = deliverCount;
    }

    public MallShoppingRuleVo getRule() {
        return rule;
    }

    public void setRule(MallShoppingRuleVo rule) {
        this.rule = rule;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null when no products were set.
     */
    public List<MallProductVO> getProducts() {
        return products;
    }

    public void setProducts(List<MallProductVO> products) {
        this.products = products;
    }

    public List<MallGroupVO> getGroups() {
        return groups;
    }

    public void setGroups(List<MallGroupVO> groups) {
        this.groups = groups;
    }

    public List<MallPromotionVO> getPromotions() {
        return promotions;
    }

    public void setPromotions(List<MallPromotionVO> promotions) {
        this.promotions = promotions;
    }

    public List<MallFreeVO> getFrees() {
        return frees;
    }

    public void setFrees(List<MallFreeVO> frees) {
        this.frees = frees;
    }

    /**
     * Kept as a separate list from products, so filling one does not change the other.
     */
    public List<MallProductVO> getProductsPool() {
        return productsPool;
    }

    public void setProductsPool(List<MallProductVO> productsPool) {
        this.productsPool = productsPool;
    }

    /**
     * Returns null until set; the empty-string value named in the field comment must be supplied
     * by whoever fills the cart.
     */
    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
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

    public String getSpeedUp() {
        return speedUp;
    }

    public void setSpeedUp(String speedUp) {
        this.speedUp = speedUp;
    }
}
