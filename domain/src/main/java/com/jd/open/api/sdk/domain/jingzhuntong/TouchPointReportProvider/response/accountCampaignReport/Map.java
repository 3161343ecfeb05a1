/*
 * Holds one row of the campaign-level report as a serializable bean that Jackson 1.x binds by the
 * key on each getter and setter. It starts with the date and the campaign's identity, followed by
 * traffic, cost, order, cart and visitor figures. Counts are Long or Integer. Rates, money and
 * ratios such as CTR, cost, CPM, CPC, the order sums, totalOrderCVS and totalOrderROI are String,
 * so they reach callers as text and must be parsed before any arithmetic. Keys absent from the
 * JSON leave their fields null.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.TouchPointReportProvider.response.accountCampaignReport;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * As in the ad report package, the name Map hides java.util.Map for simple-name use in this file
 * and in this package's PageList.
 */
public class Map implements Serializable{

	/**
	日期
	*/
	private String date;

	/**
	广告计划主键id
	*/
	private Long campaignId;

	/**
	广告计划主键名字
	*/
	private String campaignName;

	/**
	广告计划推广商品类型
	*/
	private Integer campaignType;

	/**
	广告计划收费类型
	*/
	private Integer adBillingType;

	/**
	展示次数
	*/
	private Long impressions;

	/**
	点击量
	*/
	private Long clicks;

	/**
	点击率
	*/
	private String CTR;

	/**
	消费
	*/
	private String cost;

	/**
	千次展示成本
	*/
	private String CPM;

	/**
	点击平均成本
	*/
	private String CPC;

	/**
	直接订单量
	*/
	private Long directOrderCnt;

	/**
	直接订单额
	*/
	private String directOrderSum;

	/**
	间接订单量
	*/
	private Long indirectOrderCnt;

	/**
	间接订单额
	*/
	private String indirectOrderSum;

	/**
	总订单量
	*/
	private Long totalOrderCnt;

	/**
	总订单额
	*/
	private String totalOrderSum;

	/**
	点击并加入购物车数量
	*/
	private Long directCartCnt;

	/**
	非点击并加入购物车数量
	*/
	private Long indirectCartCnt;

	/**
	加入购物车总数量
	*/
	private Long totalCartCnt;

	/**
	总订单转化率
	*/
	private String totalOrderCVS;

	/**
	广告花费回报率
	*/
	private String totalOrderROI;

	/**
	新客数
	*/
	private Integer newCustomersCnt;

	/**
	访客数
	*/
	private Integer visitorCnt;

	/**
	页面浏览量
	*/
	private Integer visitPageCnt;

	/**
	访客平均停留时长
	*/
	private Double visitTimeAverage;

	/**
	加购人数
	*/
	private Integer depthPassengerCnt;

	/**
	关注宝贝数
	*/
	private Integer goodsAttentionCnt;

	/**
	关注店铺数
	*/
	private Integer shopAttentionCnt;

	/**
	成交单量
	*/
	private Integer preorderCnt;

	/**
	优惠券领取量
	*/
	private Integer couponCnt;

	/**
	 * date is kept as the string received, and the class does no date parsing or format check.
	 */
	@JsonProperty("date")
	public void setDate(String date){
		this.date = date;
	}
	@JsonProperty("date")
	public String getDate(){
		return this.date;
	}

	@JsonProperty("campaignId")
	public void setCampaignId(Long campaignId){
		this.campaignId = campaignId;
	}
	@JsonProperty("campaignId")
	public Long getCampaignId(){
		return this.campaignId;
	}

	@JsonProperty("campaignName")
	public void setCampaignName(String campaignName){
		this.campaignName = campaignName;
	}
	@JsonProperty("campaignName")
	public String getCampaignName(){
		return this.campaignName;
	}

	@JsonProperty("campaignType")
	public void setCampaignType(Integer campaignType){
		this.campaignType = campaignType;
	}
	@JsonProperty("campaignType")
	public Integer getCampaignType(){
		return this.campaignType;
	}

	@JsonProperty("adBillingType")
	public void setAdBillingType(Integer adBillingType){
		this.adBillingType = adBillingType;
	}
	@JsonProperty("adBillingType")
	public Integer getAdBillingType(){
		return this.adBillingType;
	}

