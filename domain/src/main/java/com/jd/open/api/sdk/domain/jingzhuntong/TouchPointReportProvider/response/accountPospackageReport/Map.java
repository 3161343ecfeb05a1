/*
 * Holds one row of a report broken down by date, delivery package, campaign and group, as bound by
 * Jackson 1.x. Every field is private and is reached only through a getter/setter pair, and
 * @JsonProperty on both methods names the JSON key for reading and writing. All fields are boxed
 * types, so a key absent from the response leaves null, not zero. Amounts, rates and ratios are
 * kept as String exactly as received, counts as Long or Integer, and the average stay time as
 * Double. No method validates or derives anything, and rows are collected in the datas list of
 * PageList in the same package.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.TouchPointReportProvider.response.accountPospackageReport;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 账户维度报表
 */
public class Map implements Serializable {

	/**
	 * Kept as the raw String from the response; no date format is checked or parsed here, so any
	 * date handling is left to the caller.
	 */
	private String date;

	/**
	 * 获取日期
	 */
	@JsonProperty("date")
	public String getDate() {
		return date;
	}

	/**
	 * 设置日期
	 */
	@JsonProperty("date")
	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * The ID fields (package, campaign, group) are Long and, together with date, are the only keys
	 * of the row; every field after groupName is a metric.
	 */
	private Long posPackageId;

	/**
	 * 获取投放包ID
	 */
	@JsonProperty("posPackageId")
	public Long getPosPackageId() {
		return posPackageId;
	}

	/**
	 * 设置投放包ID
	 */
	@JsonProperty("posPackageId")
	public void setPosPackageId(Long posPackageId) {
		this.posPackageId = posPackageId;
	}

	/**
	 * The package name is stored under the bare key "name", while campaignName and groupName carry
	 * a prefix, so keep the annotation value unchanged if the field is renamed.
	 */
	private String name;

	/**
	 * 获取投放包名称
	 */
	@JsonProperty("name")
	public String getName() {
		return name;
	}

	/**
	 * 设置投放包名称
	 */
	@JsonProperty("name")
	public void setName(String name) {
		this.name = name;
	}

	private Long campaignId;

	/**
	 * 获取计划ID
	 */
	@JsonProperty("campaignId")
	public Long getCampaignId() {
		return campaignId;
	}

	/**
	 * 设置计划ID
	 */
	@JsonProperty("campaignId")
	public void setCampaignId(Long campaignId) {
		this.campaignId = campaignId;
	}

	private String campaignName;

	/**
	 * 获取计划名称
	 */
	@JsonProperty("campaignName")
	public String getCampaignName() {
		return campaignName;
	}

	/**
	 * 设置计划名称
	 */
	@JsonProperty("campaignName")
	public void setCampaignName(String campaignName) {
		this.campaignName = campaignName;
	}

	private Long groupId;

	/**
	 * 获取投放组ID
	 */
	@JsonProperty("groupId")
	public Long getGroupId() {
		return groupId;
	}

	/**
	 * 设置投放组ID
	 */
	@JsonProperty("groupId")
	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	private String groupName;

	/**
	 * 获取广告组名称
	 */
	@JsonProperty("groupName")
	public String getGroupName() {
		return groupName;
	}

	/**
	 * 设置广告组名称
	 */
	@JsonProperty("groupName")
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * Traffic and order counts in this block are Long, so a count above Integer.MAX_VALUE
	 * (2147483647) still fits. A missing key gives null, and unboxing that directly into a long
	 * throws NullPointerException.
	 */
	private Long impressions;

	/**
	 * 获取浏览量
	 */
	@JsonProperty("impressions")
	public Long getImpressions() {
		return impressions;
	}

	/**
	 * 设置浏览量
	 */
	@JsonProperty("impressions")
	public void setImpressions(Long impressions) {
		this.impressions = impressions;
	}

	private Long clicks;

