/*
 * Holds one row of an ad-group report as a Jackson data-binding bean. Each @JsonProperty getter
 * and setter pair ties one JSON key to one private field, and nothing is computed or checked. The
 * class is named Map, so it hides java.util.Map inside this package, which is why its own
 * map-typed fields spell out java.util.Map. Rows reach callers through the List<Map> held by
 * PageList in the same package.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.KuaicheReportProvider.response.accountAdReport;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 推广组报表
 *
 */
public class Map implements Serializable{

	private String date;
	/**
	日期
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
	 * Because this is a Long rather than a long, it stays null when the JSON has no campaignId
	 * key, so unboxing it without a check throws NullPointerException.
	 */
	private Long campaignId;
	/**
	推广单元id
	*/
	@JsonProperty("campaignId")
	public void setCampaignId(Long campaignId){
		 this.campaignId = campaignId;
	}
	@JsonProperty("campaignId")
	public Long getCampaignId(){
		 return this.campaignId;
	}

	private String campaignName;
	/**
	推广单元名称
	*/
	@JsonProperty("campaignName")
	public void setCampaignName(String campaignName){
		 this.campaignName = campaignName;
	}
	@JsonProperty("campaignName")
	public String getCampaignName(){
		 return this.campaignName;
	}

	private Integer campaignType;
	/**
	标识该推广组的类型
	*/
	@JsonProperty("campaignType")
	public void setCampaignType(Integer campaignType){
		 this.campaignType = campaignType;
	}
	@JsonProperty("campaignType")
	public Integer getCampaignType(){
		 return this.campaignType;
	}

	private Long groupId;
	/**
	广告组的id
	*/
	@JsonProperty("groupId")
	public void setGroupId(Long groupId){
		 this.groupId = groupId;
	}
	@JsonProperty("groupId")
	public Long getGroupId(){
		 return this.groupId;
	}

	private String groupName;
	/**
	广告组的名称
	*/
	@JsonProperty("groupName")
	public void setGroupName(String groupName){
		 this.groupName = groupName;
	}
	@JsonProperty("groupName")
	public String getGroupName(){
		 return this.groupName;
	}

	private String mobileType;
	/**
	投放平台
	*/
	@JsonProperty("mobileType")
	public void setMobileType(String mobileType){
		 this.mobileType = mobileType;
	}
	@JsonProperty("mobileType")
	public String getMobileType(){
		 return this.mobileType;
	}

	private Long adId;
	/**
	广告主的id
	*/
	@JsonProperty("adId")
	public void setAdId(Long adId){
		 this.adId = adId;
	}
	@JsonProperty("adId")
	public Long getAdId(){
		 return this.adId;
	}

	private String adName;
	/**
	广告主的名称
	*/
	@JsonProperty("adName")
	public void setAdName(String adName){
		 this.adName = adName;
	}
	@JsonProperty("adName")
	public String getAdName(){
		 return this.adName;
	}

	/**
	 * The fully qualified java.util.Map is needed because the bare name Map means this class.
	 * Jackson fills these untyped values with whatever the JSON holds: a nested object becomes a
	 * Map, an array becomes a List, and a number becomes an Integer, Long or Double, so readers
	 * must cast each value.
	 */
	private java.util.Map<String,Object> retrievalType0;
	/**
	人群定向的效果集合
	*/
	@JsonProperty("retrievalType0")
	public void setRetrievalType0(java.util.Map<String,Object> retrievalType0){
		 this.retrievalType0 = retrievalType0;
	}
	/**
	 * Returns the stored map itself rather than a copy, so changes made through it show up in this
	 * object. Java serialization of the row also needs every value in it to be Serializable.
	 */
	@JsonProperty("retrievalType0")
	public java.util.Map<String,Object> getRetrievalType0(){
		 return this.retrievalType0;
	}

	private java.util.Map<String,Object> retrievalType1;
	/** 
	兴趣定向的效果集合
	*/
	@JsonProperty("retrievalType1")
	public void setRetrievalType1(java.util.Map<String,Object> retrievalType1){
		 this.retrievalType1 = retrievalType1;
	}
	@JsonProperty("retrievalType1")
	public java.util.Map<String,Object> getRetrievalType1(){
		 return this.retrievalType1;
	}

	private java.util.Map<String,Object> retrievalType2;
	/**
	关键词定向的效果集合
	*/
	@JsonProperty("retrievalType2")
	public void setRetrievalType2(java.util.Map<String,Object> retrievalType2){
		 this.retrievalType2 = retrievalType2;
	}
	@JsonProperty("retrievalType2")
	public java.util.Map<String,Object> getRetrievalType2(){
		 return this.retrievalType2;
	}

	private java.util.Map<String,Object> retrievalType3;
	/**
	sku定向的效果集合
	*/
	@JsonProperty("retrievalType3")
	public void setRetrievalType3(java.util.Map<String,Object> retrievalType3){
		 this.retrievalType3 = retrievalType3;
	}
	@JsonProperty("retrievalType3")
	public java.util.Map<String,Object> getRetrievalType3(){
		 return this.retrievalType3;
	}

	
}
