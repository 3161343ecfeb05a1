/*
 * Holds one row of a Jackson-bound JSON response, pairing each JSON key with a private field
 * through an annotated setter and getter; Jackson (org.codehaus, 1.x) calls the setters while
 * reading and the getters while writing. Setters only assign, so every value is kept exactly as
 * received, with no conversion, validation or cross-field checks. Text fields, boxed `Long` ids
 * and boxed `Integer` counts can all be null, and `PageList` in this package gathers these rows
 * into a list.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.FeaturedAdGroupProvider.response.adGroupList;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Because the class is named `Map`, any code in this package that writes `Map` gets this class
 * unless it imports `java.util.Map` by name. A single-type import would shadow it and change what
 * `PageList` holds.
 */
public class Map implements Serializable{

	/**
	 * Start and end are kept as plain strings, not parsed into dates, so their format is whatever
	 * the JSON carried, and comparing or ordering them is left to the caller.
	 */
	private String startTime;
	private String endTime;
	/**
	 * Boxed `Long` ids stay null when the key is missing or null in the JSON; unboxing such a
	 * value into a `long` throws `NullPointerException`.
	 */
	private Long groupId;
	private Long campaignId;
	private String groupName;
	private String campaignName;
	/**
	 * These three numeric values are stored raw, with no enum mapping and no range check, so an
	 * unexpected number passes through unchanged.
	 */
	private Integer campaignType;
	private Integer device;
	private Integer status;
	/**
	 * Money-like values such as price and cost are held as text, so their decimal digits reach the
	 * caller untouched and this class does no arithmetic on them.
	 */
	private String price;
	/**
	 * Counts are boxed `Integer` limited to the int range; a row without the key leaves the field
	 * null rather than 0, so callers summing rows must handle null.
	 */
	private Integer impressions;
	private Integer clicks;
	/**
	 * The rate fields are also strings, so a value arrives already formatted and is never
	 * recomputed from clicks and impressions here.
	 */
	private String CTR;
	private String cost;
	private String CPM;
	private String CPC;
	/**
	 * Nothing ties the direct, indirect and total figures together: a row with directOrderCnt 3,
	 * indirectOrderCnt 2 and totalOrderCnt 4 is stored as it is, with no correction or error.
	 */
	private Integer directOrderCnt;
	private String directOrderSum;
	private Integer indirectOrderCnt;
	private String indirectOrderSum;
	private Integer totalOrderCnt;
	private String totalOrderSum;
	private Integer directCartCnt;
	private Integer indirectCartCnt;
	private Integer totalCartCnt;
	private String totalOrderCVS;
	private String CPA;
	private String totalOrderROI;

	@JsonProperty("startTime")
	public void setStartTime(String startTime){
		this.startTime=startTime;
	}

	@JsonProperty("startTime")
	public String getStartTime(){
		return this.startTime;
	}
	@JsonProperty("endTime")
	public void setEndTime(String endTime){
		this.endTime=endTime;
	}

	@JsonProperty("endTime")
	public String getEndTime(){
		return this.endTime;
	}
	@JsonProperty("groupId")
	public void setGroupId(Long groupId){
		this.groupId=groupId;
	}

	@JsonProperty("groupId")
	public Long getGroupId(){
		return this.groupId;
	}
	@JsonProperty("campaignId")
	public void setCampaignId(Long campaignId){
		this.campaignId=campaignId;
	}

	@JsonProperty("campaignId")
	public Long getCampaignId(){
		return this.campaignId;
	}
	@JsonProperty("groupName")
	public void setGroupName(String groupName){
		this.groupName=groupName;
	}

	@JsonProperty("groupName")
	public String getGroupName(){
		return this.groupName;
	}
	@JsonProperty("campaignName")
	public void setCampaignName(String campaignName){
		this.campaignName=campaignName;
	}

	@JsonProperty("campaignName")
	public String getCampaignName(){
		return this.campaignName;
	}
	@JsonProperty("campaignType")
	public void setCampaignType(Integer campaignType){
		this.campaignType=campaignType;
	}

	@JsonProperty("campaignType")
	public Integer getCampaignType(){
		return this.campaignType;
	}
	@JsonProperty("device")
	public void setDevice(Integer device){
		this.device=device;
	}

	@JsonProperty("device")
	public Integer getDevice(){
		return this.device;
	}
	@JsonProperty("status")
	public void setStatus(Integer status){
		this.status=status;
	}

