/*
 * Holds the state of one shopping cart or order calculation as a mutable, serializable bean. It
 * carries buyer and platform identifiers, a set of price amounts, a rule, and lists of products,
 * groups, promotions, free items and exchanges. The class has no logic beyond getters, setters and
 * toString, so every value is computed elsewhere and written in through the setters. Some amounts
 * and lists start at zero or empty while others start null, so readers must know which fields may
 * still be unset before using them.
 */
package cc.mirifen.mall.entity.shoppingcart;

import cc.mirifen.common.vo.BaseVo;
import cc.mirifen.mall.entity.sales.MallExchangeVO;
import cc.mirifen.mall.entity.sales.MallFreeVO;
import cc.mirifen.mall.entity.sales.MallFullcutVo;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionVO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Inherited BaseVo fields are not printed by toString below. Being Serializable means every object
 * reachable from a cart must also be serializable at run time, including the rule, the nested VOs
 * and the list elements, or Java serialization throws NotSerializableException.
 */
public class MallShoppingcartVO extends BaseVo implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes carts serialized before the
     * change fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 582531136844033467L;

    private int platFormId;

    private int platFormGroupId;

    private int selfMadeType;

    private String customerId;

    /**
     * price, vipDiffPrice, promotionDiffPrice, factPrice, freightItemPrice and cardFactPrice start
     * null, unlike the zero-initialized amounts below. Code that adds them up must set them first
     * or check for null, since BigDecimal arithmetic on null throws NullPointerException.
     */
    private BigDecimal price;

    private BigDecimal vipDiffPrice;

    private BigDecimal promotionDiffPrice;

    /**
     * Starts at BigDecimal.ZERO, so it can be summed without a null check until a setter stores
     * null in it.
     */
    private BigDecimal pointCardDiffPointPrice = BigDecimal.ZERO;

    private BigDecimal useCardCutAmount = BigDecimal.ZERO;

    /**
     * new BigDecimal(0) has value 0 and scale 0, the same as BigDecimal.ZERO, so this default
     * matches the two above under both equals and compareTo.
     */
    private BigDecimal exchangeCutPrice = new BigDecimal(0);

    private BigDecimal factPrice;
    
    private BigDecimal freightItemPrice;
    
    private BigDecimal cardFactPrice;

    private int orderSource;

    /**
     * Boxed Integer defaulting to 1. The setter accepts null, so unboxing the getter's result into
     * an int without a check can throw NullPointerException.
     */
    private Integer deliverCount = 1;

    private MallShoppingRuleVo rule;

    /**
     * products, groups, promotions and enableExchanges start as empty ArrayLists, so callers can
     * add to them at once; frees and productsPool have no such default.
     */
    private List<MallProductVO> products = new ArrayList<>();

    private List<MallGroupVO> groups = new ArrayList<>();

    private List<MallPromotionVO> promotions = new ArrayList<>();

    /**
     * No initializer, so getFrees returns null until setFrees is called; check for null before
     * iterating.
     */
    private List<MallFreeVO> frees;

    private List<MallExchangeVO> enableExchanges = new ArrayList<>();

    /**
     * Also null until set, unlike products, which starts as an empty list.
     */
    private List<MallProductVO> productsPool;

    private String bindCode;

    private String fullcutName;

    private String fullcutRuleName;

    private String speedUp;

    /**
     * int flag defaulting to 0; this class does not check or restrict the values stored here.
     */
    private int isfullCutFree = 0;

    private String  fullCutNotice;
    /** 参加的满减活动*/
    private MallFullcutVo  fullcutVo;
    
    /**
     * Kept as a String with default "0", so compare it with equals on strings, not as a number.
     */
    private String shoppingType = "0";
    
    /** 满减活动中优惠的金额*/
    private BigDecimal  fullcutAmount = new BigDecimal(0);
    

    public BigDecimal getFullcutAmount() {
		return fullcutAmount;
	}

	/**
	 * No null or sign check here: whatever is passed replaces the zero default, and a null makes
	 * later sums on this amount fail.
	 */
	public void setFullcutAmount(BigDecimal fullcutAmount) {
		this.fullcutAmount = fullcutAmount;
	}

	public MallFullcutVo getFullcutVo() {
		return fullcutVo;
	}

	public void setFullcutVo(MallFullcutVo fullcutVo) {
		this.fullcutVo = fullcutVo;
	}

	public String getFullCutNotice() {
		return fullCutNotice;
	}

	public void setFullCutNotice(String fullCutNotice) {
		this.fullCutNotice = fullCutNotice;
	}

	public int getIsfullCutFree() {
		return isfullCutFree;
	}

	public void setIsfullCutFree(int isfullCutFree) {
		this.isfullCutFree = isfullCutFree;
	}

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

    public BigDecimal getPointCardDiffPointPrice() {
        return pointCardDiffPointPrice;
    }

    public void setPointCardDiffPointPrice(BigDecimal pointCardDiffPointPrice) {
        this.pointCardDiffPointPrice = pointCardDiffPointPrice;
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

    public BigDecimal getExchangeCutPrice() {
        return exchangeCutPrice;
    }

    public void setExchangeCutPrice(BigDecimal exchangeCutPrice) {
        this.exchangeCutPrice = exchangeCutPrice;
    }

    public BigDecimal getFactPrice() {
        return factPrice;
    }

    public void setFactPrice(BigDecimal factPrice) {
        this.factPrice = factPrice;
    }

    public BigDecimal getFreightItemPrice() {
		return freightItemPrice;
	}

	public void setFreightItemPrice(BigDecimal freightItemPrice) {
		this.freightItemPrice = freightItemPrice;
	}

	public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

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
     * Returns the list held by this cart, not a copy, so adding or removing items through the
     * result changes the cart itself.
     */
    public List<MallProductVO> getProducts() {
        return products;
    }

    /**
     * Stores the given reference as is. Passing null replaces the empty default, so later
     * getProducts calls return null instead of an empty list.
     */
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

    public List<MallExchangeVO> getEnableExchanges() {
        return enableExchanges;
    }

    public void setEnableExchanges(List<MallExchangeVO> enableExchanges) {
        this.enableExchanges = enableExchanges;
    }

    public List<MallProductVO> getProductsPool() {
        return productsPool;
    }

    public void setProductsPool(List<MallProductVO> productsPool) {
        this.productsPool = productsPool;
    }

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

    public String getShoppingType() {
        return shoppingType;
    }

    public void setShoppingType(String shoppingType) {
        this.shoppingType = shoppingType;
    }

    public BigDecimal getCardFactPrice() {
        return cardFactPrice;
    }

    public void setCardFactPrice(BigDecimal cardFactPrice) {
        this.cardFactPrice = cardFactPrice;
    }

    /**
     * Lists every field declared in this class, in a fixed order written out by hand. A new field
     * does not appear here until it is added to this concatenation.
     */
    @Override
    public String toString() {
        // Nested VOs and lists print through their own toString, null references print as the text
        // null, and String fields are wrapped in single quotes so that an empty string can be told
        // apart from a missing one.
        return "MallShoppingcartVO{" +
                "platFormId=" + platFormId +
                ", platFormGroupId=" + platFormGroupId +
                ", selfMadeType=" + selfMadeType +
                ", customerId='" + customerId + '\'' +
                ", price=" + price +
                ", vipDiffPrice=" + vipDiffPrice +
                ", promotionDiffPrice=" + promotionDiffPrice +
                ", pointCardDiffPointPrice=" + pointCardDiffPointPrice +
                ", useCardCutAmount=" + useCardCutAmount +
                ", exchangeCutPrice=" + exchangeCutPrice +
                ", factPrice=" + factPrice +
                ", freightItemPrice=" + freightItemPrice +
                ", cardFactPrice=" + cardFactPrice +
                ", orderSource=" + orderSource +
                ", deliverCount=" + deliverCount +
                ", rule=" + rule +
                ", products=" + products +
                ", groups=" + groups +
                ", promotions=" + promotions +
                ", frees=" + frees +
                ", enableExchanges=" + enableExchanges +
                ", productsPool=" + productsPool +
                ", bindCode='" + bindCode + '\'' +
                ", fullcutName='" + fullcutName + '\'' +
                ", fullcutRuleName='" + fullcutRuleName + '\'' +
                ", speedUp='" + speedUp + '\'' +
                ", isfullCutFree=" + isfullCutFree +
                ", fullCutNotice='" + fullCutNotice + '\'' +
                ", fullcutVo=" + fullcutVo +
                ", shoppingType='" + shoppingType + '\'' +
                ", fullcutAmount=" + fullcutAmount +
                '}';
    }
}