	/**
	 * impressions and clicks are Long, so they can hold counts above 2,147,483,647, the upper
	 * limit of the Integer fields further down.
	 */
	@JsonProperty("impressions")
	public void setImpressions(Long impressions){
		this.impressions = impressions;
	}
	@JsonProperty("impressions")
	public Long getImpressions(){
		return this.impressions;
	}

	@JsonProperty("clicks")
	public void setClicks(Long clicks){
		this.clicks = clicks;
	}
	@JsonProperty("clicks")
	public Long getClicks(){
		return this.clicks;
	}

	@JsonProperty("CTR")
	public void setCTR(String CTR){
		this.CTR = CTR;
	}
	@JsonProperty("CTR")
	public String getCTR(){
		return this.CTR;
	}

	/**
	 * cost is text, not a number. A caller that sums cost over rows must parse each value and must
	 * handle null on its own, since a missing key leaves the field null.
	 */
	@JsonProperty("cost")
	public void setCost(String cost){
		this.cost = cost;
	}
	@JsonProperty("cost")
	public String getCost(){
		return this.cost;
	}

	@JsonProperty("CPM")
	public void setCPM(String CPM){
		this.CPM = CPM;
	}
	@JsonProperty("CPM")
	public String getCPM(){
		return this.CPM;
	}

	@JsonProperty("CPC")
	public void setCPC(String CPC){
		this.CPC = CPC;
	}
	@JsonProperty("CPC")
	public String getCPC(){
		return this.CPC;
	}

	/**
	 * The direct, indirect and total order counts are set separately from the JSON. The bean never
	 * checks that the total equals direct plus indirect, so 3 and 2 are not forced to give 5.
	 */
	@JsonProperty("directOrderCnt")
	public void setDirectOrderCnt(Long directOrderCnt){
		this.directOrderCnt = directOrderCnt;
	}
	@JsonProperty("directOrderCnt")
	public Long getDirectOrderCnt(){
		return this.directOrderCnt;
	}

	@JsonProperty("directOrderSum")
	public void setDirectOrderSum(String directOrderSum){
		this.directOrderSum = directOrderSum;
	}
	@JsonProperty("directOrderSum")
	public String getDirectOrderSum(){
		return this.directOrderSum;
	}

	@JsonProperty("indirectOrderCnt")
	public void setIndirectOrderCnt(Long indirectOrderCnt){
		this.indirectOrderCnt = indirectOrderCnt;
	}
	@JsonProperty("indirectOrderCnt")
	public Long getIndirectOrderCnt(){
		return this.indirectOrderCnt;
	}

	@JsonProperty("indirectOrderSum")
	public void setIndirectOrderSum(String indirectOrderSum){
		this.indirectOrderSum = indirectOrderSum;
	}
	@JsonProperty("indirectOrderSum")
	public String getIndirectOrderSum(){
		return this.indirectOrderSum;
	}

	@JsonProperty("totalOrderCnt")
	public void setTotalOrderCnt(Long totalOrderCnt){
		this.totalOrderCnt = totalOrderCnt;
	}
	@JsonProperty("totalOrderCnt")
	public Long getTotalOrderCnt(){
		return this.totalOrderCnt;
	}

	@JsonProperty("totalOrderSum")
	public void setTotalOrderSum(String totalOrderSum){
		this.totalOrderSum = totalOrderSum;
	}
	@JsonProperty("totalOrderSum")
	public String getTotalOrderSum(){
		return this.totalOrderSum;
	}

	/**
	 * The cart counts are filled the same way, and the bean does not tie totalCartCnt to
	 * directCartCnt plus indirectCartCnt.
	 */
	@JsonProperty("directCartCnt")
	public void setDirectCartCnt(Long directCartCnt){
		this.directCartCnt = directCartCnt;
	}
	@JsonProperty("directCartCnt")
	public Long getDirectCartCnt(){
		return this.directCartCnt;
	}

	@JsonProperty("indirectCartCnt")
	public void setIndirectCartCnt(Long indirectCartCnt){
		this.indirectCartCnt = indirectCartCnt;
	}
	@JsonProperty("indirectCartCnt")
	public Long getIndirectCartCnt(){
		return this.indirectCartCnt;
	}

