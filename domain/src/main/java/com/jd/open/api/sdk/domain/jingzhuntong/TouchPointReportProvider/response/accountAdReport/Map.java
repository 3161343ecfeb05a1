/*
 * Holds one row of the ad-level report as a serializable bean that Jackson 1.x reads from JSON and
 * writes back to JSON. Each field has a setter and a getter with the same @JsonProperty key, so
 * one JSON name is used in both directions. Every field is a wrapper or reference type, so a key
 * that is missing from the JSON leaves its field null. This package's PageList collects these rows
 * in its datas list.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.TouchPointReportProvider.response.accountAdReport;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Because the class is named Map, a simple Map in this file and in this package's PageList means
 * this class, so the untyped map fields below must write java.util.Map in full.
 */
public class Map implements Serializable{

	/**
	日期
	*/
	private String date;

	/**
	广告计划收费类型
	*/
	private Integer adBillingType;

	/**
	广告主键id
	*/
	private Long adId;

	/**
	广告主键名字
	*/
	private String adName;

	/**
	广告组主键id
	*/
	private Long groupId;

	/**
	广告组主键名字
	*/
	private String groupName;

	/**
	广告计划主键id
	*/
	private Long campaignId;

	/**
	广告计划主键名字
	*/
	private String campaignName;

	/**
	广告计划推广商品类型
	*/
	private Integer campaignType;

	/**
	广告计划投放时段类型
	*/
	private Integer deliveryType;

	/**
	广告计划状态
	*/
	private Integer status;

	/**
	 * The three retrievalType fields take nested JSON objects with no fixed shape. Jackson fills
	 * them with its untyped mapping, so values come back as strings, numbers, booleans, lists or
	 * nested maps, and callers must cast them. A missing key leaves the field null, not empty.
	 */
	private java.util.Map<String,Object> retrievalType0;

	private java.util.Map<String,Object> retrievalType1;

	private java.util.Map<String,Object> retrievalType2;

	/**
	 * Jackson calls each setter while reading and each getter while writing. The same key on both
	 * keeps the JSON name fixed even if a method is renamed.
	 */
	@JsonProperty("date")
	public void setDate(String date){
		this.date = date;
	}
	@JsonProperty("date")
	public String getDate(){
		return this.date;
	}

	@JsonProperty("adBillingType")
	public void setAdBillingType(Integer adBillingType){
		this.adBillingType = adBillingType;
	}
	@JsonProperty("adBillingType")
	public Integer getAdBillingType(){
		return this.adBillingType;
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

	@JsonProperty("deliveryType")
	public void setDeliveryType(Integer deliveryType){
		this.deliveryType = deliveryType;
	}
	@JsonProperty("deliveryType")
	public Integer getDeliveryType(){
		return this.deliveryType;
	}

	@JsonProperty("status")
	public void setStatus(Integer status){
		this.status = status;
	}
	@JsonProperty("status")
	public Integer getStatus(){
		return this.status;
	}

	/**
	 * The given map is stored by reference with no copy, so later changes the caller makes to that
	 * map show through getRetrievalType0.
	 */
	@JsonProperty("retrievalType0")
	public void setRetrievalType0(java.util.Map<String,Object> retrievalType0){
		this.retrievalType0 = retrievalType0;
	}
	@JsonProperty("retrievalType0")
	public java.util.Map<String,Object> getRetrievalType0(){
		return this.retrievalType0;
	}

	@JsonProperty("retrievalType1")
	public void setRetrievalType1(java.util.Map<String,Object> retrievalType1){
		this.retrievalType1 = retrievalType1;
	}
	@JsonProperty("retrievalType1")
	public java.util.Map<String,Object> getRetrievalType1(){
		return this.retrievalType1;
	}

	@JsonProperty("retrievalType2")
	public void setRetrievalType2(java.util.Map<String,Object> retrievalType2){
		this.retrievalType2 = retrievalType2;
	}
	@JsonProperty("retrievalType2")
	public java.util.Map<String,Object> getRetrievalType2(){
		return this.retrievalType2;
	}

}
