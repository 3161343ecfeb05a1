/*
 * Carries one ad group as returned by the get-ad-group call. It holds the group's identity, the
 * campaign it belongs to, bid and status settings, and nested lists of recommended crowds,
 * position packages, creatives, recommended seed words and delivery regions. Jackson fills each
 * field through its annotated setter and reads it through the matching getter, and no method
 * validates or relates one field to another. The setters store the lists passed in and the getters
 * return those same references. A caller that changes a list obtained from a getter therefore
 * changes this object's state.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.TouchPointAdGroupProvider.response.getAdGroup;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
* touchPointAdGroupProvider
* @description 程序化广告组接口
*
*/
public class AdGroupVO implements Serializable{
/**
* 广告组Id
*/
	private Long id;
/**
* 广告组名称
*/
	private String name;
/**
* 广告计划Id
*/
	private  Long campaignId;
/**
* 广告计划名称
*/
	private String campaignName;
/**
* 广告计划类型
*/
	private Integer campaignType;
/**
* 业务场景，应与对应的campaignType联合校验
*/
	private Integer businessType;
/**
* 投放平台
*/
	private Integer putType;
/**
* 竞价
*/
	private BigDecimal feeDecimal;
/**
* 开关状态
*/	
	private Integer status;
/**
* 是否自动采用全域优化
*/
	private Integer recommendAutomatedBiddingType;
/**
* 推荐tcpa出价
*/
	private BigDecimal recommendTcpaBid;
/**
* 媒体平台类型
*/
	private Integer mediaPlatformType;
/**
* 是否自动采用关键词策略
*/
	private Integer adOptimize;
/**
* 推荐的定向人群包
*/
	private List<CrowdVO> recommendDmpsList;
/**
* 广告位弹窗的默认位置
*/
	private List<PosPackageDTO> posPackages;
/**
* 广告组对应的广告创意
*/
	private List<AdVO> adList;
/**
* 推荐关键词
*/
	private List<RecommendSeedVO>  seedsList;
/**
* 投放地域基本信息
*/
	private List<DeliveryVO>  deliveryList;

	@JsonProperty("id")
	public void setId(Long id){
		this.id = id;
	}
	@JsonProperty("id")
	public Long getId(){
		return this.id;
	}
	@JsonProperty("name")
	public void setName(String name){
		this.name = name;
	}
	@JsonProperty("name")
	public String getName(){
		return this.name;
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
	/**
	 * businessType is meant to be checked together with campaignType, but this setter stores any
	 * value. This class makes no such check.
	 */
	@JsonProperty("businessType")
	public void setBusinessType(Integer businessType){
		this.businessType = businessType;
	}
	@JsonProperty("businessType")
	public Integer getBusinessType(){
		return this.businessType;
	}
	@JsonProperty("putType")
	public void setPutType(Integer putType){
		this.putType = putType;
	}
	@JsonProperty("putType")
	public Integer getPutType(){
		return this.putType;
	}
	/**
	 * feeDecimal is a BigDecimal, so the bid keeps its exact decimal digits, unlike the
	 * string-typed prices in CrowdVO and the report rows. Compare bids with compareTo, because
	 * equals also compares scale, so 1.0 and 1.00 are not equal.
	 */
	@JsonProperty("feeDecimal")
	public void setFeeDecimal(BigDecimal feeDecimal){
		this.feeDecimal = feeDecimal;
	}
	@JsonProperty("feeDecimal")
	public BigDecimal getFeeDecimal(){
		return this.feeDecimal;
	}
	@JsonProperty("status")
	public void setStatus(Integer status){
		this.status = status;
	}
	@JsonProperty("status")
	public Integer getStatus(){
		return this.status;
	}
	@JsonProperty("recommendAutomatedBiddingType")
	public void setRecommendAutomatedBiddingType(Integer recommendAutomatedBiddingType){
		this.recommendAutomatedBiddingType = recommendAutomatedBiddingType;
	}
	@JsonProperty("recommendAutomatedBiddingType")
	public Integer getRecommendAutomatedBiddingType(){
		return this.recommendAutomatedBiddingType;
	}
	/**
	 * recommendTcpaBid is also exact. It is a suggestion stored next to feeDecimal and does not
	 * replace it in this object.
	 */
	@JsonProperty("recommendTcpaBid")
	public void setRecommendTcpaBid(BigDecimal recommendTcpaBid){
		this.recommendTcpaBid = recommendTcpaBid;
	}
	@JsonProperty("recommendTcpaBid")
	public BigDecimal getRecommendTcpaBid(){
		return this.recommendTcpaBid;
	}
	@JsonProperty("mediaPlatformType")
	public void setMediaPlatformType(Integer mediaPlatformType){
		this.mediaPlatformType = mediaPlatformType;
	}
	@JsonProperty("mediaPlatformType")
	public Integer getMediaPlatformType(){
		return this.mediaPlatformType;
	}
	@JsonProperty("adOptimize")
	public void setAdOptimize(Integer adOptimize){
		this.adOptimize = adOptimize;
	}
	@JsonProperty("adOptimize")
	public Integer getAdOptimize(){
		return this.adOptimize;
	}
	/**
	 * Each list is null when its key is absent, which differs from an empty list, so code that
	 * iterates should check for null first.
	 */
	@JsonProperty("recommendDmpsList")
	public void setRecommendDmpsList(List<CrowdVO> recommendDmpsList){
		this.recommendDmpsList = recommendDmpsList;
	}
	@JsonProperty("recommendDmpsList")
	public List<CrowdVO> getRecommendDmpsList(){
		return this.recommendDmpsList;
	}
	@JsonProperty("posPackages")
	public void setPosPackages(List<PosPackageDTO> posPackages){
		this.posPackages = posPackages;
	}
	@JsonProperty("posPackages")
	public List<PosPackageDTO> getPosPackages(){
		return this.posPackages;
	}
	@JsonProperty("adList")
	public void setAdList(List<AdVO> adList){
		this.adList = adList;
	}
	@JsonProperty("adList")
	public List<AdVO> getAdList(){
		return this.adList;
	}
	/**
	 * The elements are RecommendSeedVO, whose seedType and isDefault are primitives and so read 0
	 * when a seed leaves them out.
	 */
	@JsonProperty("seedsList")
	public void setSeedsList(List<RecommendSeedVO> seedsList){
		this.seedsList = seedsList;
	}
	@JsonProperty("seedsList")
	public List<RecommendSeedVO>  getSeedsList(){
		return this.seedsList;
	}
	@JsonProperty("deliveryList")
	public void setDeliveryList(List<DeliveryVO> deliveryList){
		this.deliveryList = deliveryList;
	}
	@JsonProperty("deliveryList")
	public List<DeliveryVO> getDeliveryList(){
		return this.deliveryList;
	}
	

}
