/*
 * Holds one row of a campaign report as a Jackson data-binding bean, with one private field per
 * JSON key, each set and read only through its annotated setter and getter. No value is computed
 * or validated here: rates, costs and order sums are kept as the strings received, counts as Long
 * or Integer, and every field is independent of the others. Because the class is named Map it
 * hides java.util.Map within this package, and PageList here refers to it through List<Map>.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.KuaicheReportProvider.response.accountCampaignReport;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 推广单元报表
 *
 */
public class Map implements Serializable{

	/**
	 * The date is kept as the raw string from the response with no parsing or format check, so any
	 * date arithmetic must parse it first.
	 */
	private String date;
	/**
	日期
	*/
	@JsonProperty("date")
	public void setDate(String date){
		 this.date = date;
	}
	@JsonProperty("date")
	public String getDate(){
		 return this.date;
	}

	/**
	 * Costs and rates such as CPA, CPC, CPM and CTR are kept as text exactly as received. Callers
	 * must parse them, for example with BigDecimal, before doing arithmetic, and a null or
	 * unparseable value fails only at that point.
	 */
	private String CPA;
	/**
	单次转化成本
	*/
	@JsonProperty("CPA")
	public void setCPA(String CPA){
		 this.CPA = CPA;
	}
	/**
	 * Without this annotation Jackson would derive the key from getCPA as lower-case "cpa". The
	 * explicit name keeps the upper-case "CPA" key, and the same holds for CPC, CPM and CTR below.
	 */
	@JsonProperty("CPA")
	public String getCPA(){
		 return this.CPA;
	}

	private String CPC;
	/**
	单次1次单位价格
	*/
	@JsonProperty("CPC")
	public void setCPC(String CPC){
		 this.CPC = CPC;
	}
	@JsonProperty("CPC")
	public String getCPC(){
		 return this.CPC;
	}

	private String CPM;
	/**
	千次1000单位价格
	*/
	@JsonProperty("CPM")
	public void setCPM(String CPM){
		 this.CPM = CPM;
	}
	@JsonProperty("CPM")
	public String getCPM(){
		 return this.CPM;
	}

	private String CTR;
	/**
	点击率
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
	 * The clicks and impressions fields are Long, so they stay null rather than zero when the key
	 * is missing; check for null before unboxing.
	 */
	private Long clicks;
	/**
	点击数
	*/
	@JsonProperty("clicks")
	public void setClicks(Long clicks){
		 this.clicks = clicks;
	}
	@JsonProperty("clicks")
	public Long getClicks(){
		 return this.clicks;
	}

	private String cost;
	/**
	消耗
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
	 * The direct, effect, indirect and total figures are each bound from their own JSON key.
	 * Nothing here adds the direct and indirect parts into the totals, so a total holds only what
	 * the response sent.
	 */
	private Long directCartCnt;
	/**
	直接成交加购数
	*/
	@JsonProperty("directCartCnt")
	public void setDirectCartCnt(Long directCartCnt){
		 this.directCartCnt = directCartCnt;
	}
	@JsonProperty("directCartCnt")
	public Long getDirectCartCnt(){
		 return this.directCartCnt;
	}

	private Long directOrderCnt;
	/**
	直接成交订单量
	*/
	@JsonProperty("directOrderCnt")
	public void setDirectOrderCnt(Long directOrderCnt){
		 this.directOrderCnt = directOrderCnt;
	}
	@JsonProperty("directOrderCnt")
	public Long getDirectOrderCnt(){
		 return this.directOrderCnt;
	}

	private String directOrderSum;
	/**
	直接成交金额
	*/
	@JsonProperty("directOrderSum")
	public void setDirectOrderSum(String directOrderSum){
		 this.directOrderSum = directOrderSum;
	}
	@JsonProperty("directOrderSum")
	public String getDirectOrderSum(){
		 return this.directOrderSum;
	}

	private Long effectCartCnt;
	/**
	间接成交加购数
	*/
	@JsonProperty("effectCartCnt")
	public void setEffectCartCnt(Long effectCartCnt){
		 this.effectCartCnt = effectCartCnt;
	}
	@JsonProperty("effectCartCnt")
	public Long getEffectCartCnt(){
		 return this.effectCartCnt;
	}

	private Long effectOrderCnt;
	/**
	间接成交订单量
	*/
	@JsonProperty("effectOrderCnt")
	public void setEffectOrderCnt(Long effectOrderCnt){
		 this.effectOrderCnt = effectOrderCnt;
	}
	@JsonProperty("effectOrderCnt")
	public Long getEffectOrderCnt(){
		 return this.effectOrderCnt;
	}

