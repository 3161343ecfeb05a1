package com.jd.open.api.sdk.domain.jingzhuntong.HaitouReportProvider.response.getAccountListReport;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class Map implements Serializable {


	//日期
	private String date;

	/**
	 * 日期
	 * @param date
	 */
	@JsonProperty("date")
	public void setDate(String date){
		// The date stays as the text received. Nothing here parses it or checks its format.
		this.date = date;
	}

	/**
	 * 日期
	 * @return date
	 */
	@JsonProperty("date")
	public String getDate(){
		return date;
	}

	//用户名
	private String pin;

	/**
	 * 用户名
	 * @param pin
	 */
	@JsonProperty("pin")
	public void setPin(String pin){
		this.pin = pin;
	}

	/**
	 * 用户名
	 * @return pin
	 */
	@JsonProperty("pin")
	public String getPin(){
		return pin;
	}

	//曝光量
	private Long impressions;

	/**
	 * 曝光量
	 * @param impressions
	 */
	@JsonProperty("impressions")
	public void setImpressions(Long impressions){
		// All fields are boxed types, so a key missing from the response leaves null. Unboxing
		// such a getter into long or int throws NullPointerException.
		this.impressions = impressions;
	}

	/**
	 * 曝光量
	 * @return impressions
	 */
	@JsonProperty("impressions")
	public Long getImpressions(){
		return impressions;
	}

	//点击量
	private Long clicks;

	/**
	 * 点击量
	 * @param clicks
	 */
	@JsonProperty("clicks")
	public void setClicks(Long clicks){
		this.clicks = clicks;
	}

	/**
	 * 点击量
	 * @return clicks
	 */
	@JsonProperty("clicks")
	public Long getClicks(){
		return clicks;
	}

	//点击率
	private String CTR;

	/**
	 * 点击率
	 * @param CTR
	 */
	@JsonProperty("CTR")
	public void setCTR(String CTR){
		// The explicit "CTR" key matters. Jackson's bean naming would derive "ctr" from getCTR, so
		// without the annotation the uppercase key would no longer bind.
		this.CTR = CTR;
	}

	/**
	 * 点击率
	 * @return CTR
	 */
	@JsonProperty("CTR")
	public String getCTR(){
		// The rate is kept as text and never recomputed from clicks and impressions here. By the
		// usual definition, 30 clicks on 1000 impressions gives 0.03, or 3%. The string carries
		// whichever form the response sends.
		return CTR;
	}

	//消费(元)
	private String cost;

	/**
	 * 消费(元)
	 * @param cost
	 */
	@JsonProperty("cost")
	public void setCost(String cost){
		// Amounts in yuan stay as strings, so any sum or comparison needs parsing first, e.g. new
		// BigDecimal(getCost()). That call fails on null or non-numeric text.
		this.cost = cost;
	}

	/**
	 * 消费(元)
	 * @return cost
	 */
	@JsonProperty("cost")
	public String getCost(){
		return cost;
	}

	//千次曝光成本(元)
	private String CPM;

	/**
	 * 千次曝光成本(元)
	 * @param CPM
	 */
	@JsonProperty("CPM")
	public void setCPM(String CPM){
		// As with CTR, the annotation keeps the uppercase key "CPM" instead of the derived "cpm".
		// By the usual definition, cost 50 over 20000 impressions gives 50 / 20000 × 1000 = 2.5
		// yuan.
		this.CPM = CPM;
	}

	/**
	 * 千次曝光成本(元)
	 * @return CPM
	 */
	@JsonProperty("CPM")
	public String getCPM(){
		return CPM;
	}

	//点击成本(元)
	private String CPC;

	/**
	 * 点击成本(元)
	 * @param CPC
	 */
	@JsonProperty("CPC")
	public void setCPC(String CPC){
		// The annotation keeps the key "CPC" instead of "cpc". By the usual definition, cost 50
		// over 40 clicks gives 1.25 yuan per click. It is not derived from cost and clicks here.
		this.CPC = CPC;
	}

	/**
	 * 点击成本(元)
	 * @return CPC
	 */
	@JsonProperty("CPC")
	public String getCPC(){
		return CPC;
	}

	//直接订单量
	private Long directOrderCnt;

	/**
	 * 直接订单量
	 * @param directOrderCnt
	 */
	@JsonProperty("directOrderCnt")
	public void setDirectOrderCnt(Long directOrderCnt){
		this.directOrderCnt = directOrderCnt;
	}

	/**
	 * 直接订单量
	 * @return directOrderCnt
	 */
	@JsonProperty("directOrderCnt")
	public Long getDirectOrderCnt(){
		return directOrderCnt;
	}

	//直接订单金额
	private String directOrderSum;

	/**
	 * 直接订单金额
	 * @param directOrderSum
	 */
	@JsonProperty("directOrderSum")
	public void setDirectOrderSum(String directOrderSum){
		this.directOrderSum = directOrderSum;
	}

	/**
	 * 直接订单金额
	 * @return directOrderSum
	 */
	@JsonProperty("directOrderSum")
	public String getDirectOrderSum(){
		return directOrderSum;
	}

	//间接订单量
	private Long indirectOrderCnt;

	/**
	 * 间接订单量
	 * @param indirectOrderCnt
	 */
	@JsonProperty("indirectOrderCnt")
	public void setIndirectOrderCnt(Long indirectOrderCnt){
		this.indirectOrderCnt = indirectOrderCnt;
	}

	/**
	 * 间接订单量
	 * @return indirectOrderCnt
	 */
	@JsonProperty("indirectOrderCnt")
	public Long getIndirectOrderCnt(){
		return indirectOrderCnt;
	}

	//间接订单金额
	private String indirectOrderSum;

	/**
	 * 间接订单金额
	 * @param indirectOrderSum
	 */
	@JsonProperty("indirectOrderSum")
	public void setIndirectOrderSum(String indirectOrderSum){
		this.indirectOrderSum = indirectOrderSum;
	}

	/**
	 * 间接订单金额
	 * @return indirectOrderSum
	 */
	@JsonProperty("indirectOrderSum")
	public String getIndirectOrderSum(){
		return indirectOrderSum;
	}

	//总订单量
	private Long totalOrderCnt;

	/**
	 * 总订单量
	 * @param totalOrderCnt
	 */
	@JsonProperty("totalOrderCnt")
	public void setTotalOrderCnt(Long totalOrderCnt){
		// The total is stored as received. Setting the direct or indirect count never updates it,
		// so after manual edits the three can disagree.
		this.totalOrderCnt = totalOrderCnt;
	}

	/**
	 * 总订单量
	 * @return totalOrderCnt
	 */
	@JsonProperty("totalOrderCnt")
	public Long getTotalOrderCnt(){
		return totalOrderCnt;
	}

	//总订单金额
	private String totalOrderSum;

	/**
	 * 总订单金额
	 * @param totalOrderSum
	 */
	@JsonProperty("totalOrderSum")
	public void setTotalOrderSum(String totalOrderSum){
		// Like the count total, this amount is not the sum of the direct and indirect amounts
		// computed here.
		this.totalOrderSum = totalOrderSum;
	}

	/**
	 * 总订单金额
	 * @return totalOrderSum
	 */
	@JsonProperty("totalOrderSum")
	public String getTotalOrderSum(){
		return totalOrderSum;
	}

	//直接加购数
	private Long directCartCnt;

	/**
	 * 直接加购数
	 * @param directCartCnt
	 */
	@JsonProperty("directCartCnt")
	public void setDirectCartCnt(Long directCartCnt){
		this.directCartCnt = directCartCnt;
	}

	/**
	 * 直接加购数
	 * @return directCartCnt
	 */
	@JsonProperty("directCartCnt")
	public Long getDirectCartCnt(){
		return directCartCnt;
	}

	//间接加购数
	private Long indirectCartCnt;

	/**
	 * 间接加购数
	 * @param indirectCartCnt
	 */
	@JsonProperty("indirectCartCnt")
	public void setIndirectCartCnt(Long indirectCartCnt){
		this.indirectCartCnt = indirectCartCnt;
	}

	/**
	 * 间接加购数
	 * @return indirectCartCnt
	 */
	@JsonProperty("indirectCartCnt")
	public Long getIndirectCartCnt(){
		return indirectCartCnt;
	}

	//总加购数
	private Long totalCartCnt;

	/**
	 * 总加购数
	 * @param totalCartCnt
	 */
	@JsonProperty("totalCartCnt")
	public void setTotalCartCnt(Long totalCartCnt){
		// Taken as received, not recomputed from the direct and indirect cart counts.
		this.totalCartCnt = totalCartCnt;
	}

	/**
	 * 总加购数
	 * @return totalCartCnt
	 */
	@JsonProperty("totalCartCnt")
	public Long getTotalCartCnt(){
		return totalCartCnt;
	}

	//总订单转化率
	private String totalOrderCVS;

	/**
	 * 总订单转化率
	 * @param totalOrderCVS
	 */
	@JsonProperty("totalOrderCVS")
	public void setTotalOrderCVS(String totalOrderCVS){
		// The conversion rate and the ROI below are plain text with no conversion or range check
		// in this class.
		this.totalOrderCVS = totalOrderCVS;
	}

	/**
	 * 总订单转化率
	 * @return totalOrderCVS
	 */
	@JsonProperty("totalOrderCVS")
	public String getTotalOrderCVS(){
		return totalOrderCVS;
	}

	//总投资回报率
	private String totalOrderROI;

	/**
	 * 总投资回报率
	 * @param totalOrderROI
	 */
	@JsonProperty("totalOrderROI")
	public void setTotalOrderROI(String totalOrderROI){
		this.totalOrderROI = totalOrderROI;
	}

	/**
	 * 总投资回报率
	 * @return totalOrderROI
	 */
	@JsonProperty("totalOrderROI")
	public String getTotalOrderROI(){
		return totalOrderROI;
	}

	//新增客户数
	private Integer newCustomersCnt;

	/**
	 * 新增客户数
	 * @param newCustomersCnt
	 */
	@JsonProperty("newCustomersCnt")
	public void setNewCustomersCnt(Integer newCustomersCnt){
		// From here on the counts are Integer rather than Long like the order and cart counts.
		// Code that treats all counts alike must handle both types.
		this.newCustomersCnt = newCustomersCnt;
	}

	/**
	 * 新增客户数
	 * @return newCustomersCnt
	 */
	@JsonProperty("newCustomersCnt")
	public Integer getNewCustomersCnt(){
		return newCustomersCnt;
	}

	//到访人数
	private Integer visitorCnt;

	/**
	 * 到访人数
	 * @param visitorCnt
	 */
	@JsonProperty("visitorCnt")
	public void setVisitorCnt(Integer visitorCnt){
		this.visitorCnt = visitorCnt;
	}

	/**
	 * 到访人数
	 * @return visitorCnt
	 */
	@JsonProperty("visitorCnt")
	public Integer getVisitorCnt(){
		return visitorCnt;
	}

	//到访页面数
	private Integer visitPageCnt;

	/**
	 * 到访页面数
	 * @param visitPageCnt
	 */
	@JsonProperty("visitPageCnt")
	public void setVisitPageCnt(Integer visitPageCnt){
		this.visitPageCnt = visitPageCnt;
	}

	/**
	 * 到访页面数
	 * @return visitPageCnt
	 */
	@JsonProperty("visitPageCnt")
	public Integer getVisitPageCnt(){
		return visitPageCnt;
	}

	//人均到访时长(秒)
	private Double visitTimeAverage;

	/**
	 * 人均到访时长(秒)
	 * @param visitTimeAverage
	 */
	@JsonProperty("visitTimeAverage")
	public void setVisitTimeAverage(Double visitTimeAverage){
		// Double allows fractional seconds. No rounding is applied here.
		this.visitTimeAverage = visitTimeAverage;
	}

	/**
	 * 人均到访时长(秒)
	 * @return visitTimeAverage
	 */
	@JsonProperty("visitTimeAverage")
	public Double getVisitTimeAverage(){
		return visitTimeAverage;
	}

	//深度访客数
	private Integer depthPassengerCnt;

	/**
	 * 深度访客数
	 * @param depthPassengerCnt
	 */
	@JsonProperty("depthPassengerCnt")
	public void setDepthPassengerCnt(Integer depthPassengerCnt){
		this.depthPassengerCnt = depthPassengerCnt;
	}

	/**
	 * 深度访客数
	 * @return depthPassengerCnt
	 */
	@JsonProperty("depthPassengerCnt")
	public Integer getDepthPassengerCnt(){
		return depthPassengerCnt;
	}

	//关注店铺数量
	private Integer shopAttentionCnt;

	/**
	 * 关注店铺数量
	 * @param shopAttentionCnt
	 */
	@JsonProperty("shopAttentionCnt")
	public void setShopAttentionCnt(Integer shopAttentionCnt){
		this.shopAttentionCnt = shopAttentionCnt;
	}

	/**
	 * 关注店铺数量
	 * @return shopAttentionCnt
	 */
	@JsonProperty("shopAttentionCnt")
	public Integer getShopAttentionCnt(){
		return shopAttentionCnt;
	}

	//关注商品数
	private Integer goodsAttentionCnt;

	/**
	 * 关注商品数
	 * @param goodsAttentionCnt
	 */
	@JsonProperty("goodsAttentionCnt")
	public void setGoodsAttentionCnt(Integer goodsAttentionCnt){
		this.goodsAttentionCnt = goodsAttentionCnt;
	}

	/**
	 * 关注商品数
	 * @return goodsAttentionCnt
	 */
	@JsonProperty("goodsAttentionCnt")
	public Integer getGoodsAttentionCnt(){
		return goodsAttentionCnt;
	}

	//预约询单量
	private Integer preorderCnt;

	/**
	 * 预约询单量
	 * @param preorderCnt
	 */
	@JsonProperty("preorderCnt")
	public void setPreorderCnt(Integer preorderCnt){
		this.preorderCnt = preorderCnt;
	}

	/**
	 * 预约询单量
	 * @return preorderCnt
	 */
	@JsonProperty("preorderCnt")
	public Integer getPreorderCnt(){
		return preorderCnt;
	}

	//领券数
	private Integer couponCnt;

	/**
	 * 领券数
	 * @param couponCnt
	 */
	@JsonProperty("couponCnt")
	public void setCouponCnt(Integer couponCnt){
		this.couponCnt = couponCnt;
	}

	/**
	 * 领券数
	 * @return couponCnt
	 */
	@JsonProperty("couponCnt")
	public Integer getCouponCnt(){
		return couponCnt;
	}

}
