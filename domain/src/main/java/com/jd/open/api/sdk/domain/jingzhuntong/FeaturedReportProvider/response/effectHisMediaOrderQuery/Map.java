/*
 * Holds one row of a historical media order effect report, bound from JSON by Jackson 1.x through
 * the @JsonProperty on each getter and setter. Counts are typed Integer, while amounts and rates
 * such as cost, CTR, CPM, CPC, conversion rate and ROI are typed String. Callers therefore get
 * that text exactly as the response sent it, and must parse it themselves. No method computes or
 * checks anything: each setter stores its argument and each getter returns it, and a field stays
 * null when its key is absent.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.FeaturedReportProvider.response.effectHisMediaOrderQuery;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Inside this package the simple name Map resolves to this class, not java.util.Map, unless a file
 * imports java.util.Map; that is why PageList writes java.util.Map out in full for its ext field.
 */
public class Map  implements Serializable{

	
	/**
	* 投放位置名称
	*/
	private String name;

	@JsonProperty("name")
	public void setName(String name){
		this.name = name;
	}
	@JsonProperty("name")
	public String getName(){
		return this.name;
	}
	/**
	* 展现数
	*/
	private Integer impressions;

	@JsonProperty("impressions")
	public void setImpressions(Integer impressions){
		this.impressions = impressions;
	}
	/**
	 * Returns null when the response had no impressions key, and assigning that result to an int
	 * unboxes it and throws NullPointerException.
	 */
	@JsonProperty("impressions")
	public Integer getImpressions(){
		return this.impressions;
	}
	/**
	* 点击数
	*/
	private Integer clicks;

	@JsonProperty("clicks")
	public void setClicks(Integer clicks){
		this.clicks = clicks;
	}
	@JsonProperty("clicks")
	public Integer getClicks(){
		return this.clicks;
	}
	/**
	* 点击率
	*/
	private String CTR;

	/**
	 * The explicit key matters here: without it Jackson would derive the name from getCTR/setCTR
	 * by lowercasing the leading capitals, giving "ctr", and an upper-case "CTR" key would not
	 * bind.
	 */
	@JsonProperty("CTR")
	public void setCTR(String CTR){
		this.CTR = CTR;
	}
	@JsonProperty("CTR")
	public String getCTR(){
		return this.CTR;
	}
	/**
	* 总花费
	*/
	private String cost;

	/**
	 * Kept as text, so "12.50" and "12.5" stay distinct here; arithmetic needs a parse by the
	 * caller, and new BigDecimal or Double.parseDouble throws on non-numeric text.
	 */
	@JsonProperty("cost")
	public void setCost(String cost){
		this.cost = cost;
	}
	@JsonProperty("cost")
	public String getCost(){
		return this.cost;
	}
	/**
	* 千展成本
	*/
	private String CPM;

	/**
	 * As with CTR, the annotation keeps the upper-case key "CPM"; the derived name would be "cpm".
	 */
	@JsonProperty("CPM")
	public void setCPM(String CPM){
		this.CPM = CPM;
	}
	@JsonProperty("CPM")
	public String getCPM(){
		return this.CPM;
	}
	/**
	* 点击花费
	*/
	private String CPC;

	/**
	 * Same reason as CPM: the annotation pins the key to "CPC" rather than "cpc".
	 */
	@JsonProperty("CPC")
	public void setCPC(String CPC){
		this.CPC = CPC;
	}
	@JsonProperty("CPC")
	public String getCPC(){
		return this.CPC;
	}
	/**
	* 直接购买订单量
	*/
	private Integer directOrderCnt;

	@JsonProperty("directOrderCnt")
	public void setDirectOrderCnt(Integer directOrderCnt){
		this.directOrderCnt = directOrderCnt;
	}
	@JsonProperty("directOrderCnt")
	public Integer getDirectOrderCnt(){
		return this.directOrderCnt;
	}
	/**
	* 直接购买金额
	*/
	private String directOrderSum;

