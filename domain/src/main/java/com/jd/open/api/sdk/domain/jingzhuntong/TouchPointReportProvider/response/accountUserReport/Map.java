/*
 * Holds one report row broken down by date and user pin, bound by Jackson 1.x through
 * @JsonProperty on each getter/setter pair. It carries the same metrics as the package-level row
 * but has none of the package, campaign or group IDs. Fields are boxed, so missing keys stay null.
 * Amounts and ratios are raw Strings, counts are Long or Integer, and average stay time is a
 * Double. Rows are collected in the datas list of this package's PageList.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.TouchPointReportProvider.response.accountUserReport;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 账户维度报表
 */
public class Map implements Serializable {

	/**
	 * Kept as the raw String from the response, with no format check or parsing.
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
	 * Together with date, pin is the only key of the row. It is a plain String with no format or
	 * emptiness check.
	 */
	private String pin;

	/**
	 * 获取用户(pin)
	 */
	@JsonProperty("pin")
	public String getPin() {
		return pin;
	}

	/**
	 * 设置用户(pin)
	 */
	@JsonProperty("pin")
	public void setPin(String pin) {
		this.pin = pin;
	}

	/**
	 * Counts in this block are Long, and they stay null rather than 0 when the key is missing.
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
	 * The amount is kept as text, unparsed, so a caller must convert it and handle null before
	 * doing any arithmetic.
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
	 * CPC comes before CPM here, the reverse of the package-level row. Since each accessor names
	 * its own key, the order changes nothing in binding.
	 */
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

	/**
	 * Direct, indirect and total order counts are three separate fields, and no setter updates or
	 * checks the others.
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
	 * The total is stored as received. For example, direct 4 plus indirect 1 does not force this
	 * field to be 5.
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
	 * The conversion rate is received text and is not recalculated when the order or click setters
	 * are called.
	 */
	private String totalOrderCVS;

	/**
	 * 获取总订单转换率
	 */
	@JsonProperty("totalOrderCVS")
	public String getTotalOrderCVS() {
		return totalOrderCVS;
	}

	/**
	 * 设置总订单转换率
	 */
	@JsonProperty("totalOrderCVS")
	public void setTotalOrderCVS(String totalOrderCVS) {
		this.totalOrderCVS = totalOrderCVS;
	}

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
	 * The remaining counts are Integer, narrower than the Long order and cart counts above.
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
	 * This is the only floating-point field, and it accepts a JSON integer or a JSON decimal.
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
	 * 获取商品收藏人数
	 */
	@JsonProperty("goodsAttentionCnt")
	public Integer getGoodsAttentionCnt() {
		return goodsAttentionCnt;
	}

	/**
	 * 设置商品收藏人数
	 */
	@JsonProperty("goodsAttentionCnt")
	public void setGoodsAttentionCnt(Integer goodsAttentionCnt) {
		this.goodsAttentionCnt = goodsAttentionCnt;
	}

	private Integer shopAttentionCnt;

	/**
	 * 获取店铺收藏人数
	 */
	@JsonProperty("shopAttentionCnt")
	public Integer getShopAttentionCnt() {
		return shopAttentionCnt;
	}

	/**
	 * 设置店铺收藏人数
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
	 * This is the last field. Any added metric needs a matching annotated getter/setter pair with
	 * its exact key.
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
