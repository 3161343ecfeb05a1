/*
 * Holds one row of an area-level effect report as a Jackson-bound bean, carrying the same cost and
 * order metrics as the account row plus mappedAreaName. The setter and getter of each field share
 * one @JsonProperty key, so JSON is read and written under the same names. Amounts, rates and
 * ratios stay as strings and counts as Long. Every field is an object type, so any key missing
 * from the response leaves null. There is no CPA field and none of the account row's visitor
 * counts.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.KuaicheReportProvider.response.effectAreaQuery;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Shares its simple name with the account report row and with java.util.Map, so the package in a
 * caller's import decides which one it gets.
 */
public class Map implements Serializable {
	/**
	 * Stored as received with no parsing, so its format is whatever the response carries.
	 */
	private String date;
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
	*直接成交订单数
	**/
	private Long directOrderCnt;
	/**
	*直接成交金额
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
	*效果订单金额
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
	*间接成交订单数
	**/
	private Long indirectOrderCnt;
	/**
	*间接成交金额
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
	*地域名称
	**/
	private String mappedAreaName;



	@JsonProperty("date")
	public void setDate(String date){
	 this.date=date;
	}
	 @JsonProperty("date")
	public String getDate(){
	 return this.date;
	}
	/**
	 * The explicit key keeps CPC bound as written, whereas Jackson's default naming from getCPC
	 * would expect cpc.
	 */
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
	 * clicks is a Long wrapper, so an absent key gives null, and unboxing it without a check
	 * throws NullPointerException.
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
	 * Cost stays a string with the server's digits and scale; convert it explicitly, for example
	 * with new BigDecimal, before doing arithmetic.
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
	/**
	 * The order sums are strings too, so totals such as directOrderSum plus indirectOrderSum are
	 * neither added nor checked against effectOrderSum here.
	 */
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
	/**
	 * The conversion rate is text as sent; nothing here derives it from totalOrderCnt and clicks.
	 */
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
	 * mappedAreaName is the one field this row has beyond the shared metrics, and it is passed
	 * through as plain text with no lookup.
	 */
	@JsonProperty("mappedAreaName")
	public void setMappedAreaName(String mappedAreaName){
	 this.mappedAreaName=mappedAreaName;
	}
	 /**
	  * Returns null when the response had no area name, since the field has no default.
	  */
	 @JsonProperty("mappedAreaName")
	public String getMappedAreaName(){
	 return this.mappedAreaName;
	}

}
