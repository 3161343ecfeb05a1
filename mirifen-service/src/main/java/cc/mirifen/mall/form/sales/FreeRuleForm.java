/*
 * Holds the inputs of one free rule: its id, a rule type, product, group, promotion and VIP ids, a
 * sales type, a list of cities and an integer amount. It is a plain serializable bean with no
 * checks, so every field, including the numeric ones, stays null until a setter is called.
 */
package cc.mirifen.mall.form.sales;

import java.io.Serializable;
import java.util.List;

public class FreeRuleForm implements Serializable {
	private static final long serialVersionUID = 1L;

	private String freeId;// API，空为新增
	private Integer freeRuleType;
	private String productId;
	private String groupId;
	private String promotionId;
	private Integer salesType;
	/**
	 * The city list is stored by reference as passed in, and null or empty are both possible since
	 * nothing here guards them.
	 */
	private List<String> citys;
	private Integer amount;
	private String vipId;

	public String getFreeId() {
		return freeId;
	}

	public void setFreeId(String freeId) {
		this.freeId = freeId;
	}

	public Integer getFreeRuleType() {
		return freeRuleType;
	}

	public void setFreeRuleType(Integer freeRuleType) {
		this.freeRuleType = freeRuleType;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getPromotionId() {
		return promotionId;
	}

	public void setPromotionId(String promotionId) {
		this.promotionId = promotionId;
	}

	public Integer getSalesType() {
		return salesType;
	}

	public void setSalesType(Integer salesType) {
		this.salesType = salesType;
	}

	public List<String> getCitys() {
		return citys;
	}

	public void setCitys(List<String> citys) {
		this.citys = citys;
	}

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public String getVipId() {
		return vipId;
	}

	public void setVipId(String vipId) {
		this.vipId = vipId;
	}

}