	private String effectOrderSum;
	/**
	间接成交金额
	*/
	@JsonProperty("effectOrderSum")
	public void setEffectOrderSum(String effectOrderSum){
		 this.effectOrderSum = effectOrderSum;
	}
	@JsonProperty("effectOrderSum")
	public String getEffectOrderSum(){
		 return this.effectOrderSum;
	}

	private Long impressions;
	/**
	展现数
	*/
	@JsonProperty("impressions")
	public void setImpressions(Long impressions){
		 this.impressions = impressions;
	}
	@JsonProperty("impressions")
	public Long getImpressions(){
		 return this.impressions;
	}

	private Long indirectCartCnt;
	/**
	间接成交加购数
	*/
	@JsonProperty("indirectCartCnt")
	public void setIndirectCartCnt(Long indirectCartCnt){
		 this.indirectCartCnt = indirectCartCnt;
	}
	@JsonProperty("indirectCartCnt")
	public Long getIndirectCartCnt(){
		 return this.indirectCartCnt;
	}

	private Long indirectOrderCnt;
	/**
	间接成交订单量
	*/
	@JsonProperty("indirectOrderCnt")
	public void setIndirectOrderCnt(Long indirectOrderCnt){
		 this.indirectOrderCnt = indirectOrderCnt;
	}
	@JsonProperty("indirectOrderCnt")
	public Long getIndirectOrderCnt(){
		 return this.indirectOrderCnt;
	}

	private String indirectOrderSum;
	/**
	间接成交金额
	*/
	@JsonProperty("indirectOrderSum")
	public void setIndirectOrderSum(String indirectOrderSum){
		 this.indirectOrderSum = indirectOrderSum;
	}
	@JsonProperty("indirectOrderSum")
	public String getIndirectOrderSum(){
		 return this.indirectOrderSum;
	}

	private Long totalCartCnt;
	/**
	总成交加购数
	*/
	@JsonProperty("totalCartCnt")
	public void setTotalCartCnt(Long totalCartCnt){
		 this.totalCartCnt = totalCartCnt;
	}
	@JsonProperty("totalCartCnt")
	public Long getTotalCartCnt(){
		 return this.totalCartCnt;
	}

	/**
	 * The totalOrderCVS and totalOrderROI ratios are kept as strings, so parse them before
	 * comparing, because string order differs from numeric order: "9.5" sorts after "10.2".
	 */
	private String totalOrderCVS;
	/**
	总成交转化率
	*/
	@JsonProperty("totalOrderCVS")
	public void setTotalOrderCVS(String totalOrderCVS){
		 this.totalOrderCVS = totalOrderCVS;
	}
	@JsonProperty("totalOrderCVS")
	public String getTotalOrderCVS(){
		 return this.totalOrderCVS;
	}

	private Long totalOrderCnt;
	/**
	总成交订单量
	*/
	@JsonProperty("totalOrderCnt")
	public void setTotalOrderCnt(Long totalOrderCnt){
		 this.totalOrderCnt = totalOrderCnt;
	}
	@JsonProperty("totalOrderCnt")
	public Long getTotalOrderCnt(){
		 return this.totalOrderCnt;
	}

	private String totalOrderROI;
	/**
	总投入产出比
	*/
	@JsonProperty("totalOrderROI")
	public void setTotalOrderROI(String totalOrderROI){
		 this.totalOrderROI = totalOrderROI;
	}
	@JsonProperty("totalOrderROI")
	public String getTotalOrderROI(){
		 return this.totalOrderROI;
	}

	private String totalOrderSum;
	/**
	总成交金额
	*/
	@JsonProperty("totalOrderSum")
	public void setTotalOrderSum(String totalOrderSum){
		 this.totalOrderSum = totalOrderSum;
	}
	@JsonProperty("totalOrderSum")
	public String getTotalOrderSum(){
		 return this.totalOrderSum;
	}

	/**
	 * The campaignId field comes after the metrics here, but its position has no effect, since
	 * Jackson matches JSON keys by the annotated names and not by order.
	 */
	private Long campaignId;
	/**
	推广单元id
	*/
	@JsonProperty("campaignId")
	public void setCampaignId(Long campaignId){
		 this.campaignId = campaignId;
	}
	@JsonProperty("campaignId")
	public Long getCampaignId(){
		 return this.campaignId;
	}