	@JsonProperty("status")
	public Integer getStatus(){
		return this.status;
	}
	@JsonProperty("price")
	public void setPrice(String price){
		this.price=price;
	}

	@JsonProperty("price")
	public String getPrice(){
		return this.price;
	}
	@JsonProperty("impressions")
	public void setImpressions(Integer impressions){
		this.impressions=impressions;
	}

	@JsonProperty("impressions")
	public Integer getImpressions(){
		return this.impressions;
	}
	@JsonProperty("clicks")
	public void setClicks(Integer clicks){
		this.clicks=clicks;
	}

	@JsonProperty("clicks")
	public Integer getClicks(){
		return this.clicks;
	}
	/**
	 * An explicit name is needed for all-caps keys: Jackson's default bean naming lowercases the
	 * leading capitals of `getCTR`/`setCTR` to "ctr", so without this annotation the JSON key
	 * "CTR" would not bind. The same holds for CPM, CPC and CPA.
	 */
	@JsonProperty("CTR")
	public void setCTR(String CTR){
		this.CTR=CTR;
	}

	@JsonProperty("CTR")
	public String getCTR(){
		return this.CTR;
	}
	@JsonProperty("cost")
	public void setCost(String cost){
		this.cost=cost;
	}

	@JsonProperty("cost")
	public String getCost(){
		return this.cost;
	}
	@JsonProperty("CPM")
	public void setCPM(String CPM){
		this.CPM=CPM;
	}

	@JsonProperty("CPM")
	public String getCPM(){
		return this.CPM;
	}
	@JsonProperty("CPC")
	public void setCPC(String CPC){
		this.CPC=CPC;
	}

	@JsonProperty("CPC")
	public String getCPC(){
		return this.CPC;
	}
	@JsonProperty("directOrderCnt")
	public void setDirectOrderCnt(Integer directOrderCnt){
		this.directOrderCnt=directOrderCnt;
	}

	@JsonProperty("directOrderCnt")
	public Integer getDirectOrderCnt(){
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
	@JsonProperty("indirectOrderCnt")
	public void setIndirectOrderCnt(Integer indirectOrderCnt){
		this.indirectOrderCnt=indirectOrderCnt;
	}

	@JsonProperty("indirectOrderCnt")
	public Integer getIndirectOrderCnt(){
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
	@JsonProperty("totalOrderCnt")
	public void setTotalOrderCnt(Integer totalOrderCnt){
		this.totalOrderCnt=totalOrderCnt;
	}

	@JsonProperty("totalOrderCnt")
	public Integer getTotalOrderCnt(){
		return this.totalOrderCnt;
	}
	@JsonProperty("totalOrderSum")
	public void setTotalOrderSum(String totalOrderSum){
		this.totalOrderSum=totalOrderSum;
	}

	@JsonProperty("totalOrderSum")
	public String getTotalOrderSum(){
		return this.totalOrderSum;
	}
	@JsonProperty("directCartCnt")
	public void setDirectCartCnt(Integer directCartCnt){
		this.directCartCnt=directCartCnt;
	}

	@JsonProperty("directCartCnt")
	public Integer getDirectCartCnt(){
		return this.directCartCnt;
	}
	@JsonProperty("indirectCartCnt")
	public void setIndirectCartCnt(Integer indirectCartCnt){
		this.indirectCartCnt=indirectCartCnt;
	}

	@JsonProperty("indirectCartCnt")
	public Integer getIndirectCartCnt(){
		return this.indirectCartCnt;
	}
	@JsonProperty("totalCartCnt")
	public void setTotalCartCnt(Integer totalCartCnt){
		this.totalCartCnt=totalCartCnt;
	}

	@JsonProperty("totalCartCnt")
	public Integer getTotalCartCnt(){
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
	@JsonProperty("CPA")
	public void setCPA(String CPA){
		this.CPA=CPA;
	}

	@JsonProperty("CPA")
	public String getCPA(){
		return this.CPA;
	}
	/**
	 * The last pair closes the key set; a JSON key with no matching annotated setter is not stored
	 * in any field of this class.
	 */
	@JsonProperty("totalOrderROI")
	public void setTotalOrderROI(String totalOrderROI){
		this.totalOrderROI=totalOrderROI;
	}

	@JsonProperty("totalOrderROI")
	public String getTotalOrderROI(){
		return this.totalOrderROI;
	}

}
