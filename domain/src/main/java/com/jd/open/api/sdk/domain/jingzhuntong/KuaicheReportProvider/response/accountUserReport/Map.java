/*
 * Holds one row of an account report as a plain bean that Jackson fills from JSON and writes back
 * to JSON. Each private field has a setter and a getter, both marked with @JsonProperty under the
 * same key, so reading and writing use one name per field. Cost, amount, rate and ratio values
 * arrive as strings and are kept as sent. Counts arrive as Long or Integer, and the average visit
 * time is a primitive double. Instances sit in the datas list of the sibling PageList and carry no
 * logic or checks of their own.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.KuaicheReportProvider.response.accountUserReport;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Because this type is named Map, it shadows java.util.Map for every class in the package, so code
 * here that needs the collection type must spell out java.util.Map.
 */
public class Map implements Serializable {
	/**
	 * Kept as the raw string from the response and never parsed or checked here, so callers that
	 * sort or compare by date must parse it first.
	 */
	private String date;
	/**
	*cpa
	**/
	private String CPA;
	/**
	*cpc
	**/
	private String CPC;
	/**
	*cpm
	**/
	private String CPM;
	/**
	*ctr
	**/
	private String CTR;
	/**
	*点击数
	**/
	private Long clicks;
	/**
	*花费
	**/
	private String cost;
	/**
	*直接加购数
	**/
	private Long directCartCnt;
	/**
	*直接订单数
	**/
	private Long directOrderCnt;
	/**
	*直接订单金额
	**/
	private String directOrderSum;
	/**
	*有效购物车量
	**/
	private Long effectCartCnt;
	/**
	*有效订单量
	**/
	private Long effectOrderCnt;
	/**
	*有效订单金额
	**/
	private String effectOrderSum;
	/**
	*曝光数
	**/
	private Long impressions;
	/**
	*间接加购数
	**/
	private Long indirectCartCnt;
	/**
	*间接订单数
	**/
	private Long indirectOrderCnt;
	/**
	*间接订单金额
	**/
	private String indirectOrderSum;
	/**
	*总购物车量
	**/
	private Long totalCartCnt;
	/**
	*成交转化率
	**/
	private String totalOrderCVS;
	/**
	*总订单量
	**/
	private Long totalOrderCnt;
	/**
	*投入产出比
	**/
	private String totalOrderROI;
	/**
	*总订单金额
	**/
	private String totalOrderSum;
	/**
	*领取优惠券数
	**/
	private Integer couponCnt;
	/**
	*商品关注数
	**/
	private Integer goodsAttentionCnt;
	/**
	*新访问客户数
	**/
	private Integer newCustomersCnt;
	/**
	*领取预售购物金数
	**/
	private Integer preorderCnt;
	/**
	*店铺关注数
	**/
	private Integer shopAttentionCnt;
	/**
	*访问页面数
	**/
	private Integer visitPageCnt;
	/**
	*平均访问时长
	**/
	private double visitTimeAverage;
	/**
	*访问用户数
	**/
	private Integer visitorCnt;
	/**
	*深度访问用户数
	**/
	private Integer depthPassengerCnt;
	/**
	*移动设备类型
	**/
	private String mobileType;