	/**
	 * 获取点击数
	 */
	@JsonProperty("clicks")
	public Long getClicks() {
		return clicks;
	}

	/**
	 * 设置点击数
	 */
	@JsonProperty("clicks")
	public void setClicks(Long clicks) {
		this.clicks = clicks;
	}

	private String CTR;

	/**
	 * 获取CTR
	 */
	@JsonProperty("CTR")
	public String getCTR() {
		return CTR;
	}

	/**
	 * 设置CTR
	 */
	@JsonProperty("CTR")
	public void setCTR(String CTR) {
		this.CTR = CTR;
	}

	/**
	 * Money is stored as String rather than as a number, so no rounding happens here. A caller
	 * doing arithmetic must parse it, for example with BigDecimal, and must check for null first.
	 */
	private String cost;

	/**
	 * 获取点击花费
	 */
	@JsonProperty("cost")
	public String getCost() {
		return cost;
	}

	/**
	 * 设置点击花费
	 */
	@JsonProperty("cost")
	public void setCost(String cost) {
		this.cost = cost;
	}

	/**
	 * CPM is placed before CPC here, while the per-user report lists CPC first. Field order has no
	 * effect on binding, because each key is named explicitly.
	 */
	private String CPM;

	/**
	 * 获取CPM
	 */
	@JsonProperty("CPM")
	public String getCPM() {
		return CPM;
	}

	/**
	 * 设置CPM
	 */
	@JsonProperty("CPM")
	public void setCPM(String CPM) {
		this.CPM = CPM;
	}

	private String CPC;

	/**
	 * 获取CPC
	 */
	@JsonProperty("CPC")
	public String getCPC() {
		return CPC;
	}

	/**
	 * 设置CPC
	 */
	@JsonProperty("CPC")
	public void setCPC(String CPC) {
		this.CPC = CPC;
	}

	/**
	 * Orders are split into direct, indirect and total counts, and each one is set on its own with
	 * no link between the setters.
	 */
	private Long directOrderCnt;

	/**
	 * 获取直接订单数
	 */
	@JsonProperty("directOrderCnt")
	public Long getDirectOrderCnt() {
		return directOrderCnt;
	}

	/**
	 * 设置直接订单数
	 */
	@JsonProperty("directOrderCnt")
	public void setDirectOrderCnt(Long directOrderCnt) {
		this.directOrderCnt = directOrderCnt;
	}

	private String directOrderSum;

	/**
	 * 获取直接订单金额
	 */
	@JsonProperty("directOrderSum")
	public String getDirectOrderSum() {
		return directOrderSum;
	}

	/**
	 * 设置直接订单金额
	 */
	@JsonProperty("directOrderSum")
	public void setDirectOrderSum(String directOrderSum) {
		this.directOrderSum = directOrderSum;
	}

	private Long indirectOrderCnt;

	/**
	 * 获取间接订单数
	 */
	@JsonProperty("indirectOrderCnt")
	public Long getIndirectOrderCnt() {
		return indirectOrderCnt;
	}

	/**
	 * 设置间接订单数
	 */
	@JsonProperty("indirectOrderCnt")
	public void setIndirectOrderCnt(Long indirectOrderCnt) {
		this.indirectOrderCnt = indirectOrderCnt;
	}

	private String indirectOrderSum;

	/**
	 * 获取间接订单金额
	 */
	@JsonProperty("indirectOrderSum")
	public String getIndirectOrderSum() {
		return indirectOrderSum;
	}

	/**
	 * 设置间接订单金额
	 */
	@JsonProperty("indirectOrderSum")
	public void setIndirectOrderSum(String indirectOrderSum) {
		this.indirectOrderSum = indirectOrderSum;
	}

	/**
	 * The total is taken as received and never recomputed. With directOrderCnt 3 and
	 * indirectOrderCnt 2, the total stays whatever the response held, so nothing here guarantees
	 * it equals 5.
	 */
	private Long totalOrderCnt;

