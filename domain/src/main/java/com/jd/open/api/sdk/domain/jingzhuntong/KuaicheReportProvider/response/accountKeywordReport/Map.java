/*
 * Holds one row of a keyword report as a Jackson-bound JavaBean named Map, carrying the keyword,
 * its targeting type, traffic figures and order figures. Each field has a setter and a getter
 * annotated with the same JSON key, and neither converts nor checks the value. Unlike the delivery
 * row, date and orderDate are java.util.Date, so Jackson's date handling runs during binding,
 * while counts stay boxed Long and rates and money stay String.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.KuaicheReportProvider.response.accountKeywordReport;

import java.io.Serializable;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonProperty;

public class Map implements Serializable{

	/**
	 * Bound by Jackson's default date rules: a JSON number is read as epoch milliseconds, and on
	 * output Jackson by default writes the Date back as such a number, not in any incoming text
	 * form.
	 */
	private Date date;

	private String keywordName;

	/**
	 * Boxed Integer, so a missing key stays null; no code here names or limits the values it may
	 * take.
	 */
	private Integer targetingType;

	private Long impressions;

	private Long clicks;

	/**
	 * Rates and money amounts are text, as in the delivery row, so they must be parsed before any
	 * arithmetic or numeric comparison.
	 */
	private String CTR;

	private String cost;

	private String CPM;

	private String CPC;

	/**
	 * Counts are boxed Long: an absent key leaves null, and unboxing it throws
	 * NullPointerException.
	 */
	private Long totalOrderCnt;

	private String totalOrderSum;

	private String totalOrderCVS;

	private String totalOrderROI;

	private Long directCartCnt;

	private Long directOrderCnt;

	private String directOrderSum;

	private Long indirectCartCnt;

	private Long indirectOrderCnt;

	private String indirectOrderSum;

	private Long totalCartCnt;

	/**
	 * A second Date, bound by the same rules as date; it is set on its own, and nothing here
	 * relates it to date.
	 */
	private Date orderDate;

	private Long effectCartCnt;

	private Long effectOrderCnt;

	private String effectOrderSum;

	/**
	 * setDate stores the caller's Date and getDate returns that same object, so changing the
	 * returned Date, for example with setTime, changes this row too; orderDate behaves the same
	 * way.
	 */
	@JsonProperty("date")
	public void setDate(Date date){
		this.date = date;
	}
	@JsonProperty("date")
	public Date getDate(){
		return this.date;
	}
	@JsonProperty("keywordName")
	public void setKeywordName(String keywordName){
		this.keywordName = keywordName;
	}
	@JsonProperty("keywordName")
	public String getKeywordName(){
		return this.keywordName;
	}
	@JsonProperty("targetingType")
	public void setTargetingType(Integer targetingType){
		this.targetingType = targetingType;
	}
	@JsonProperty("targetingType")
	public Integer getTargetingType(){
		return this.targetingType;
	}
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
	/**
	 * The explicit key keeps the upper-case CTR, which Jackson's default naming would turn into
	 * ctr for getCTR; CPM and CPC below rely on their annotations for the same reason.
	 */
	@JsonProperty("CTR")
	public void setCTR(String CTR){
		this.CTR = CTR;
	}
	@JsonProperty("CTR")
	public String getCTR(){
		return this.CTR;
	}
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
	@JsonProperty("directCartCnt")
	public void setDirectCartCnt(Long directCartCnt){
		this.directCartCnt = directCartCnt;
	}
	@JsonProperty("directCartCnt")
	public Long getDirectCartCnt(){
		return this.directCartCnt;
	}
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
	@JsonProperty("indirectCartCnt")
	public void setIndirectCartCnt(Long indirectCartCnt){
		this.indirectCartCnt = indirectCartCnt;
	}
	@JsonProperty("indirectCartCnt")
	public Long getIndirectCartCnt(){
		return this.indirectCartCnt;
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
	@JsonProperty("totalCartCnt")
	public void setTotalCartCnt(Long totalCartCnt){
		this.totalCartCnt = totalCartCnt;
	}
	@JsonProperty("totalCartCnt")
	public Long getTotalCartCnt(){
		return this.totalCartCnt;
	}
	@JsonProperty("orderDate")
	public void setOrderDate(Date orderDate){
		this.orderDate = orderDate;
	}
	@JsonProperty("orderDate")
	public Date getOrderDate(){
		return this.orderDate;
	}
	/**
	 * The effect fields match the direct and indirect ones in type: Long counts and a String sum,
	 * each null when the key is absent.
	 */
	@JsonProperty("effectCartCnt")
	public void setEffectCartCnt(Long effectCartCnt){
		this.effectCartCnt = effectCartCnt;
	}
	@JsonProperty("effectCartCnt")
	public Long getEffectCartCnt(){
		return this.effectCartCnt;
	}
	@JsonProperty("effectOrderCnt")
	public void setEffectOrderCnt(Long effectOrderCnt){
		this.effectOrderCnt = effectOrderCnt;
	}
	@JsonProperty("effectOrderCnt")
	public Long getEffectOrderCnt(){
		return this.effectOrderCnt;
	}
	@JsonProperty("effectOrderSum")
	public void setEffectOrderSum(String effectOrderSum){
		this.effectOrderSum = effectOrderSum;
	}
	@JsonProperty("effectOrderSum")
	public String getEffectOrderSum(){
		return this.effectOrderSum;
	}

}
