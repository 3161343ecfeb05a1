/*
 * Describes one exchange offer on top of the fields inherited from MallFreeEntity. It adds
 * delayed-delivery settings, a short flag, auto-removal, the rule type and its raw rule data, a
 * sales-audience code, the gift or exchange kind, and the products offered. freeType starts at 2,
 * the exchange code in FreeTypeEnum, and freeTypeName starts empty; nothing here keeps the two in
 * step. productList starts as an empty ArrayList, so a new object reports no products rather than
 * null.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 换购信息VO
 *
 *
 */
public class MallExchangeVO extends MallFreeEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The accessors are named getDelay and setDelay, so bean tools and JSON mappers see the
     * property as "delay", not "isDelay".
     */
    private Boolean isDelay;

    /**
     * 延迟配送天数
     */
    private Integer delayDays;

    /**
     * 延迟配送日期
     */
    private Date delayDate;

    /**
     * The accessors are getShort and setShort, so the property appears as "short" to bean-based
     * mapping.
     */
    private Boolean isShort;

    /**
    * 是否自动下架
    */
    private Boolean soldOut;

    /**
     * 兑换方式（1明折  2暗折  3金额 必须类型）
     */
    private Integer ruleType;
    /**
     * 商品销售类型 （0均可购买   1非大客户可购买  2 大客户可购买）
     */
    private Integer salesType;

    /**
     * 赠品/换购类型（1赠品 2换购）
     */
    private int freeType=2;

    /**
     * Starts as "" and is not derived from freeType; a caller must set it, for example from
     * FreeTypeEnum.getName(freeType).
     */
    private String freeTypeName="";

    /**
     * Holds rule parameters as an unparsed string; how it is read depends on ruleType.
     */
    private String ruleData;

    /**
     * 换购商品
     */
    private List<MallExchangeProductVO> productList = new ArrayList<>();


    public Boolean getDelay() {
        return isDelay;
    }

    public void setDelay(Boolean delay) {
        isDelay = delay;
    }

    public Integer getDelayDays() {
        return delayDays;
    }

    public void setDelayDays(Integer delayDays) {
        this.delayDays = delayDays;
    }

    public Date getDelayDate() {
        return delayDate;
    }

    public void setDelayDate(Date delayDate) {
        this.delayDate = delayDate;
    }

    public Boolean getShort() {
        return isShort;
    }

    public void setShort(Boolean aShort) {
        isShort = aShort;
    }


    public Boolean getSoldOut() {
        return soldOut;
    }

    public void setSoldOut(Boolean soldOut) {
        this.soldOut = soldOut;
    }

    public Integer getRuleType() {
        return ruleType;
    }

    public void setRuleType(Integer ruleType) {
        this.ruleType = ruleType;
    }

    public String getRuleData() {
        return ruleData;
    }

    public void setRuleData(String ruleData) {
        this.ruleData = ruleData;
    }

    /**
     * Returns the live list, so items added through it become part of this object. The setter can
     * replace the list, including with null.
     */
    public List<MallExchangeProductVO> getProductList() {
        return productList;
    }

    public void setProductList(List<MallExchangeProductVO> productList) {
        this.productList = productList;
    }

    public Integer getSalesType() {
        return salesType;
    }

    public void setSalesType(Integer salesType) {
        this.salesType = salesType;
    }

    /**
     * A static accessor, so bean introspection does not treat it as an instance property.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

	/**
	 * Defaults to 2, matching FreeTypeEnum.exchange; 1 would mark the offer as a gift.
	 */
	public int getFreeType() {
		return freeType;
	}

	public void setFreeType(int freeType) {
		this.freeType = freeType;
	}

	public String getFreeTypeName() {
		return freeTypeName;
	}

	public void setFreeTypeName(String freeTypeName) {
		this.freeTypeName = freeTypeName;
	}

	@Override
	public String toString() {
		return "MallExchangeVO{" +
				"isDelay=" + isDelay +
				", delayDays=" + delayDays +
				", delayDate=" + delayDate +
				", isShort=" + isShort +
				", soldOut=" + soldOut +
				", ruleType=" + ruleType +
				", salesType=" + salesType +
				", freeType=" + freeType +
				", freeTypeName='" + freeTypeName + '\'' +
				", ruleData='" + ruleData + '\'' +
				", productList=" + productList +
				'}';
	}
}