	@JsonProperty("totalCartCnt")
	public void setTotalCartCnt(Long totalCartCnt){
		this.totalCartCnt = totalCartCnt;
	}
	@JsonProperty("totalCartCnt")
	public Long getTotalCartCnt(){
		return this.totalCartCnt;
	}

	/**
	 * totalOrderCVS and totalOrderROI are stored exactly as received, and the class computes
	 * neither of them from the order or cost fields.
	 */
	@JsonProperty("totalOrderCVS")
	public void setTotalOrderCVS(String totalOrderCVS){
		this.totalOrderCVS = totalOrderCVS;
	}
	@JsonProperty("totalOrderCVS")
	public String getTotalOrderCVS(){
		return this.totalOrderCVS;
	}

	@JsonProperty("totalOrderROI")
	public void setTotalOrderROI(String totalOrderROI){
		this.totalOrderROI = totalOrderROI;
	}
	@JsonProperty("totalOrderROI")
	public String getTotalOrderROI(){
		return this.totalOrderROI;
	}

	/**
	 * From here on, the counts are Integer rather than Long, so each is limited to 2,147,483,647.
	 */
	@JsonProperty("newCustomersCnt")
	public void setNewCustomersCnt(Integer newCustomersCnt){
		this.newCustomersCnt = newCustomersCnt;
	}
	@JsonProperty("newCustomersCnt")
	public Integer getNewCustomersCnt(){
		return this.newCustomersCnt;
	}

	@JsonProperty("visitorCnt")
	public void setVisitorCnt(Integer visitorCnt){
		this.visitorCnt = visitorCnt;
	}
	/**
	 * The getters return wrapper types that may be null. Unboxing a null, as in int v =
	 * getVisitorCnt(), throws NullPointerException.
	 */
	@JsonProperty("visitorCnt")
	public Integer getVisitorCnt(){
		return this.visitorCnt;
	}

	@JsonProperty("visitPageCnt")
	public void setVisitPageCnt(Integer visitPageCnt){
		this.visitPageCnt = visitPageCnt;
	}
	@JsonProperty("visitPageCnt")
	public Integer getVisitPageCnt(){
		return this.visitPageCnt;
	}

	/**
	 * visitTimeAverage is the only Double field, so a JSON number with a fraction binds here
	 * directly, whereas the String metrics hold such values only as text.
	 */
	@JsonProperty("visitTimeAverage")
	public void setVisitTimeAverage(Double visitTimeAverage){
		this.visitTimeAverage = visitTimeAverage;
	}
	@JsonProperty("visitTimeAverage")
	public Double getVisitTimeAverage(){
		return this.visitTimeAverage;
	}

	@JsonProperty("depthPassengerCnt")
	public void setDepthPassengerCnt(Integer depthPassengerCnt){
		this.depthPassengerCnt = depthPassengerCnt;
	}
	@JsonProperty("depthPassengerCnt")
	public Integer getDepthPassengerCnt(){
		return this.depthPassengerCnt;
	}

	@JsonProperty("goodsAttentionCnt")
	public void setGoodsAttentionCnt(Integer goodsAttentionCnt){
		this.goodsAttentionCnt = goodsAttentionCnt;
	}
	@JsonProperty("goodsAttentionCnt")
	public Integer getGoodsAttentionCnt(){
		return this.goodsAttentionCnt;
	}

	@JsonProperty("shopAttentionCnt")
	public void setShopAttentionCnt(Integer shopAttentionCnt){
		this.shopAttentionCnt = shopAttentionCnt;
	}
	@JsonProperty("shopAttentionCnt")
	public Integer getShopAttentionCnt(){
		return this.shopAttentionCnt;
	}

	@JsonProperty("preorderCnt")
	public void setPreorderCnt(Integer preorderCnt){
		this.preorderCnt = preorderCnt;
	}
	@JsonProperty("preorderCnt")
	public Integer getPreorderCnt(){
		return this.preorderCnt;
	}

	@JsonProperty("couponCnt")
	public void setCouponCnt(Integer couponCnt){
		this.couponCnt = couponCnt;
	}
	@JsonProperty("couponCnt")
	public Integer getCouponCnt(){
		return this.couponCnt;
	}

}