	private String campaignName;
	/**
	推广单元名称
	*/
	@JsonProperty("campaignName")
	public void setCampaignName(String campaignName){
		 this.campaignName = campaignName;
	}
	@JsonProperty("campaignName")
	public String getCampaignName(){
		 return this.campaignName;
	}

	/**
	 * From here on the counts are Integer rather than Long, which caps them at 2147483647. A field
	 * left out of the JSON stays null.
	 */
	private Integer couponCnt;
	/**
	领券量
	*/
	@JsonProperty("couponCnt")
	public void setCouponCnt(Integer couponCnt){
		 this.couponCnt = couponCnt;
	}
	@JsonProperty("couponCnt")
	public Integer getCouponCnt(){
		 return this.couponCnt;
	}

	private Integer goodsAttentionCnt;
	/**
	商品关注量
	*/
	@JsonProperty("goodsAttentionCnt")
	public void setGoodsAttentionCnt(Integer goodsAttentionCnt){
		 this.goodsAttentionCnt = goodsAttentionCnt;
	}
	@JsonProperty("goodsAttentionCnt")
	public Integer getGoodsAttentionCnt(){
		 return this.goodsAttentionCnt;
	}

	private Integer newCustomersCnt;
	/**
	新增粉丝量
	*/
	@JsonProperty("newCustomersCnt")
	public void setNewCustomersCnt(Integer newCustomersCnt){
		 this.newCustomersCnt = newCustomersCnt;
	}
	@JsonProperty("newCustomersCnt")
	public Integer getNewCustomersCnt(){
		 return this.newCustomersCnt;
	}

	private Integer preorderCnt;
	/**
	领券并下单量
	*/
	@JsonProperty("preorderCnt")
	public void setPreorderCnt(Integer preorderCnt){
		 this.preorderCnt = preorderCnt;
	}
	@JsonProperty("preorderCnt")
	public Integer getPreorderCnt(){
		 return this.preorderCnt;
	}

	private Integer shopAttentionCnt;
	/**
	店铺关注量
	*/
	@JsonProperty("shopAttentionCnt")
	public void setShopAttentionCnt(Integer shopAttentionCnt){
		 this.shopAttentionCnt = shopAttentionCnt;
	}
	@JsonProperty("shopAttentionCnt")
	public Integer getShopAttentionCnt(){
		 return this.shopAttentionCnt;
	}

	private Integer visitPageCnt;
	/**
	访问页面量
	*/
	@JsonProperty("visitPageCnt")
	public void setVisitPageCnt(Integer visitPageCnt){
		 this.visitPageCnt = visitPageCnt;
	}
	@JsonProperty("visitPageCnt")
	public Integer getVisitPageCnt(){
		 return this.visitPageCnt;
	}

	/**
	 * Unlike the other fields this is a primitive double, so a missing key leaves it at 0.0, and a
	 * caller cannot tell an absent value from a real zero.
	 */
	private double visitTimeAverage;
	/**
	平均停留时长
	*/
	@JsonProperty("visitTimeAverage")
	public void setVisitTimeAverage(double visitTimeAverage){
		 this.visitTimeAverage = visitTimeAverage;
	}
	/**
	 * Callers receive a plain double, so this getter never returns null.
	 */
	@JsonProperty("visitTimeAverage")
	public double getVisitTimeAverage(){
		 return this.visitTimeAverage;
	}

	/**
	 * The visit figures are separate fields. No average is derived here, so visitTimeAverage is
	 * not checked against visitPageCnt or visitorCnt.
	 */
	private Integer visitorCnt;
	/**
	访客量
	*/
	@JsonProperty("visitorCnt")
	public void setVisitorCnt(Integer visitorCnt){
		 this.visitorCnt = visitorCnt;
	}
	@JsonProperty("visitorCnt")
	public Integer getVisitorCnt(){
		 return this.visitorCnt;
	}

	/**
	 * The value is stored as received. No per-visitor page counts are held here, so this figure
	 * cannot be recomputed or checked from other fields of the row.
	 */
	private Integer depthPassengerCnt;
	/**
	深访人数 深访人数=访问页面数>2的访客数
	*/
	@JsonProperty("depthPassengerCnt")
	public void setDepthPassengerCnt(Integer depthPassengerCnt){
		 this.depthPassengerCnt = depthPassengerCnt;
	}
	@JsonProperty("depthPassengerCnt")
	public Integer getDepthPassengerCnt(){
		 return this.depthPassengerCnt;
	}

	
}