	/**
	 * 获取总订单数
	 */
	@JsonProperty("totalOrderCnt")
	public Long getTotalOrderCnt() {
		return totalOrderCnt;
	}

	/**
	 * 设置总订单数
	 */
	@JsonProperty("totalOrderCnt")
	public void setTotalOrderCnt(Long totalOrderCnt) {
		this.totalOrderCnt = totalOrderCnt;
	}

	private String totalOrderSum;

	/**
	 * 获取总订单金额
	 */
	@JsonProperty("totalOrderSum")
	public String getTotalOrderSum() {
		return totalOrderSum;
	}

	/**
	 * 设置总订单金额
	 */
	@JsonProperty("totalOrderSum")
	public void setTotalOrderSum(String totalOrderSum) {
		this.totalOrderSum = totalOrderSum;
	}

	/**
	 * Cart counts follow the same direct/indirect/total split, again with no sum check between the
	 * three.
	 */
	private Long directCartCnt;

	/**
	 * 获取直接加购数
	 */
	@JsonProperty("directCartCnt")
	public Long getDirectCartCnt() {
		return directCartCnt;
	}

	/**
	 * 设置直接加购数
	 */
	@JsonProperty("directCartCnt")
	public void setDirectCartCnt(Long directCartCnt) {
		this.directCartCnt = directCartCnt;
	}

	private Long indirectCartCnt;

	/**
	 * 获取间接加购数
	 */
	@JsonProperty("indirectCartCnt")
	public Long getIndirectCartCnt() {
		return indirectCartCnt;
	}

	/**
	 * 设置间接加购数
	 */
	@JsonProperty("indirectCartCnt")
	public void setIndirectCartCnt(Long indirectCartCnt) {
		this.indirectCartCnt = indirectCartCnt;
	}

	private Long totalCartCnt;

	/**
	 * 获取总加购数
	 */
	@JsonProperty("totalCartCnt")
	public Long getTotalCartCnt() {
		return totalCartCnt;
	}

	/**
	 * 设置总加购数
	 */
	@JsonProperty("totalCartCnt")
	public void setTotalCartCnt(Long totalCartCnt) {
		this.totalCartCnt = totalCartCnt;
	}

	/**
	 * The conversion rate is text from the response and is not computed here from totalOrderCnt
	 * and clicks, so calling setTotalOrderCnt or setClicks does not update it.
	 */
	private String totalOrderCVS;

	/**
	 * 获取订单转化率
	 */
	@JsonProperty("totalOrderCVS")
	public String getTotalOrderCVS() {
		return totalOrderCVS;
	}

	/**
	 * 设置订单转化率
	 */
	@JsonProperty("totalOrderCVS")
	public void setTotalOrderCVS(String totalOrderCVS) {
		this.totalOrderCVS = totalOrderCVS;
	}

	/**
	 * ROI is likewise stored as received text, and setting cost or totalOrderSum leaves it
	 * unchanged.
	 */
	private String totalOrderROI;

	/**
	 * 获取投入产出比
	 */
	@JsonProperty("totalOrderROI")
	public String getTotalOrderROI() {
		return totalOrderROI;
	}

	/**
	 * 设置投入产出比
	 */
	@JsonProperty("totalOrderROI")
	public void setTotalOrderROI(String totalOrderROI) {
		this.totalOrderROI = totalOrderROI;
	}

	/**
	 * From here on the counts are Integer rather than Long, so a caller holding a long value must
	 * narrow it before calling the setter.
	 */
	private Integer newCustomersCnt;

	/**
	 * 获取新客数
	 */
	@JsonProperty("newCustomersCnt")
	public Integer getNewCustomersCnt() {
		return newCustomersCnt;
	}

	/**
	 * 设置新客数
	 */
	@JsonProperty("newCustomersCnt")
	public void setNewCustomersCnt(Integer newCustomersCnt) {
		this.newCustomersCnt = newCustomersCnt;
	}

