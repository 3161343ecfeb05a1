/*
 * Describes one recommended seed word for an ad group, as listed in AdGroupVO's seedsList. It
 * holds the label, id, type and selection flags, which Jackson fills and reads through annotated
 * accessors.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.TouchPointAdGroupProvider.response.getAdGroup;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class RecommendSeedVO implements Serializable{
/**
* 种子词展示名称
*/
	private String  seedDisplayLable;
/**
* 种子词类型
*/
	private int seedType;
/**
* 种子词ID
*/
	private String 	 seedId;
/**
* 是否推荐种子词
*/
	private int 	 isDefault;
/**
* 是否被选中
*/
	private Integer 	 isChecked;
/**
* 0， 推荐种子词 1，选择一级表头 2，匹配类型选择关键词
*/
	private Integer 	 groupType;
	/**
	 * The JSON key must be spelled seedDisplayLable exactly as written. A response that sends a
	 * differently spelled key would leave this field null.
	 */
	@JsonProperty("seedDisplayLable")
	public void setSeedDisplayLable(String seedDisplayLable){
		this.seedDisplayLable = seedDisplayLable;
	}
	@JsonProperty("seedDisplayLable")
	public String getSeedDisplayLable(){
		return this.seedDisplayLable;
	}
	/**
	 * seedType is a primitive int, so a missing key leaves 0 and cannot be told apart from an
	 * explicit 0; isDefault behaves the same way.
	 */
	@JsonProperty("seedType")
	public void setSeedType(int seedType){
		this.seedType = seedType;
	}
	@JsonProperty("seedType")
	public int getSeedType(){
		return this.seedType;
	}
	@JsonProperty("seedId")
	public void setSeedId(String seedId){
		this.seedId = seedId;
	}
	@JsonProperty("seedId")
	public String getSeedId(){
		return this.seedId;
	}
	@JsonProperty("isDefault")
	public void setIsDefault(int isDefault){
		this.isDefault = isDefault;
	}
	@JsonProperty("isDefault")
	public int getIsDefault(){
		return this.isDefault;
	}
	/**
	 * Unlike isDefault, isChecked is boxed, so null here means the response gave no value rather
	 * than false.
	 */
	@JsonProperty("isChecked")
	public void setIsChecked(Integer isChecked){
		this.isChecked = isChecked;
	}
	@JsonProperty("isChecked")
	public Integer getIsChecked(){
		return this.isChecked;
	}
	@JsonProperty("groupType")
	public void setGroupType(Integer groupType){
		this.groupType = groupType;
	}
	@JsonProperty("groupType")
	public Integer getGroupType(){
		return this.groupType;
	}
	
	
}