	@JsonProperty("directOrderSum")
	public void setDirectOrderSum(String directOrderSum){
		this.directOrderSum = directOrderSum;
	}
	@JsonProperty("directOrderSum")
	public String getDirectOrderSum(){
		return this.directOrderSum;
	}
	/**
	* 间接购买订单量
	*/
	private Integer indirectOrderCnt;

	@JsonProperty("indirectOrderCnt")
	public void setIndirectOrderCnt(Integer indirectOrderCnt){
		this.indirectOrderCnt = indirectOrderCnt;
	}
	@JsonProperty("indirectOrderCnt")
	public Integer getIndirectOrderCnt(){
		return this.indirectOrderCnt;
	}
	/**
	* 间接购买金额
	*/
	private String indirectOrderSum;

	@JsonProperty("indirectOrderSum")
	public void setIndirectOrderSum(String indirectOrderSum){
		this.indirectOrderSum = indirectOrderSum;
	}
	@JsonProperty("indirectOrderSum")
	public String getIndirectOrderSum(){
		return this.indirectOrderSum;
	}
	/**
	* 总订单量
	*/
	private Integer totalOrderCnt;

	/**
	 * Stored independently of directOrderCnt and indirectOrderCnt: nothing checks that, say, 3
	 * direct plus 2 indirect orders gives a total of 5, so the value is whatever the response
	 * supplied.
	 */
	@JsonProperty("totalOrderCnt")
	public void setTotalOrderCnt(Integer totalOrderCnt){
		this.totalOrderCnt = totalOrderCnt;
	}
	@JsonProperty("totalOrderCnt")
	public Integer getTotalOrderCnt(){
		return this.totalOrderCnt;
	}
	/**
	* 总订单金额
	*/
	private String totalOrderSum;

	@JsonProperty("totalOrderSum")
	public void setTotalOrderSum(String totalOrderSum){
		this.totalOrderSum = totalOrderSum;
	}
	@JsonProperty("totalOrderSum")
	public String getTotalOrderSum(){
		return this.totalOrderSum;
	}
	/**
	* 直接购物车量
	*/
	private Integer directCartCnt;

	@JsonProperty("directCartCnt")
	public void setDirectCartCnt(Integer directCartCnt){
		this.directCartCnt = directCartCnt;
	}
	@JsonProperty("directCartCnt")
	public Integer getDirectCartCnt(){
		return this.directCartCnt;
	}
	/**
	* 间接购物车量
	*/
	private Integer indirectCartCnt;

	@JsonProperty("indirectCartCnt")
	public void setIndirectCartCnt(Integer indirectCartCnt){
		this.indirectCartCnt = indirectCartCnt;
	}
	@JsonProperty("indirectCartCnt")
	public Integer getIndirectCartCnt(){
		return this.indirectCartCnt;
	}
	/**
	* 总购物车量
	*/
	private Integer totalCartCnt;

	/**
	 * Like totalOrderCnt, this total is not derived from directCartCnt and indirectCartCnt here.
	 */
	@JsonProperty("totalCartCnt")
	public void setTotalCartCnt(Integer totalCartCnt){
		this.totalCartCnt = totalCartCnt;
	}
	@JsonProperty("totalCartCnt")
	public Integer getTotalCartCnt(){
		return this.totalCartCnt;
	}
	/**
	* 订单转化率
	*/
	private String totalOrderCVS;

	/**
	 * A rate held as a String, so its format, for example with or without a percent sign, is left
	 * to the response and to the caller's parsing.
	 */
	@JsonProperty("totalOrderCVS")
	public void setTotalOrderCVS(String totalOrderCVS){
		this.totalOrderCVS = totalOrderCVS;
	}
	@JsonProperty("totalOrderCVS")
	public String getTotalOrderCVS(){
		return this.totalOrderCVS;
	}
	/**
	* 投入产出比
	*/
	private String totalOrderROI;

