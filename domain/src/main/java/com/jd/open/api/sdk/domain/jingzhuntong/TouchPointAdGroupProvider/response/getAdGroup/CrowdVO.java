/*
 * Describes one crowd recommended for an ad group, as listed in AdGroupVO's recommendDmpsList,
 * with its id, name, type, size, usage and price. Jackson sets each field through its annotated
 * setter and reads it back through the getter; nothing is computed or checked.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.TouchPointAdGroupProvider.response.getAdGroup;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class CrowdVO implements Serializable{
/**
* 定向人群包ID
*/
	private Long crowdId;
/**
* 定向人群包名称
*/
	private String crowdName;
/**
* 定向人群包类型
*/
	private Integer crowdType;
/**
* 包人数
*/
	private Integer crowdNum;
	/**
	 * isUsed carries no description. As an Integer it stays null when the key is missing.
	 */
	private Integer isUsed;
/**
* 广告组出价
*/
	private String adGroupPrice;
/**
* 定向人群包分类
*/
	private Integer crowdTabType;
/**
* 是否新标签合成
*/
	private Integer isNewTagCompose;
	/**
	 * sourceTypeCode also has no description and is stored as received, with null when absent.
	 */
	private Integer sourceTypeCode;
/**
* 推荐定向包类型
*/
	private Integer recommendCrowdType;
	@JsonProperty("crowdId")
	public void setCrowdId(Long crowdId){
		this.crowdId = crowdId;
	}
	@JsonProperty("crowdId")
	public Long getCrowdId(){
		return this.crowdId;
	}
	@JsonProperty("crowdName")
	public void setCrowdName(String crowdName){
		this.crowdName = crowdName;
	}
	@JsonProperty("crowdName")
	public String getCrowdName(){
		return this.crowdName;
	}
	@JsonProperty("crowdType")
	public void setCrowdType(Integer crowdType){
		this.crowdType = crowdType;
	}
	@JsonProperty("crowdType")
	public Integer getCrowdType(){
		return this.crowdType;
	}
	/**
	 * crowdNum is an Integer, capped at 2,147,483,647. A larger JSON number makes Jackson fail
	 * with a range error rather than wrap around.
	 */
	@JsonProperty("crowdNum")
	public void setCrowdNum(Integer crowdNum){
		this.crowdNum = crowdNum;
	}
	@JsonProperty("crowdNum")
	public Integer getCrowdNum(){
		return this.crowdNum;
	}
	@JsonProperty("isUsed")
	public void setIsUsed(Integer isUsed){
		this.isUsed = isUsed;
	}
	@JsonProperty("isUsed")
	public Integer getIsUsed(){
		return this.isUsed;
	}
	/**
	 * The group price here is a string, while AdGroupVO holds its bid as a BigDecimal. Parse this
	 * value before comparing it with feeDecimal.
	 */
	@JsonProperty("adGroupPrice")
	public void setAdGroupPrice(String adGroupPrice){
		this.adGroupPrice = adGroupPrice;
	}
	@JsonProperty("adGroupPrice")
	public String getAdGroupPrice(){
		return this.adGroupPrice;
	}
	@JsonProperty("crowdTabType")
	public void setCrowdTabType(Integer crowdTabType){
		this.crowdTabType = crowdTabType;
	}
	@JsonProperty("crowdTabType")
	public Integer getCrowdTabType(){
		return this.crowdTabType;
	}
	@JsonProperty("isNewTagCompose")
	public void setIsNewTagCompose(Integer isNewTagCompose){
		this.isNewTagCompose = isNewTagCompose;
	}
	@JsonProperty("isNewTagCompose")
	public Integer getIsNewTagCompose(){
		return this.isNewTagCompose;
	}
	@JsonProperty("sourceTypeCode")
	public void setSourceTypeCode(Integer sourceTypeCode){
		this.sourceTypeCode = sourceTypeCode;
	}
	@JsonProperty("sourceTypeCode")
	public Integer getSourceTypeCode(){
		return this.sourceTypeCode;
	}
	@JsonProperty("recommendCrowdType")
	public void setRecommendCrowdType(Integer recommendCrowdType){
		this.recommendCrowdType = recommendCrowdType;
	}
	@JsonProperty("recommendCrowdType")
	public Integer getRecommendCrowdType(){
		return this.recommendCrowdType;
	}
	
	
}
