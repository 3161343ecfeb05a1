/*
 * Holds one row of a Jackson-bound JSON response (org.codehaus, 1.x), one private field per JSON
 * key, each reached through an annotated setter and getter that Jackson uses for reading and
 * writing. Compared with the adGroupList row, it adds `name` and `posPackageId` and has no
 * `device`, `status` or `price`. Every setter only assigns, so values keep their received form and
 * may be null. `PageList` in this package collects these rows.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.FeaturedAdGroupProvider.response.posPackageList;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Inside this package the simple name `Map` means this class; importing `java.util.Map` by name
 * would shadow it and alter the element type of `PageList.datas`.
 */
public class Map implements Serializable{

	/**
	 * Times are strings with no parsing, so a malformed value is stored without error and any date
	 * handling falls to callers.
	 */
	private String startTime;
	private String endTime;
	/**
	 * The three `Long` ids are boxed: missing or null JSON keys leave them null, which throws
	 * `NullPointerException` if unboxed to `long`.
	 */
	private Long groupId;
	private Long campaignId;
	/**
	 * `name` and `groupName` are separate keys; each is filled only from its own JSON property and
	 * never copied from the other.
	 */
	private String name;
	private String groupName;
	private String campaignName;
	/**
	 * `campaignType` is stored as the raw number received, with no mapping to named values and no
	 * range check.
	 */
	private Integer campaignType;
	private Long posPackageId;
	/**
	 * Counts are nullable `Integer` within the int range; an absent key gives null, not 0, so
	 * totals over many rows need a null check.
	 */
	private Integer impressions;
	private Integer clicks;
	/**
	 * Rate and cost values arrive as preformatted text and are returned unchanged, never derived
	 * from the counts beside them.
	 */
	private String CTR;
	private String cost;
	private String CPM;
	private String CPC;
	/**
	 * Direct, indirect and total figures are independent fields: clicks 10 with totalOrderCnt 12,
	 * or a total below the direct count, is kept as it is.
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
	@JsonProperty("name")
	public void setName(String name){
		this.name=name;
	}

	@JsonProperty("name")
	public String getName(){
		return this.name;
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
	@JsonProperty("posPackageId")
	public void setPosPackageId(Long posPackageId){
		this.posPackageId=posPackageId;
	}

	@JsonProperty("posPackageId")
	public Long getPosPackageId(){
		return this.posPackageId;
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
	 * The explicit key keeps the uppercase name: left to its default, Jackson would turn `getCTR`
	 * into the property "ctr" and the JSON key "CTR" would not bind. CPM, CPC and CPA need the
	 * same annotation.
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
	 * Like every setter here, this one only assigns, so a later call or a repeated key simply
	 * overwrites the earlier value.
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