	private Integer visitorCnt;

	/**
	 * 获取访客数
	 */
	@JsonProperty("visitorCnt")
	public Integer getVisitorCnt() {
		return visitorCnt;
	}

	/**
	 * 设置访客数
	 */
	@JsonProperty("visitorCnt")
	public void setVisitorCnt(Integer visitorCnt) {
		this.visitorCnt = visitorCnt;
	}

	private Integer visitPageCnt;

	/**
	 * 获取进店浏览量
	 */
	@JsonProperty("visitPageCnt")
	public Integer getVisitPageCnt() {
		return visitPageCnt;
	}

	/**
	 * 设置进店浏览量
	 */
	@JsonProperty("visitPageCnt")
	public void setVisitPageCnt(Integer visitPageCnt) {
		this.visitPageCnt = visitPageCnt;
	}

	/**
	 * This is the only floating-point field, and either a JSON integer or a JSON decimal binds to
	 * it through the Double setter.
	 */
	private Double visitTimeAverage;

	/**
	 * 获取平均停留时长
	 */
	@JsonProperty("visitTimeAverage")
	public Double getVisitTimeAverage() {
		return visitTimeAverage;
	}

	/**
	 * 设置平均停留时长
	 */
	@JsonProperty("visitTimeAverage")
	public void setVisitTimeAverage(Double visitTimeAverage) {
		this.visitTimeAverage = visitTimeAverage;
	}

	private Integer depthPassengerCnt;

	/**
	 * 获取深访人数
	 */
	@JsonProperty("depthPassengerCnt")
	public Integer getDepthPassengerCnt() {
		return depthPassengerCnt;
	}

	/**
	 * 设置深访人数
	 */
	@JsonProperty("depthPassengerCnt")
	public void setDepthPassengerCnt(Integer depthPassengerCnt) {
		this.depthPassengerCnt = depthPassengerCnt;
	}

	private Integer goodsAttentionCnt;

	/**
	 * 获取宝贝关注数
	 */
	@JsonProperty("goodsAttentionCnt")
	public Integer getGoodsAttentionCnt() {
		return goodsAttentionCnt;
	}

	/**
	 * 设置宝贝关注数
	 */
	@JsonProperty("goodsAttentionCnt")
	public void setGoodsAttentionCnt(Integer goodsAttentionCnt) {
		this.goodsAttentionCnt = goodsAttentionCnt;
	}

	private Integer shopAttentionCnt;

	/**
	 * 获取店铺关注数
	 */
	@JsonProperty("shopAttentionCnt")
	public Integer getShopAttentionCnt() {
		return shopAttentionCnt;
	}

	/**
	 * 设置店铺关注数
	 */
	@JsonProperty("shopAttentionCnt")
	public void setShopAttentionCnt(Integer shopAttentionCnt) {
		this.shopAttentionCnt = shopAttentionCnt;
	}

	private Integer preorderCnt;

	/**
	 * 获取预约成团件数
	 */
	@JsonProperty("preorderCnt")
	public Integer getPreorderCnt() {
		return preorderCnt;
	}

	/**
	 * 设置预约成团件数
	 */
	@JsonProperty("preorderCnt")
	public void setPreorderCnt(Integer preorderCnt) {
		this.preorderCnt = preorderCnt;
	}

	/**
	 * This is the last field. A new metric needs a private field plus a getter and setter that are
	 * both annotated with the exact key, matching the existing pairs.
	 */
	private Integer couponCnt;

	/**
	 * 获取领取优惠券
	 */
	@JsonProperty("couponCnt")
	public Integer getCouponCnt() {
		return couponCnt;
	}

	/**
	 * 设置领取优惠券
	 */
	@JsonProperty("couponCnt")
	public void setCouponCnt(Integer couponCnt) {
		this.couponCnt = couponCnt;
	}

}
