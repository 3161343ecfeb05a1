/*
 * Models one keyword row of a list response: delivery counts, spend and rate figures, bid prices,
 * campaign and group ownership, and ranking data, each bound to a JSON key by @JsonProperty for
 * Jackson 1.x. The class is named Map and shares its package with the keyword PageList. Inside
 * this package the simple name Map therefore means this bean and not java.util.Map, which is why
 * PageList's datas list holds these beans and its ext field spells out java.util.Map. Instances
 * are filled through the setters and do nothing beyond storing and returning values.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.KeywordProvider.response.list;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class Map implements Serializable
{

	/**
	 * Counts use Long and stay null when the key is absent, and unboxing such a null into a long
	 * throws NullPointerException.
	 */
	private Long impressions;
	private Long clicks;
	/**
	 * Rate and money figures such as CTR, cost and the order sums are kept as String exactly as
	 * received. Callers must parse them before doing arithmetic and must handle null or unparsable
	 * text themselves.
	 */
	private String CTR;
	private String cost;
	private String CPM;
	private String CPC;
	/**
	 * The direct, indirect and total order fields are separate values. Nothing here checks that
	 * total equals direct plus indirect, so a direct of 3 and an indirect of 2 do not force a
	 * total of 5.
	 */
	private Long directOrderCnt;
	private String directOrderSum;
	private Long indirectOrderCnt;
	private String indirectOrderSum;
	private Long totalOrderCnt;
	private String totalOrderSum;
	/**
	 * The three cart counts are also independent, and no relation between them is enforced.
	 */
	private Long directCartCnt;
	private Long indirectCartCnt;
	private Long totalCartCnt;
	private String totalOrderCVS;
	private String totalOrderROI;
	/**
	 * The row's own id is separate from campaignId and groupId below, which are set independently.
	 */
	private Long id;
	private String keywordName;
	/**
	 * Bid prices use BigDecimal, so a value such as 0.10 keeps its exact digits instead of picking
	 * up a Double's binary rounding. Compare them with compareTo, because equals also compares
	 * scale and treats 0.1 and 0.10 as different.
	 */
	private java.math.BigDecimal keywordPCPrice;
	private java.math.BigDecimal keywordWlPrice;
	private Long campaignId;
	private String campaignName;
	/**
	 * Rank and flag values are boxed Integer codes that this class does not interpret; it stores
	 * whatever number the response carries.
	 */
	private Integer newPcRank;
	private Integer newWlRank;
	private Integer searchPromoteRankCoef;
	private Integer searchPromoteRankEnable;
	/**
	 * Success rate and average history rank arrive as text, like the other rate fields.
	 */
	private String searchPromoteRankSuccessRate;
	private String averageHistoryRank;
	private Integer type;
	private String keywordFlag;
	/**
	 * These are Double values with binary floating-point rounding, unlike the BigDecimal prices
	 * above.
	 */
	private Double newCurrentPcShowq;
	private Double newCurrentWlShowq;
	/**
	 * Field order has no effect on binding, since Jackson matches keys through the annotated
	 * accessors.
	 */
	private Long groupId;
	private String groupName;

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
	 * Without the explicit key, Jackson 1.x would derive the property name ctr from getCTR by
	 * lower-casing its leading capitals. The annotation keeps the upper-case key CTR, and the same
	 * holds for CPM and CPC below.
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

	@JsonProperty("id")
	public void setId(Long id){
		this.id = id;
	}

	@JsonProperty("id")
	public Long getId(){
		return this.id;
	}

	@JsonProperty("keywordName")
	public void setKeywordName(String keywordName){
		this.keywordName = keywordName;
	}

	@JsonProperty("keywordName")
	public String getKeywordName(){
		return this.keywordName;
	}

	/**
	 * Stores the reference as given. BigDecimal is immutable, so the shared value cannot change
	 * afterwards.
	 */
	@JsonProperty("keywordPCPrice")
	public void setKeywordPCPrice(java.math.BigDecimal keywordPCPrice){
		this.keywordPCPrice = keywordPCPrice;
	}

	@JsonProperty("keywordPCPrice")
	public java.math.BigDecimal getKeywordPCPrice(){
		return this.keywordPCPrice;
	}

	@JsonProperty("keywordWlPrice")
	public void setKeywordWlPrice(java.math.BigDecimal keywordWlPrice){
		this.keywordWlPrice = keywordWlPrice;
	}

	@JsonProperty("keywordWlPrice")
	public java.math.BigDecimal getKeywordWlPrice(){
		return this.keywordWlPrice;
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

	/**
	 * There is no range check, so null, zero or negative ranks are stored unchanged.
	 */
	@JsonProperty("newPcRank")
	public void setNewPcRank(Integer newPcRank){
		this.newPcRank = newPcRank;
	}

	@JsonProperty("newPcRank")
	public Integer getNewPcRank(){
		return this.newPcRank;
	}

	@JsonProperty("newWlRank")
	public void setNewWlRank(Integer newWlRank){
		this.newWlRank = newWlRank;
	}

	@JsonProperty("newWlRank")
	public Integer getNewWlRank(){
		return this.newWlRank;
	}

	@JsonProperty("searchPromoteRankCoef")
	public void setSearchPromoteRankCoef(Integer searchPromoteRankCoef){
		this.searchPromoteRankCoef = searchPromoteRankCoef;
	}

	@JsonProperty("searchPromoteRankCoef")
	public Integer getSearchPromoteRankCoef(){
		return this.searchPromoteRankCoef;
	}

	@JsonProperty("searchPromoteRankEnable")
	public void setSearchPromoteRankEnable(Integer searchPromoteRankEnable){
		this.searchPromoteRankEnable = searchPromoteRankEnable;
	}

	@JsonProperty("searchPromoteRankEnable")
	public Integer getSearchPromoteRankEnable(){
		return this.searchPromoteRankEnable;
	}

	@JsonProperty("searchPromoteRankSuccessRate")
	public void setSearchPromoteRankSuccessRate(String searchPromoteRankSuccessRate){
		this.searchPromoteRankSuccessRate = searchPromoteRankSuccessRate;
	}

	@JsonProperty("searchPromoteRankSuccessRate")
	public String getSearchPromoteRankSuccessRate(){
		return this.searchPromoteRankSuccessRate;
	}

	@JsonProperty("averageHistoryRank")
	public void setAverageHistoryRank(String averageHistoryRank){
		this.averageHistoryRank = averageHistoryRank;
	}

	@JsonProperty("averageHistoryRank")
	public String getAverageHistoryRank(){
		return this.averageHistoryRank;
	}

	@JsonProperty("type")
	public void setType(Integer type){
		this.type = type;
	}

	@JsonProperty("type")
	public Integer getType(){
		return this.type;
	}

	@JsonProperty("keywordFlag")
	public void setKeywordFlag(String keywordFlag){
		this.keywordFlag = keywordFlag;
	}

	@JsonProperty("keywordFlag")
	public String getKeywordFlag(){
		return this.keywordFlag;
	}

	@JsonProperty("newCurrentPcShowq")
	public void setNewCurrentPcShowq(Double newCurrentPcShowq){
		this.newCurrentPcShowq = newCurrentPcShowq;
	}

	@JsonProperty("newCurrentPcShowq")
	public Double getNewCurrentPcShowq(){
		return this.newCurrentPcShowq;
	}

	@JsonProperty("newCurrentWlShowq")
	public void setNewCurrentWlShowq(Double newCurrentWlShowq){
		this.newCurrentWlShowq = newCurrentWlShowq;
	}

	@JsonProperty("newCurrentWlShowq")
	public Double getNewCurrentWlShowq(){
		return this.newCurrentWlShowq;
	}

	@JsonProperty("groupId")
	public void setGroupId(Long groupId){
		this.groupId = groupId;
	}

	@JsonProperty("groupId")
	public Long getGroupId(){
		return this.groupId;
	}

	/**
	 * Like every setter here, this stores the given value without trimming or validation, so an
	 * empty name stays empty.
	 */
	@JsonProperty("groupName")
	public void setGroupName(String groupName){
		this.groupName = groupName;
	}

	@JsonProperty("groupName")
	public String getGroupName(){
		return this.groupName;
	}

}