	@JsonProperty("totalOrderROI")
	public void setTotalOrderROI(String totalOrderROI){
		this.totalOrderROI = totalOrderROI;
	}
	@JsonProperty("totalOrderROI")
	public String getTotalOrderROI(){
		return this.totalOrderROI;
	}
	/**
	* 新客数量
	*/
	private Integer newCustomersCnt;

	@JsonProperty("newCustomersCnt")
	public void setNewCustomersCnt(Integer newCustomersCnt){
		this.newCustomersCnt = newCustomersCnt;
	}
	@JsonProperty("newCustomersCnt")
	public Integer getNewCustomersCnt(){
		return this.newCustomersCnt;
	}
	/**
	* 访客数
	*/
	private Integer visitorCnt;

	@JsonProperty("visitorCnt")
	public void setVisitorCnt(Integer visitorCnt){
		this.visitorCnt = visitorCnt;
	}
	@JsonProperty("visitorCnt")
	public Integer getVisitorCnt(){
		return this.visitorCnt;
	}
	/**
	* 浏览量
	*/
	private Integer visitPageCnt;

	@JsonProperty("visitPageCnt")
	public void setVisitPageCnt(Integer visitPageCnt){
		this.visitPageCnt = visitPageCnt;
	}
	@JsonProperty("visitPageCnt")
	public Integer getVisitPageCnt(){
		return this.visitPageCnt;
	}
	/**
	* 平均访问时长
	*/
	private Integer visitTimeAverage;

	@JsonProperty("visitTimeAverage")
	public void setVisitTimeAverage(Integer visitTimeAverage){
		this.visitTimeAverage = visitTimeAverage;
	}
	@JsonProperty("visitTimeAverage")
	public Integer getVisitTimeAverage(){
		return this.visitTimeAverage;
	}
	/**
	* 深访客数
	*/
	private Integer depthPassengerCnt;

	@JsonProperty("depthPassengerCnt")
	public void setDepthPassengerCnt(Integer depthPassengerCnt){
		this.depthPassengerCnt = depthPassengerCnt;
	}
	@JsonProperty("depthPassengerCnt")
	public Integer getDepthPassengerCnt(){
		return this.depthPassengerCnt;
	}
	/**
	* 商品关注量
	*/
	private Integer goodsAttentionCnt;

	@JsonProperty("goodsAttentionCnt")
	public void setGoodsAttentionCnt(Integer goodsAttentionCnt){
		this.goodsAttentionCnt = goodsAttentionCnt;
	}
	@JsonProperty("goodsAttentionCnt")
	public Integer getGoodsAttentionCnt(){
		return this.goodsAttentionCnt;
	}
	/**
	* 店铺关注量
	*/
	private Integer shopAttentionCnt;

	@JsonProperty("shopAttentionCnt")
	public void setShopAttentionCnt(Integer shopAttentionCnt){
		this.shopAttentionCnt = shopAttentionCnt;
	}
	@JsonProperty("shopAttentionCnt")
	public Integer getShopAttentionCnt(){
		return this.shopAttentionCnt;
	}
	/**
	* 订金支付笔数
	*/
	private Integer preorderCnt;

	@JsonProperty("preorderCnt")
	public void setPreorderCnt(Integer preorderCnt){
		this.preorderCnt = preorderCnt;
	}
	@JsonProperty("preorderCnt")
	public Integer getPreorderCnt(){
		return this.preorderCnt;
	}
	/**
	* 优惠券领取量
	*/
	private Integer couponCnt;

	/**
	 * Like the other counts, this is null rather than zero when absent, so a sum across rows must
	 * handle null before adding.
	 */
	@JsonProperty("couponCnt")
	public void setCouponCnt(Integer couponCnt){
		this.couponCnt = couponCnt;
	}
	@JsonProperty("couponCnt")
	public Integer getCouponCnt(){
		return this.couponCnt;
	}

}
