/*
 * Represents one ad row in an ad list response. It repeats the campaign and ad group fields of the
 * ad group list row, then adds ad-level fields: id, name, title, image, size text, SKU id, URL,
 * audit entries and SKU state. Jackson binds each field through its matching @JsonProperty setter
 * and getter pair, and PageList in this package holds these rows in its datas list. No accessor
 * validates or converts anything; every field is a nullable reference that holds whatever the JSON
 * gave.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.KuaicheAdProvider.response.list;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The class name Map shadows java.util.Map within this package, which is why the retrieval fields
 * name the interface by its full path.
 */
public class Map implements Serializable{

	/**
	 * Ids are Long wrappers: large JSON ids fit, and a missing key leaves null, which throws
	 * NullPointerException if auto-unboxed into a long.
	 */
	private Long campaignId;
	private String campaignName;
	private Integer campaignType;
	private Long activityId;
	private String newAreaId;
	private Integer putType;
	private Integer status;
	private Long groupId;
	private String groupName;
	private Integer device;
	/**
	 * BigDecimal keeps fee amounts exact; for example 0.35 is held as unscaled 35 with scale 2
	 * instead of as a nearby binary fraction.
	 */
	private BigDecimal recommendFee;
	private BigDecimal searchFee;
	/**
	 * These are untyped JSON objects. Jackson fills each value with whatever plain type the JSON
	 * holds, such as String, Integer, Boolean, List or a nested Map, so readers must check types
	 * before casting.
	 */
	private java.util.Map<String,Object> retrievalType0;
	private java.util.Map<String,Object> retrievalType1;
	private java.util.Map<String,Object> retrievalType2;
	private java.util.Map<String,Object> retrievalType3;
	private Long adId;
	private String adName;
	private String customTitle;
	private String imgUrl;
	/**
	 * The size is kept as free text, and this class does not parse it into numbers.
	 */
	private String sizeStr;
	private Long skuId;
	private String url;
	/**
	 * Each element is one JSON array of strings. For instance [["a","b"],["c"]] becomes a list of
	 * two arrays of lengths 2 and 1; arrays may differ in length, and nothing here checks them.
	 */
	private List<String[]> auditInfoList;
	private Integer skuState;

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

	@JsonProperty("activityId")
	public void setActivityId(Long activityId){
		this.activityId = activityId;
	}
	@JsonProperty("activityId")
	public Long getActivityId(){
		return this.activityId;
	}

	@JsonProperty("newAreaId")
	public void setNewAreaId(String newAreaId){
		this.newAreaId = newAreaId;
	}
	@JsonProperty("newAreaId")
	public String getNewAreaId(){
		return this.newAreaId;
	}

	@JsonProperty("putType")
	public void setPutType(Integer putType){
		this.putType = putType;
	}
	@JsonProperty("putType")
	public Integer getPutType(){
		return this.putType;
	}

	@JsonProperty("status")
	public void setStatus(Integer status){
		this.status = status;
	}
	@JsonProperty("status")
	public Integer getStatus(){
		return this.status;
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

	@JsonProperty("device")
	public void setDevice(Integer device){
		this.device = device;
	}
	@JsonProperty("device")
	public Integer getDevice(){
		return this.device;
	}

	@JsonProperty("recommendFee")
	public void setRecommendFee(BigDecimal recommendFee){
		this.recommendFee = recommendFee;
	}
	@JsonProperty("recommendFee")
	public BigDecimal getRecommendFee(){
		return this.recommendFee;
	}

	@JsonProperty("searchFee")
	public void setSearchFee(BigDecimal searchFee){
		this.searchFee = searchFee;
	}
	@JsonProperty("searchFee")
	public BigDecimal getSearchFee(){
		return this.searchFee;
	}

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

	@JsonProperty("retrievalType3")
	public void setRetrievalType3(java.util.Map<String,Object> retrievalType3){
		this.retrievalType3 = retrievalType3;
	}
	@JsonProperty("retrievalType3")
	public java.util.Map<String,Object> getRetrievalType3(){
		return this.retrievalType3;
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

	@JsonProperty("customTitle")
	public void setCustomTitle(String customTitle){
		this.customTitle = customTitle;
	}
	@JsonProperty("customTitle")
	public String getCustomTitle(){
		return this.customTitle;
	}

	@JsonProperty("imgUrl")
	public void setImgUrl(String imgUrl){
		this.imgUrl = imgUrl;
	}
	@JsonProperty("imgUrl")
	public String getImgUrl(){
		return this.imgUrl;
	}

	@JsonProperty("sizeStr")
	public void setSizeStr(String sizeStr){
		this.sizeStr = sizeStr;
	}
	@JsonProperty("sizeStr")
	public String getSizeStr(){
		return this.sizeStr;
	}

	@JsonProperty("skuId")
	public void setSkuId(Long skuId){
		this.skuId = skuId;
	}
	@JsonProperty("skuId")
	public Long getSkuId(){
		return this.skuId;
	}

	/**
	 * url and imgUrl are plain strings, and neither setter checks their format.
	 */
	@JsonProperty("url")
	public void setUrl(String url){
		this.url = url;
	}
	@JsonProperty("url")
	public String getUrl(){
		return this.url;
	}

	/**
	 * Keeps the caller's list reference without copying, so the caller and this bean share the
	 * same list and arrays.
	 */
	@JsonProperty("auditInfoList")
	public void setAuditInfoList(List<String[]> auditInfoList){
		this.auditInfoList = auditInfoList;
	}
	/**
	 * Returns the stored list itself, so changing its arrays changes the bean's data.
	 */
	@JsonProperty("auditInfoList")
	public List<String[]> getAuditInfoList(){
		return this.auditInfoList;
	}

	@JsonProperty("skuState")
	public void setSkuState(Integer skuState){
		this.skuState = skuState;
	}
	@JsonProperty("skuState")
	public Integer getSkuState(){
		return this.skuState;
	}

}
