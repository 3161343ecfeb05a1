/*
 * Represents one ad group row in an ad group list response, carrying campaign fields, group
 * fields, two fees and four open-ended retrieval sections. Jackson fills it through the annotated
 * setters, one JSON key per field, and writes it back through the matching getters under the same
 * keys. PageList in the same package collects these rows in its datas list. Every field is a boxed
 * or reference type, so a key missing from the response leaves the field null, and callers must
 * check for null before unboxing.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.KuaicheAdGroupProvider.response.list;

import java.io.Serializable;
import java.math.BigDecimal;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The class is named Map, so inside this package the simple name Map means this class; the fields
 * below spell out java.util.Map to reach the collection interface.
 */
public class Map implements Serializable{

	/**
	 * Identifiers use Long, so a JSON id beyond the int range still fits; a missing id is null,
	 * and unboxing it into a long throws NullPointerException.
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
	 * Fees are BigDecimal so decimal amounts keep their exact digits and scale; for example 1.50
	 * stays 1.50 rather than becoming a double approximation.
	 */
	private BigDecimal recommendFee;
	private BigDecimal searchFee;
	/**
	 * Each retrieval section is an untyped JSON object, which Jackson fills with string keys and
	 * plain values such as String, Integer, Boolean, nested maps or lists, so readers must cast
	 * the values themselves.
	 */
	private java.util.Map<String,Object> retrievalType0;
	private java.util.Map<String,Object> retrievalType1;
	private java.util.Map<String,Object> retrievalType2;
	private java.util.Map<String,Object> retrievalType3;
	private Integer crowdValidStatus;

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

	/**
	 * Stores the given map reference as is, without copying, so later changes the caller makes to
	 * that map show through this bean.
	 */
	@JsonProperty("retrievalType0")
	public void setRetrievalType0(java.util.Map<String,Object> retrievalType0){
		this.retrievalType0 = retrievalType0;
	}
	/**
	 * Returns the stored map itself, so edits made through the result change this bean's state.
	 */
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

	@JsonProperty("crowdValidStatus")
	public void setCrowdValidStatus(Integer crowdValidStatus){
		this.crowdValidStatus = crowdValidStatus;
	}
	@JsonProperty("crowdValidStatus")
	public Integer getCrowdValidStatus(){
		return this.crowdValidStatus;
	}

}
