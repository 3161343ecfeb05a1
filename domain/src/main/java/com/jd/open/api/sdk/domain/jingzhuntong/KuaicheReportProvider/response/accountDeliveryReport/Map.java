/*
 * Holds one row of a delivery report as a JavaBean that Jackson 1.x binds to and from JSON;
 * despite its name, Map here is a plain bean, not a java.util.Map. Each private field has a setter
 * and a getter, and both carry @JsonProperty with the field's JSON key, so reading stores each
 * value as given and writing emits it under the same key. Counts and identifiers are boxed Long,
 * rates and money amounts are String, and only skuPrice is a primitive. No method checks or
 * converts a value, and the fields are the only state.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.KuaicheReportProvider.response.accountDeliveryReport;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class Map implements Serializable{

	/**
	 * Kept as raw text with no parsing or format check, unlike the keyword report row, which types
	 * its date as java.util.Date; callers must parse it themselves before comparing or sorting
	 * rows by date.
	 */
	private String date;

	/**
	 * CPA, CPC, CPM, CTR, cost and every Sum, CVS and ROI field are Strings, so each value is held
	 * exactly as text and nothing is rounded here. Any arithmetic, such as adding cost over
	 * several rows, needs parsing first, and a null means the key was absent or null.
	 */
	private String CPA;

	private String CPC;

	private String CPM;

	private String CTR;

	/**
	 * Counts are boxed Long, so an absent key stays null rather than 0; unboxing such a value into
	 * a long, for example in a running total, throws NullPointerException.
	 */
	private Long clicks;

	private String cost;

	private Long directCartCnt;

	private Long directOrderCnt;

	private String directOrderSum;

	private Long effectCartCnt;

	private Long effectOrderCnt;

	private String effectOrderSum;

	private Long impressions;

	private Long indirectCartCnt;

	private Long indirectOrderCnt;

	private String indirectOrderSum;

	private Long totalCartCnt;

	private String totalOrderCVS;

	private Long totalOrderCnt;

	private String totalOrderROI;

	private String totalOrderSum;

	/**
	 * The ad, campaign, group and SKU identifiers are boxed as well, so null tells a missing id
	 * apart from an id of 0.
	 */
	private Long adId;

	private String adName;

	private Long campaignId;

	private String campaignName;

	private Long groupId;

	private String groupName;

	private String mobileType;

	private Long skuId;

	private String skuName;

	/**
	 * The only primitive field: when the JSON has no skuPrice key it stays 0.0, which cannot be
	 * told apart from a price that really is zero.
	 */
	private double skuPrice;

	private String skuUrl;

	/**
	 * Every accessor pair has this shape: the setter only assigns and the getter only returns the
	 * field, with no copy, trimming or validation. Keep the key identical on both halves when
	 * renaming, so reading and writing use one JSON name.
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
	 * The explicit key matters here because Jackson's default bean naming would derive the
	 * lower-case property cpa from getCPA, so an incoming CPA key would not reach this field.
	 */
	@JsonProperty("CPA")
	public void setCPA(String CPA){
		this.CPA = CPA;
	}
	@JsonProperty("CPA")
	public String getCPA(){
		return this.CPA;
	}
	@JsonProperty("CPC")
	public void setCPC(String CPC){
		this.CPC = CPC;
	}
	@JsonProperty("CPC")
	public String getCPC(){
		return this.CPC;
	}
	@JsonProperty("CPM")
	public void setCPM(String CPM){
		this.CPM = CPM;
	}
	@JsonProperty("CPM")
	public String getCPM(){
		return this.CPM;
	}
	/**
	 * Same reason as for CPA: without the annotation the upper-case key CTR would be bound as ctr.
	 */
	@JsonProperty("CTR")
	public void setCTR(String CTR){
		this.CTR = CTR;
	}
	@JsonProperty("CTR")
	public String getCTR(){
		return this.CTR;
	}
	@JsonProperty("clicks")
	public void setClicks(Long clicks){
		this.clicks = clicks;
	}
	@JsonProperty("clicks")
	public Long getClicks(){
		return this.clicks;
	}
	@JsonProperty("cost")
	public void setCost(String cost){
		this.cost = cost;
	}
	@JsonProperty("cost")
	public String getCost(){
		return this.cost;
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
	@JsonProperty("impressions")
	public void setImpressions(Long impressions){
		this.impressions = impressions;
	}
	@JsonProperty("impressions")
	public Long getImpressions(){
		return this.impressions;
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
	/**
	 * Default naming lower-cases only leading capitals, so getTotalOrderCVS would already map to
	 * totalOrderCVS; here the annotation pins the key even if the method is renamed.
	 */
	@JsonProperty("totalOrderCVS")
	public void setTotalOrderCVS(String totalOrderCVS){
		this.totalOrderCVS = totalOrderCVS;
	}
	@JsonProperty("totalOrderCVS")
	public String getTotalOrderCVS(){
		return this.totalOrderCVS;
	}
	@JsonProperty("totalOrderCnt")
	public void setTotalOrderCnt(Long totalOrderCnt){
		this.totalOrderCnt = totalOrderCnt;
	}
	@JsonProperty("totalOrderCnt")
	public Long getTotalOrderCnt(){
		return this.totalOrderCnt;
	}
	@JsonProperty("totalOrderROI")
	public void setTotalOrderROI(String totalOrderROI){
		this.totalOrderROI = totalOrderROI;
	}
	@JsonProperty("totalOrderROI")
	public String getTotalOrderROI(){
		return this.totalOrderROI;
	}
	@JsonProperty("totalOrderSum")
	public void setTotalOrderSum(String totalOrderSum){
		this.totalOrderSum = totalOrderSum;
	}
	@JsonProperty("totalOrderSum")
	public String getTotalOrderSum(){
		return this.totalOrderSum;
	}
	@JsonProperty("adId")
	public void setAdId(Long adId){
		this.adId = adId;
	}
	@JsonProperty("adId")
	public Long getAdId(){
		return this.adId;
	}
	@JsonProperty("adName")
	public void setAdName(String adName){
		this.adName = adName;
	}
	@JsonProperty("adName")
	public String getAdName(){
		return this.adName;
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
	@JsonProperty("groupId")
	public void setGroupId(Long groupId){
		this.groupId = groupId;
	}
	@JsonProperty("groupId")
	public Long getGroupId(){
		return this.groupId;
	}
	@JsonProperty("groupName")
	public void setGroupName(String groupName){
		this.groupName = groupName;
	}
	@JsonProperty("groupName")
	public String getGroupName(){
		return this.groupName;
	}
	@JsonProperty("mobileType")
	public void setMobileType(String mobileType){
		this.mobileType = mobileType;
	}
	@JsonProperty("mobileType")
	public String getMobileType(){
		return this.mobileType;
	}
	@JsonProperty("skuId")
	public void setSkuId(Long skuId){
		this.skuId = skuId;
	}
	@JsonProperty("skuId")
	public Long getSkuId(){
		return this.skuId;
	}
	@JsonProperty("skuName")
	public void setSkuName(String skuName){
		this.skuName = skuName;
	}
	@JsonProperty("skuName")
	public String getSkuName(){
		return this.skuName;
	}
	/**
	 * Jackson reads a JSON number into this double, so an integer such as 199 becomes 199.0, and a
	 * fractional price carries binary floating-point rounding.
	 */
	@JsonProperty("skuPrice")
	public void setSkuPrice(double skuPrice){
		this.skuPrice = skuPrice;
	}
	@JsonProperty("skuPrice")
	public double getSkuPrice(){
		return this.skuPrice;
	}
	@JsonProperty("skuUrl")
	public void setSkuUrl(String skuUrl){
		this.skuUrl = skuUrl;
	}
	@JsonProperty("skuUrl")
	public String getSkuUrl(){
		return this.skuUrl;
	}

}
