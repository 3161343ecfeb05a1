/*
 * Holds one row of a campaign list response as a plain bean bound by Jackson. Each private field
 * has a setter and a getter that carry the same JSON key, so reading a payload fills fields by key
 * and writing one emits the same keys. Nothing is computed or validated: every value is stored and
 * returned exactly as received. Counts use Long or Integer wrappers, ratio and money values are
 * kept as String text, and the two time points are java.util.Date. Rows of this type are collected
 * in the sibling PageList.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.TouchPointCampaignProvider.response.campaignList;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The class is named Map, so inside this package a bare Map means this class, not java.util.Map;
 * any code here that needs the collection interface must spell out java.util.Map.
 */
public class Map implements Serializable {

    /**
     * All fields start null and stay null when the JSON omits their key, because wrapper and
     * reference types are used instead of primitives; unboxing an absent count such as clicks into
     * a long throws NullPointerException.
     */
    private String campaignName;

    private Long campaignId;

    private Integer campaignType;

    private Integer adBillingType;

    private Long impressions;

    private Long clicks;

    /**
     * CTR, cost, CPM and CPC are strings, so the service's text, formatting included, is kept
     * verbatim; callers must parse them before doing any arithmetic.
     */
    private String CTR;

    private String cost;

    private String CPM;

    private String CPC;

    /**
     * Direct, indirect and total order counts and sums are independent fields; nothing checks that
     * total equals direct plus indirect, so direct 3, indirect 2 and total 4 would be stored as
     * given.
     */
    private Long directOrderCnt;

    private String directOrderSum;

    private Long indirectOrderCnt;

    private String indirectOrderSum;

    private Long totalOrderCnt;

    private String totalOrderSum;

    /**
     * Cart counts follow the same pattern as order counts, with no relation enforced between the
     * direct, indirect and total values.
     */
    private Long directCartCnt;

    private Long indirectCartCnt;

    private Long totalCartCnt;

    /**
     * The CVS and ROI totals are strings like the other ratio fields, so they are not parsed or
     * range-checked.
     */
    private String totalOrderCVS;

    private String totalOrderROI;

    /**
     * status is a Short whose values carry no meaning in this class; it is passed through
     * unchanged.
     */
    private Short status;

    /**
     * startTime and endTime hold mutable Date objects, and the setters and getters pass the same
     * reference through, so changing a returned Date also changes this row.
     */
    private java.util.Date startTime;

    private java.util.Date endTime;

    /**
     * timeRange and timeRangePriceCoef are opaque strings; no format is parsed or checked here.
     */
    private String timeRange;

    private String timeRangePriceCoef;

    /**
     * The JSON key comes from the annotation, not the method name, so a method can be renamed
     * without changing the key, but editing the annotation string breaks binding for payloads that
     * use the old key.
     */
    @JsonProperty("campaignName")
    public void setCampaignName(String campaignName){
         this.campaignName=campaignName;
    }

    @JsonProperty("campaignName")
    public String getCampaignName(){
        return this.campaignName;
    }
    @JsonProperty("campaignId")
    public void setCampaignId(Long campaignId){
         this.campaignId=campaignId;
    }

    @JsonProperty("campaignId")
    public Long getCampaignId(){
        return this.campaignId;
    }
    @JsonProperty("campaignType")
    public void setCampaignType(Integer campaignType){
         this.campaignType=campaignType;
    }

    @JsonProperty("campaignType")
    public Integer getCampaignType(){
        return this.campaignType;
    }
    @JsonProperty("adBillingType")
    public void setAdBillingType(Integer adBillingType){
         this.adBillingType=adBillingType;
    }

    @JsonProperty("adBillingType")
    public Integer getAdBillingType(){
        return this.adBillingType;
    }
    @JsonProperty("impressions")
    public void setImpressions(Long impressions){
         this.impressions=impressions;
    }

    @JsonProperty("impressions")
    public Long getImpressions(){
        return this.impressions;
    }
    @JsonProperty("clicks")
    public void setClicks(Long clicks){
         this.clicks=clicks;
    }

    @JsonProperty("clicks")
    public Long getClicks(){
        return this.clicks;
    }
    /**
     * The annotation keeps the key as upper-case "CTR"; without it, Jackson's default naming from
     * getCTR would lower-case the leading capitals and expect "ctr". The same holds for CPM and
     * CPC.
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
    public void setDirectOrderCnt(Long directOrderCnt){
         this.directOrderCnt=directOrderCnt;
    }

    @JsonProperty("directOrderCnt")
    public Long getDirectOrderCnt(){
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
    public void setIndirectOrderCnt(Long indirectOrderCnt){
         this.indirectOrderCnt=indirectOrderCnt;
    }

    @JsonProperty("indirectOrderCnt")
    public Long getIndirectOrderCnt(){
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
    public void setTotalOrderCnt(Long totalOrderCnt){
         this.totalOrderCnt=totalOrderCnt;
    }

    @JsonProperty("totalOrderCnt")
    public Long getTotalOrderCnt(){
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
    public void setDirectCartCnt(Long directCartCnt){
         this.directCartCnt=directCartCnt;
    }

    @JsonProperty("directCartCnt")
    public Long getDirectCartCnt(){
        return this.directCartCnt;
    }
    @JsonProperty("indirectCartCnt")
    public void setIndirectCartCnt(Long indirectCartCnt){
         this.indirectCartCnt=indirectCartCnt;
    }

    @JsonProperty("indirectCartCnt")
    public Long getIndirectCartCnt(){
        return this.indirectCartCnt;
    }
    @JsonProperty("totalCartCnt")
    public void setTotalCartCnt(Long totalCartCnt){
         this.totalCartCnt=totalCartCnt;
    }

    @JsonProperty("totalCartCnt")
    public Long getTotalCartCnt(){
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
    @JsonProperty("totalOrderROI")
    public void setTotalOrderROI(String totalOrderROI){
         this.totalOrderROI=totalOrderROI;
    }

    @JsonProperty("totalOrderROI")
    public String getTotalOrderROI(){
        return this.totalOrderROI;
    }
    @JsonProperty("status")
    public void setStatus(Short status){
         this.status=status;
    }

    @JsonProperty("status")
    public Short getStatus(){
        return this.status;
    }
    @JsonProperty("startTime")
    public void setStartTime(java.util.Date startTime){
         this.startTime=startTime;
    }

    @JsonProperty("startTime")
    public java.util.Date getStartTime(){
        return this.startTime;
    }
    @JsonProperty("endTime")
    public void setEndTime(java.util.Date endTime){
         this.endTime=endTime;
    }

    @JsonProperty("endTime")
    public java.util.Date getEndTime(){
        return this.endTime;
    }
    @JsonProperty("timeRange")
    public void setTimeRange(String timeRange){
         this.timeRange=timeRange;
    }

    @JsonProperty("timeRange")
    public String getTimeRange(){
        return this.timeRange;
    }
    /**
     * A new field needs both an annotated setter and an annotated getter with identical keys, so
     * that it is read and written under one name.
     */
    @JsonProperty("timeRangePriceCoef")
    public void setTimeRangePriceCoef(String timeRangePriceCoef){
         this.timeRangePriceCoef=timeRangePriceCoef;
    }

    @JsonProperty("timeRangePriceCoef")
    public String getTimeRangePriceCoef(){
        return this.timeRangePriceCoef;
    }
}
