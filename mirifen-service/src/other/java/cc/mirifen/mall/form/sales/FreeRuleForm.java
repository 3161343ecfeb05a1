/*
 * Carries the inputs of a free rule: the benefit it concerns (freeId, ticketBatchId, prepayCardId)
 * and its rule type, the product, group, category, promotion, member or cities it targets, and an
 * amount, sales type and order type. It is a serializable bean with no checks, so any field may be
 * null.
 */
package cc.mirifen.mall.form.sales;

import java.io.Serializable;
import java.util.List;

public class FreeRuleForm implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 优惠券id
	 */
	private String freeId;

	/**
	 * 规则类型
	 */
	private Integer freeRuleType;

	/**
	 * 表id
	 */
	private String productId;

	private String groupId;

	private String promotionId;

	private Integer salesType;

	/**
	 * Stored and returned by reference, so the caller's city list and this form see each other's
	 * changes.
	 */
	private List<String> citys;

	private Integer amount;
	
	private String vipId;//会员id

	private String ticketBatchId;//兑换券id

	private String prepayCardId;//储值卡规则id

	private String categoryId;

	private Integer orderType;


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

	/**
	 * 在会员集合中的id
	 * @return
     */
	public String getVipId() {
		return vipId;
	}

	public void setVipId(String vipId) {
		this.vipId = vipId;
	}

	public String getTicketBatchId() {
		return ticketBatchId;
	}

	public void setTicketBatchId(String ticketBatchId) {
		this.ticketBatchId = ticketBatchId;
	}

	public String getPrepayCardId() {
		return prepayCardId;
	}

	public void setPrepayCardId(String prepayCardId) {
		this.prepayCardId = prepayCardId;
	}

	/**
	 * 商品分组规则的品类ID
	 * @return
     */
	public String getCategoryId() {
		return categoryId;
	}

	/**
	 * 商品分组规则的品类ID
	 * @param categoryId
     */
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public Integer getOrderType() {
		return orderType;
	}

	public void setOrderType(Integer orderType) {
		this.orderType = orderType;
	}

	@Override
	public String toString() {
		// Lists every field; String values are wrapped in single quotes and numbers and the city
		// list are not, so a null productId prints as productId='null' and a null amount prints as
		// amount=null.
		return "FreeRuleForm{" +
				"freeId='" + freeId + '\'' +
				", freeRuleType=" + freeRuleType +
				", productId='" + productId + '\'' +
				", groupId='" + groupId + '\'' +
				", promotionId='" + promotionId + '\'' +
				", salesType=" + salesType +
				", citys=" + citys +
				", amount=" + amount +
				", vipId='" + vipId + '\'' +
				", ticketBatchId='" + ticketBatchId + '\'' +
				", prepayCardId='" + prepayCardId + '\'' +
				", categoryId='" + categoryId + '\'' +
				", orderType=" + orderType +
				'}';
	}
}
