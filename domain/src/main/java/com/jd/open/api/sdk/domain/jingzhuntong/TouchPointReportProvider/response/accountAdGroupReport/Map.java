/*
 * Holds one row of an ad-group report as a bean bound by Jackson. The identifying fields (date,
 * campaign, group, pin) are typed, while the three retrievalType fields keep nested JSON objects
 * as untyped maps. Each setter stores its argument and each getter returns it unchanged, under
 * matching JSON keys. Rows are gathered in this package's PageList.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.TouchPointReportProvider.response.accountAdGroupReport;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Because this class is itself named Map, the map-typed fields below must use the fully qualified
 * java.util.Map; a bare Map would mean this class.
 */
public class Map implements Serializable {

    /**
     * date is kept as a String, not a Date, so binding does no parsing or time-zone conversion.
     */
    private String date;

    private Integer adBillingType;

    private Long campaignId;

    private String campaignName;

    private Long groupId;

    private String groupName;

    private Integer campaignType;

    private String pin;

    private Integer deliveryType;

    /**
     * Each retrievalType field receives a whole JSON object as generic entries, which Jackson
     * fills with nested Maps, Lists, Strings, Numbers and Booleans. For example, {"clicks": 5}
     * yields an entry whose value is an Integer, so callers must cast values and handle missing
     * keys themselves.
     */
    private java.util.Map<String, Object> retrievalType0;

    private java.util.Map<String, Object> retrievalType1;

    private java.util.Map<String, Object> retrievalType2;

    @JsonProperty("date")
    public void setDate(String date){
         this.date=date;
    }

    @JsonProperty("date")
    public String getDate(){
        return this.date;
    }
    @JsonProperty("adBillingType")
    public void setAdBillingType(Integer adBillingType){
         this.adBillingType=adBillingType;
    }

    @JsonProperty("adBillingType")
    public Integer getAdBillingType(){
        return this.adBillingType;
    }
    @JsonProperty("campaignId")
    public void setCampaignId(Long campaignId){
         this.campaignId=campaignId;
    }

    @JsonProperty("campaignId")
    public Long getCampaignId(){
        return this.campaignId;
    }
    @JsonProperty("campaignName")
    public void setCampaignName(String campaignName){
         this.campaignName=campaignName;
    }

    @JsonProperty("campaignName")
    public String getCampaignName(){
        return this.campaignName;
    }
    @JsonProperty("groupId")
    public void setGroupId(Long groupId){
         this.groupId=groupId;
    }

    @JsonProperty("groupId")
    public Long getGroupId(){
        return this.groupId;
    }
    @JsonProperty("groupName")
    public void setGroupName(String groupName){
         this.groupName=groupName;
    }

    @JsonProperty("groupName")
    public String getGroupName(){
        return this.groupName;
    }
    @JsonProperty("campaignType")
    public void setCampaignType(Integer campaignType){
         this.campaignType=campaignType;
    }

    @JsonProperty("campaignType")
    public Integer getCampaignType(){
        return this.campaignType;
    }
    @JsonProperty("pin")
    public void setPin(String pin){
         this.pin=pin;
    }

    @JsonProperty("pin")
    public String getPin(){
        return this.pin;
    }
    @JsonProperty("deliveryType")
    public void setDeliveryType(Integer deliveryType){
         this.deliveryType=deliveryType;
    }

    @JsonProperty("deliveryType")
    public Integer getDeliveryType(){
        return this.deliveryType;
    }
    /**
     * The setter keeps the caller's map itself, so later changes to that map show through
     * getRetrievalType0. The other two retrievalType setters work the same way.
     */
    @JsonProperty("retrievalType0")
    public void setRetrievalType0(java.util.Map<String, Object> retrievalType0){
         this.retrievalType0=retrievalType0;
    }

    @JsonProperty("retrievalType0")
    public java.util.Map<String, Object> getRetrievalType0(){
        return this.retrievalType0;
    }
    @JsonProperty("retrievalType1")
    public void setRetrievalType1(java.util.Map<String, Object> retrievalType1){
         this.retrievalType1=retrievalType1;
    }

    @JsonProperty("retrievalType1")
    public java.util.Map<String, Object> getRetrievalType1(){
        return this.retrievalType1;
    }
    @JsonProperty("retrievalType2")
    public void setRetrievalType2(java.util.Map<String, Object> retrievalType2){
         this.retrievalType2=retrievalType2;
    }

    @JsonProperty("retrievalType2")
    public java.util.Map<String, Object> getRetrievalType2(){
        return this.retrievalType2;
    }
}