	/**
	 * Setter and getter share the key, so a serialized row round-trips through the same name; no
	 * validation is done, and passing null simply clears the field.
	 */
	@JsonProperty("date")
	public void setDate(String date){
	 this.date=date;
	}
	 @JsonProperty("date")
	public String getDate(){
	 return this.date;
	}
	/**
	 * The explicit key matters for the all-capital names: from getCPA alone, Jackson's default
	 * naming would lower the leading capitals and bind the key cpa, so a response sending CPA
	 * would not reach this field.
	 */
	@JsonProperty("CPA")
	public void setCPA(String CPA){
	 this.CPA=CPA;
	}
	 @JsonProperty("CPA")
	public String getCPA(){
	 return this.CPA;
	}
	@JsonProperty("CPC")
	public void setCPC(String CPC){
	 this.CPC=CPC;
	}
	 @JsonProperty("CPC")
	public String getCPC(){
	 return this.CPC;
	}
	@JsonProperty("CPM")
	public void setCPM(String CPM){
	 this.CPM=CPM;
	}
	 @JsonProperty("CPM")
	public String getCPM(){
	 return this.CPM;
	}
	@JsonProperty("CTR")
	public void setCTR(String CTR){
	 this.CTR=CTR;
	}
	 @JsonProperty("CTR")
	public String getCTR(){
	 return this.CTR;
	}
	/**
	 * Counts such as clicks use the Long wrapper, so a key missing from the response leaves null
	 * rather than zero; unboxing the result without a null check throws NullPointerException.
	 */
	@JsonProperty("clicks")
	public void setClicks(Long clicks){
	 this.clicks=clicks;
	}
	 @JsonProperty("clicks")
	public Long getClicks(){
	 return this.clicks;
	}
	/**
	 * Cost is a string, not a number, so the amount keeps whatever digits and scale the server
	 * sent; arithmetic needs an explicit conversion such as new BigDecimal, which throws on
	 * non-numeric text.
	 */
	@JsonProperty("cost")
	public void setCost(String cost){
	 this.cost=cost;
	}
	 @JsonProperty("cost")
	public String getCost(){
	 return this.cost;
	}
	@JsonProperty("directCartCnt")
	public void setDirectCartCnt(Long directCartCnt){
	 this.directCartCnt=directCartCnt;
	}
	 @JsonProperty("directCartCnt")
	public Long getDirectCartCnt(){
	 return this.directCartCnt;
	}
	@JsonProperty("directOrderCnt")
	public void setDirectOrderCnt(Long directOrderCnt){
	 this.directOrderCnt=directOrderCnt;
	}
	 @JsonProperty("directOrderCnt")
	public Long getDirectOrderCnt(){
	 return this.directOrderCnt;
	}
	@JsonProperty("directOrderSum")
	public void setDirectOrderSum(String directOrderSum){
	 this.directOrderSum=directOrderSum;
	}
	 @JsonProperty("directOrderSum")
	public String getDirectOrderSum(){
	 return this.directOrderSum;
	}
	@JsonProperty("effectCartCnt")
	public void setEffectCartCnt(Long effectCartCnt){
	 this.effectCartCnt=effectCartCnt;
	}
	 @JsonProperty("effectCartCnt")
	public Long getEffectCartCnt(){
	 return this.effectCartCnt;
	}
	@JsonProperty("effectOrderCnt")
	public void setEffectOrderCnt(Long effectOrderCnt){
	 this.effectOrderCnt=effectOrderCnt;
	}
	 @JsonProperty("effectOrderCnt")
	public Long getEffectOrderCnt(){
	 return this.effectOrderCnt;
	}
	@JsonProperty("effectOrderSum")
	public void setEffectOrderSum(String effectOrderSum){
	 this.effectOrderSum=effectOrderSum;
	}
	 @JsonProperty("effectOrderSum")
	public String getEffectOrderSum(){
	 return this.effectOrderSum;
	}
	@JsonProperty("impressions")
	public void setImpressions(Long impressions){
	 this.impressions=impressions;
	}
	 @JsonProperty("impressions")
	public Long getImpressions(){
	 return this.impressions;
	}
	@JsonProperty("indirectCartCnt")
	public void setIndirectCartCnt(Long indirectCartCnt){
	 this.indirectCartCnt=indirectCartCnt;
	}
	 @JsonProperty("indirectCartCnt")
	public Long getIndirectCartCnt(){
	 return this.indirectCartCnt;
	}
	@JsonProperty("indirectOrderCnt")
	public void setIndirectOrderCnt(Long indirectOrderCnt){
	 this.indirectOrderCnt=indirectOrderCnt;
	}
	 @JsonProperty("indirectOrderCnt")
	public Long getIndirectOrderCnt(){
	 return this.indirectOrderCnt;
	}
	@JsonProperty("indirectOrderSum")
	public void setIndirectOrderSum(String indirectOrderSum){
	 this.indirectOrderSum=indirectOrderSum;
	}
	 @JsonProperty("indirectOrderSum")
	public String getIndirectOrderSum(){
	 return this.indirectOrderSum;
	}
	@JsonProperty("totalCartCnt")
	public void setTotalCartCnt(Long totalCartCnt){
	 this.totalCartCnt=totalCartCnt;
	}
	 @JsonProperty("totalCartCnt")
	public Long getTotalCartCnt(){
	 return this.totalCartCnt;
	}
	@JsonProperty("totalOrderCVS")
	public void setTotalOrderCVS(String totalOrderCVS){
	 this.totalOrderCVS=totalOrderCVS;
	}
	 @JsonProperty("totalOrderCVS")
	public String getTotalOrderCVS(){
	 return this.totalOrderCVS;
	}
	@JsonProperty("totalOrderCnt")
	public void setTotalOrderCnt(Long totalOrderCnt){
	 this.totalOrderCnt=totalOrderCnt;
	}
	 @JsonProperty("totalOrderCnt")
	public Long getTotalOrderCnt(){
	 return this.totalOrderCnt;
	}
	/**
	 * Like the other ratios, the return on spend comes as text, and nothing here checks it against
	 * totalOrderSum and cost.
	 */
	@JsonProperty("totalOrderROI")
	public void setTotalOrderROI(String totalOrderROI){
	 this.totalOrderROI=totalOrderROI;
	}
	 @JsonProperty("totalOrderROI")
	public String getTotalOrderROI(){
	 return this.totalOrderROI;
	}
	@JsonProperty("totalOrderSum")
	public void setTotalOrderSum(String totalOrderSum){
	 this.totalOrderSum=totalOrderSum;
	}
	 @JsonProperty("totalOrderSum")
	public String getTotalOrderSum(){
	 return this.totalOrderSum;
	}
	/**
	 * From here on, the visitor and engagement counts are Integer rather than Long, so they hold a
	 * narrower range than the order and click counts above while still being nullable.
	 */
	@JsonProperty("couponCnt")
	public void setCouponCnt(Integer couponCnt){
	 this.couponCnt=couponCnt;
	}
	 @JsonProperty("couponCnt")
	public Integer getCouponCnt(){
	 return this.couponCnt;
	}
	@JsonProperty("goodsAttentionCnt")
	public void setGoodsAttentionCnt(Integer goodsAttentionCnt){
	 this.goodsAttentionCnt=goodsAttentionCnt;
	}
	 @JsonProperty("goodsAttentionCnt")
	public Integer getGoodsAttentionCnt(){
	 return this.goodsAttentionCnt;
	}
	@JsonProperty("newCustomersCnt")
	public void setNewCustomersCnt(Integer newCustomersCnt){
	 this.newCustomersCnt=newCustomersCnt;
	}
	 @JsonProperty("newCustomersCnt")
	public Integer getNewCustomersCnt(){
	 return this.newCustomersCnt;
	}
	@JsonProperty("preorderCnt")
	public void setPreorderCnt(Integer preorderCnt){
	 this.preorderCnt=preorderCnt;
	}
	 @JsonProperty("preorderCnt")
	public Integer getPreorderCnt(){
	 return this.preorderCnt;
	}
	@JsonProperty("shopAttentionCnt")
	public void setShopAttentionCnt(Integer shopAttentionCnt){
	 this.shopAttentionCnt=shopAttentionCnt;
	}
	 @JsonProperty("shopAttentionCnt")
	public Integer getShopAttentionCnt(){
	 return this.shopAttentionCnt;
	}
	@JsonProperty("visitPageCnt")
	public void setVisitPageCnt(Integer visitPageCnt){
	 this.visitPageCnt=visitPageCnt;
	}
	 @JsonProperty("visitPageCnt")
	public Integer getVisitPageCnt(){
	 return this.visitPageCnt;
	}
	/**
	 * visitTimeAverage is the only primitive field: when the key is absent it stays 0.0 instead of
	 * null, so an absent value cannot be told apart from a real zero average.
	 */
	@JsonProperty("visitTimeAverage")
	public void setVisitTimeAverage(double visitTimeAverage){
	 this.visitTimeAverage=visitTimeAverage;
	}
	 /**
	  * Returns a double directly, so unlike the other getters it never yields null and needs no
	  * unboxing check.
	  */
	 @JsonProperty("visitTimeAverage")
	public double getVisitTimeAverage(){
	 return this.visitTimeAverage;
	}
	@JsonProperty("visitorCnt")
	public void setVisitorCnt(Integer visitorCnt){
	 this.visitorCnt=visitorCnt;
	}
	 @JsonProperty("visitorCnt")
	public Integer getVisitorCnt(){
	 return this.visitorCnt;
	}
	@JsonProperty("depthPassengerCnt")
	public void setDepthPassengerCnt(Integer depthPassengerCnt){
	 this.depthPassengerCnt=depthPassengerCnt;
	}
	 @JsonProperty("depthPassengerCnt")
	public Integer getDepthPassengerCnt(){
	 return this.depthPassengerCnt;
	}
	/**
	 * The device type is passed through as a free string; no set of allowed values is enforced
	 * here.
	 */
	@JsonProperty("mobileType")
	public void setMobileType(String mobileType){
	 this.mobileType=mobileType;
	}
	 @JsonProperty("mobileType")
	public String getMobileType(){
	 return this.mobileType;
	}

}
