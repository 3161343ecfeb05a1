/*
 * Holds one daily-sum report result as a set of string arrays and does no work beyond storing and
 * returning references. Jackson 1 (org.codehaus.jackson) fills an instance by matching each JSON
 * key to the @JsonProperty name on a setter, and writes it back out under the same name taken from
 * the matching getter. Six descriptive properties come first, then metric properties in groups of
 * four prefixed r0 to r3. Each of those JSON keys has an underscore after the prefix, which the
 * Java names leave out. Every value is held as a String, so any numeric work is left to the
 * caller.
 */
package com.jd.open.api.sdk.domain.jzt_zw.DspAdReportService.response.querygroupdailysum;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Within this package the simple name Map resolves to this class, not java.util.Map, unless a file
 * imports java.util.Map by a single-type import, which then shadows it. Code that needs both must
 * fully qualify one of them. No constructor is declared, so Java supplies the public no-argument
 * one that Jackson uses to create the instance before it calls the setters. With no
 * serialVersionUID declared, Java serialization derives one from the class shape, so adding or
 * renaming any field changes it.
 */
public class Map implements Serializable
{

/**
* 日期
*/
private String[] Date;

/**
* 推广计划名称
*/
private String[] CampaignName;

/**
* 推广单元名称
*/
private String[] GroupName;

/**
* 推广计划id
*/
private String[] CampaignId;

/**
* 推广单元id
*/
private String[] GroupId;

/**
* 用户屏幕类型
*/
private String[] MobileType;

/**
 * r0Impressions opens the metric fields, bound to the key r0_Impressions through the annotated
 * accessors below. A field stays null until Jackson meets its key, so a response that omits the
 * key leaves null here rather than an empty array. Callers must test for null before reading
 * length.
 */
private String[] r0Impressions;

private String[] r1Impressions;

private String[] r2Impressions;

/**
 * The four Impressions fields are separate arrays. Nothing in this class links r0 to r3, derives
 * one from another, or checks that they share a length, so code that walks them by a common index
 * must compare their lengths itself.
 */
private String[] r3Impressions;

private String[] r0Clicks;

private String[] r1Clicks;

private String[] r2Clicks;

private String[] r3Clicks;

/**
 * CTR values are held as text like everything else. Reading one as a number needs
 * Double.parseDouble or new BigDecimal, and an empty or non-numeric element makes either throw
 * NumberFormatException.
 */
private String[] r0CTR;

private String[] r1CTR;

private String[] r2CTR;

private String[] r3CTR;

/**
 * Because costs are strings, comparing them directly orders them as text: "10".compareTo("9") is
 * negative, so "10" sorts before "9". Parse the values before sorting, summing or comparing
 * amounts.
 */
private String[] r0Cost;

private String[] r1Cost;

private String[] r2Cost;

private String[] r3Cost;

/**
 * Renaming a field or accessor does not affect JSON binding, which follows only the quoted keys
 * such as r0_CPM. It does change the Java serialization form, because default serialization
 * records field names.
 */
private String[] r0CPM;

private String[] r1CPM;

private String[] r2CPM;

private String[] r3CPM;

private String[] r0CPC;

private String[] r1CPC;

private String[] r2CPC;

private String[] r3CPC;

/**
 * Counts such as r0DirectOrderCnt are strings too. Long.parseLong accepts "12" but throws
 * NumberFormatException on "12.0", so choose the parser to match the text that actually arrives.
 */
private String[] r0DirectOrderCnt;

private String[] r1DirectOrderCnt;

private String[] r2DirectOrderCnt;

private String[] r3DirectOrderCnt;

private String[] r0DirectOrderSum;

private String[] r1DirectOrderSum;

private String[] r2DirectOrderSum;

private String[] r3DirectOrderSum;

/**
 * The Direct, Indirect and Total order fields sit side by side with no arithmetic between them.
 * Nothing here computes one group from the others or checks them against each other, so any such
 * check belongs to the caller.
 */
private String[] r0IndirectOrderCnt;

private String[] r1IndirectOrderCnt;

private String[] r2IndirectOrderCnt;

private String[] r3IndirectOrderCnt;

private String[] r0IndirectOrderSum;

private String[] r1IndirectOrderSum;

private String[] r2IndirectOrderSum;

private String[] r3IndirectOrderSum;

private String[] r0TotalOrderCnt;

private String[] r1TotalOrderCnt;

private String[] r2TotalOrderCnt;

private String[] r3TotalOrderCnt;

private String[] r0TotalOrderSum;

private String[] r1TotalOrderSum;

private String[] r2TotalOrderSum;

private String[] r3TotalOrderSum;

private String[] r0DirectCartCnt;

private String[] r1DirectCartCnt;

private String[] r2DirectCartCnt;

private String[] r3DirectCartCnt;

private String[] r0IndirectCartCnt;

private String[] r1IndirectCartCnt;

private String[] r2IndirectCartCnt;

private String[] r3IndirectCartCnt;

/**
 * The key suffix CX appears on the TotalCartCnt group but not on the Direct or Indirect cart
 * groups. Keys must be copied exactly as written, because a key that differs by one character will
 * not reach these setters.
 */
private String[] r0TotalCartCntCX;

private String[] r1TotalCartCntCX;

private String[] r2TotalCartCntCX;

private String[] r3TotalCartCntCX;

private String[] r0OrderCVS;

private String[] r1OrderCVS;

private String[] r2OrderCVS;

private String[] r3OrderCVS;

/**
 * No equals, hashCode or toString is declared, so two instances holding identical arrays compare
 * unequal and print as the class name plus a hash. Compare individual arrays with
 * java.util.Arrays.equals instead.
 */
private String[] r0OrderROI;

private String[] r1OrderROI;

private String[] r2OrderROI;

private String[] r3OrderROI;

private String[] r0DepthPassengerCnt;

private String[] r1DepthPassengerCnt;

private String[] r2DepthPassengerCnt;

private String[] r3DepthPassengerCnt;

/**
 * Values are kept exactly as received: nothing is trimmed, validated or converted. A change in the
 * text format of these fields therefore passes through this class unnoticed and only surfaces when
 * a caller parses it.
 */
private String[] r0VisitTimeRange;

private String[] r1VisitTimeRange;

private String[] r2VisitTimeRange;

private String[] r3VisitTimeRange;

private String[] r0VisitPageCnt;

private String[] r1VisitPageCnt;

private String[] r2VisitPageCnt;

private String[] r3VisitPageCnt;

/**
 * Nothing in this class synchronizes, and the fields are plain and mutable. An instance changed on
 * one thread and read on another needs outside coordination for the reader to see the change.
 */
private String[] r0NewCustomersCnt;

private String[] r1NewCustomersCnt;

private String[] r2NewCustomersCnt;

private String[] r3NewCustomersCnt;

private String[] r0GoodsAttentionCnt;

private String[] r1GoodsAttentionCnt;

private String[] r2GoodsAttentionCnt;

private String[] r3GoodsAttentionCnt;

private String[] r0ShopAttentionCnt;

private String[] r1ShopAttentionCnt;

private String[] r2ShopAttentionCnt;

private String[] r3ShopAttentionCnt;

private String[] r0PreorderCnt;

private String[] r1PreorderCnt;

private String[] r2PreorderCnt;

private String[] r3PreorderCnt;

private String[] r0CouponCnt;

private String[] r1CouponCnt;

private String[] r2CouponCnt;

private String[] r3CouponCnt;

/**
 * The GroupVisitorCnt group ends the field list. A new metric needs a field, a setter and a
 * getter, with both accessors carrying the same key in the prefix, underscore, metric pattern.
 * Without that, Jackson will not route the key to it.
 */
private String[] r0GroupVisitorCnt;

private String[] r1GroupVisitorCnt;

private String[] r2GroupVisitorCnt;

private String[] r3GroupVisitorCnt;

/**
 * Without the annotation, Jackson 1's default naming would turn setDate into the property date, so
 * a capitalised Date key would not reach this setter. The same holds for each capitalised
 * descriptive key below.
 */
@JsonProperty("Date")
public void setDate(String[] Date){
// Stores the caller's array reference as given, with no copy. Later writes into that array by the
// caller show up through getDate.
this.Date=Date;
}
@JsonProperty("Date")
public String[] getDate(){
// Returns the stored array itself, or null if it was never set. A caller writing into the result
// changes this object's state.
return this.Date;
}

@JsonProperty("CampaignName")
public void setCampaignName(String[] CampaignName){
this.CampaignName=CampaignName;
}
/**
 * Getters carry the key as well, so writing an instance with Jackson emits CampaignName rather
 * than the default campaignName. The output keys then match the input keys.
 */
@JsonProperty("CampaignName")
public String[] getCampaignName(){
return this.CampaignName;
}

@JsonProperty("GroupName")
public void setGroupName(String[] GroupName){
this.GroupName=GroupName;
}
@JsonProperty("GroupName")
public String[] getGroupName(){
return this.GroupName;
}

/**
 * Ids are held as text, so equality is textual: "007".equals("7") is false even though both parse
 * to 7. Parse both sides first if numeric identity is what matters.
 */
@JsonProperty("CampaignId")
public void setCampaignId(String[] CampaignId){
this.CampaignId=CampaignId;
}
@JsonProperty("CampaignId")
public String[] getCampaignId(){
return this.CampaignId;
}

@JsonProperty("GroupId")
public void setGroupId(String[] GroupId){
this.GroupId=GroupId;
}
@JsonProperty("GroupId")
public String[] getGroupId(){
return this.GroupId;
}

/**
 * Passing getMobileType() from one instance into setMobileType on another makes both instances
 * share one array. Writing into it through either instance then affects both.
 */
@JsonProperty("MobileType")
public void setMobileType(String[] MobileType){
this.MobileType=MobileType;
}
@JsonProperty("MobileType")
public String[] getMobileType(){
return this.MobileType;
}

/**
 * Default naming would derive r0Impressions from this method name, which lacks the underscore in
 * the key r0_Impressions. The explicit annotation is what lets the key bind.
 */
@JsonProperty("r0_Impressions")
public void setR0Impressions(String[] r0Impressions){
this.r0Impressions=r0Impressions;
}
/**
 * This getter's key must stay identical to its setter's. If the two differed, reading and writing
 * would use different names, and a value written out would not come back under the key it was read
 * from.
 */
@JsonProperty("r0_Impressions")
public String[] getR0Impressions(){
return this.r0Impressions;
}

@JsonProperty("r1_Impressions")
public void setR1Impressions(String[] r1Impressions){
this.r1Impressions=r1Impressions;
}
@JsonProperty("r1_Impressions")
public String[] getR1Impressions(){
return this.r1Impressions;
}

@JsonProperty("r2_Impressions")
public void setR2Impressions(String[] r2Impressions){
this.r2Impressions=r2Impressions;
}
@JsonProperty("r2_Impressions")
public String[] getR2Impressions(){
return this.r2Impressions;
}

@JsonProperty("r3_Impressions")
public void setR3Impressions(String[] r3Impressions){
this.r3Impressions=r3Impressions;
}
@JsonProperty("r3_Impressions")
public String[] getR3Impressions(){
return this.r3Impressions;
}

@JsonProperty("r0_Clicks")
public void setR0Clicks(String[] r0Clicks){
this.r0Clicks=r0Clicks;
}
@JsonProperty("r0_Clicks")
public String[] getR0Clicks(){
return this.r0Clicks;
}

@JsonProperty("r1_Clicks")
public void setR1Clicks(String[] r1Clicks){
this.r1Clicks=r1Clicks;
}
@JsonProperty("r1_Clicks")
public String[] getR1Clicks(){
return this.r1Clicks;
}

@JsonProperty("r2_Clicks")
public void setR2Clicks(String[] r2Clicks){
this.r2Clicks=r2Clicks;
}
@JsonProperty("r2_Clicks")
public String[] getR2Clicks(){
return this.r2Clicks;
}

@JsonProperty("r3_Clicks")
public void setR3Clicks(String[] r3Clicks){
this.r3Clicks=r3Clicks;
}
@JsonProperty("r3_Clicks")
public String[] getR3Clicks(){
return this.r3Clicks;
}

/**
 * For acronym metrics, default naming lowercases only the leading capital: getR0CTR would give
 * r0CTR, not r0_CTR. So here too, only the annotation connects the accessor to the key.
 */
@JsonProperty("r0_CTR")
public void setR0CTR(String[] r0CTR){
this.r0CTR=r0CTR;
}
@JsonProperty("r0_CTR")
public String[] getR0CTR(){
return this.r0CTR;
}

@JsonProperty("r1_CTR")
public void setR1CTR(String[] r1CTR){
this.r1CTR=r1CTR;
}
@JsonProperty("r1_CTR")
public String[] getR1CTR(){
return this.r1CTR;
}

@JsonProperty("r2_CTR")
public void setR2CTR(String[] r2CTR){
this.r2CTR=r2CTR;
}
@JsonProperty("r2_CTR")
public String[] getR2CTR(){
return this.r2CTR;
}

@JsonProperty("r3_CTR")
public void setR3CTR(String[] r3CTR){
this.r3CTR=r3CTR;
}
@JsonProperty("r3_CTR")
public String[] getR3CTR(){
return this.r3CTR;
}

/**
 * Passing null is accepted and simply clears the field. A later getR0Cost then returns null, the
 * same as if the key had never been read.
 */
@JsonProperty("r0_Cost")
public void setR0Cost(String[] r0Cost){
this.r0Cost=r0Cost;
}
@JsonProperty("r0_Cost")
public String[] getR0Cost(){
return this.r0Cost;
}

@JsonProperty("r1_Cost")
public void setR1Cost(String[] r1Cost){
this.r1Cost=r1Cost;
}
@JsonProperty("r1_Cost")
public String[] getR1Cost(){
return this.r1Cost;
}

@JsonProperty("r2_Cost")
public void setR2Cost(String[] r2Cost){
this.r2Cost=r2Cost;
}
@JsonProperty("r2_Cost")
public String[] getR2Cost(){
return this.r2Cost;
}

@JsonProperty("r3_Cost")
public void setR3Cost(String[] r3Cost){
this.r3Cost=r3Cost;
}
@JsonProperty("r3_Cost")
public String[] getR3Cost(){
return this.r3Cost;
}

@JsonProperty("r0_CPM")
public void setR0CPM(String[] r0CPM){
this.r0CPM=r0CPM;
}
@JsonProperty("r0_CPM")
public String[] getR0CPM(){
return this.r0CPM;
}

@JsonProperty("r1_CPM")
public void setR1CPM(String[] r1CPM){
this.r1CPM=r1CPM;
}
@JsonProperty("r1_CPM")
public String[] getR1CPM(){
return this.r1CPM;
}

@JsonProperty("r2_CPM")
public void setR2CPM(String[] r2CPM){
this.r2CPM=r2CPM;
}
@JsonProperty("r2_CPM")
public String[] getR2CPM(){
return this.r2CPM;
}

@JsonProperty("r3_CPM")
public void setR3CPM(String[] r3CPM){
this.r3CPM=r3CPM;
}
@JsonProperty("r3_CPM")
public String[] getR3CPM(){
return this.r3CPM;
}

@JsonProperty("r0_CPC")
public void setR0CPC(String[] r0CPC){
this.r0CPC=r0CPC;
}
@JsonProperty("r0_CPC")
public String[] getR0CPC(){
return this.r0CPC;
}

@JsonProperty("r1_CPC")
public void setR1CPC(String[] r1CPC){
this.r1CPC=r1CPC;
}
@JsonProperty("r1_CPC")
public String[] getR1CPC(){
return this.r1CPC;
}

@JsonProperty("r2_CPC")
public void setR2CPC(String[] r2CPC){
this.r2CPC=r2CPC;
}
@JsonProperty("r2_CPC")
public String[] getR2CPC(){
return this.r2CPC;
}

@JsonProperty("r3_CPC")
public void setR3CPC(String[] r3CPC){
this.r3CPC=r3CPC;
}
@JsonProperty("r3_CPC")
public String[] getR3CPC(){
return this.r3CPC;
}

/**
 * Jackson calls this once for each occurrence of the key. If a response repeated
 * r0_DirectOrderCnt, the later array would replace the earlier one, since the setter only assigns.
 */
@JsonProperty("r0_DirectOrderCnt")
public void setR0DirectOrderCnt(String[] r0DirectOrderCnt){
this.r0DirectOrderCnt=r0DirectOrderCnt;
}
@JsonProperty("r0_DirectOrderCnt")
public String[] getR0DirectOrderCnt(){
return this.r0DirectOrderCnt;
}

@JsonProperty("r1_DirectOrderCnt")
public void setR1DirectOrderCnt(String[] r1DirectOrderCnt){
this.r1DirectOrderCnt=r1DirectOrderCnt;
}
@JsonProperty("r1_DirectOrderCnt")
public String[] getR1DirectOrderCnt(){
return this.r1DirectOrderCnt;
}

@JsonProperty("r2_DirectOrderCnt")
public void setR2DirectOrderCnt(String[] r2DirectOrderCnt){
this.r2DirectOrderCnt=r2DirectOrderCnt;
}
@JsonProperty("r2_DirectOrderCnt")
public String[] getR2DirectOrderCnt(){
return this.r2DirectOrderCnt;
}

@JsonProperty("r3_DirectOrderCnt")
public void setR3DirectOrderCnt(String[] r3DirectOrderCnt){
this.r3DirectOrderCnt=r3DirectOrderCnt;
}
@JsonProperty("r3_DirectOrderCnt")
public String[] getR3DirectOrderCnt(){
return this.r3DirectOrderCnt;
}

@JsonProperty("r0_DirectOrderSum")
public void setR0DirectOrderSum(String[] r0DirectOrderSum){
this.r0DirectOrderSum=r0DirectOrderSum;
}
@JsonProperty("r0_DirectOrderSum")
public String[] getR0DirectOrderSum(){
return this.r0DirectOrderSum;
}

@JsonProperty("r1_DirectOrderSum")
public void setR1DirectOrderSum(String[] r1DirectOrderSum){
this.r1DirectOrderSum=r1DirectOrderSum;
}
@JsonProperty("r1_DirectOrderSum")
public String[] getR1DirectOrderSum(){
return this.r1DirectOrderSum;
}

@JsonProperty("r2_DirectOrderSum")
public void setR2DirectOrderSum(String[] r2DirectOrderSum){
this.r2DirectOrderSum=r2DirectOrderSum;
}
@JsonProperty("r2_DirectOrderSum")
public String[] getR2DirectOrderSum(){
return this.r2DirectOrderSum;
}

@JsonProperty("r3_DirectOrderSum")
public void setR3DirectOrderSum(String[] r3DirectOrderSum){
this.r3DirectOrderSum=r3DirectOrderSum;
}
@JsonProperty("r3_DirectOrderSum")
public String[] getR3DirectOrderSum(){
return this.r3DirectOrderSum;
}

@JsonProperty("r0_IndirectOrderCnt")
public void setR0IndirectOrderCnt(String[] r0IndirectOrderCnt){
this.r0IndirectOrderCnt=r0IndirectOrderCnt;
}
@JsonProperty("r0_IndirectOrderCnt")
public String[] getR0IndirectOrderCnt(){
return this.r0IndirectOrderCnt;
}

@JsonProperty("r1_IndirectOrderCnt")
public void setR1IndirectOrderCnt(String[] r1IndirectOrderCnt){
this.r1IndirectOrderCnt=r1IndirectOrderCnt;
}
@JsonProperty("r1_IndirectOrderCnt")
public String[] getR1IndirectOrderCnt(){
return this.r1IndirectOrderCnt;
}

@JsonProperty("r2_IndirectOrderCnt")
public void setR2IndirectOrderCnt(String[] r2IndirectOrderCnt){
this.r2IndirectOrderCnt=r2IndirectOrderCnt;
}
@JsonProperty("r2_IndirectOrderCnt")
public String[] getR2IndirectOrderCnt(){
return this.r2IndirectOrderCnt;
}

@JsonProperty("r3_IndirectOrderCnt")
public void setR3IndirectOrderCnt(String[] r3IndirectOrderCnt){
this.r3IndirectOrderCnt=r3IndirectOrderCnt;
}
@JsonProperty("r3_IndirectOrderCnt")
public String[] getR3IndirectOrderCnt(){
return this.r3IndirectOrderCnt;
}

@JsonProperty("r0_IndirectOrderSum")
public void setR0IndirectOrderSum(String[] r0IndirectOrderSum){
this.r0IndirectOrderSum=r0IndirectOrderSum;
}
@JsonProperty("r0_IndirectOrderSum")
public String[] getR0IndirectOrderSum(){
return this.r0IndirectOrderSum;
}

@JsonProperty("r1_IndirectOrderSum")
public void setR1IndirectOrderSum(String[] r1IndirectOrderSum){
this.r1IndirectOrderSum=r1IndirectOrderSum;
}
@JsonProperty("r1_IndirectOrderSum")
public String[] getR1IndirectOrderSum(){
return this.r1IndirectOrderSum;
}

@JsonProperty("r2_IndirectOrderSum")
public void setR2IndirectOrderSum(String[] r2IndirectOrderSum){
this.r2IndirectOrderSum=r2IndirectOrderSum;
}
@JsonProperty("r2_IndirectOrderSum")
public String[] getR2IndirectOrderSum(){
return this.r2IndirectOrderSum;
}

@JsonProperty("r3_IndirectOrderSum")
public void setR3IndirectOrderSum(String[] r3IndirectOrderSum){
this.r3IndirectOrderSum=r3IndirectOrderSum;
}
@JsonProperty("r3_IndirectOrderSum")
public String[] getR3IndirectOrderSum(){
return this.r3IndirectOrderSum;
}

/**
 * An empty JSON array arrives as a zero-length array, which differs from null. null means the key
 * was absent or explicitly null, so callers that treat both as "no data" must check for each case.
 */
@JsonProperty("r0_TotalOrderCnt")
public void setR0TotalOrderCnt(String[] r0TotalOrderCnt){
this.r0TotalOrderCnt=r0TotalOrderCnt;
}
@JsonProperty("r0_TotalOrderCnt")
public String[] getR0TotalOrderCnt(){
return this.r0TotalOrderCnt;
}

@JsonProperty("r1_TotalOrderCnt")
public void setR1TotalOrderCnt(String[] r1TotalOrderCnt){
this.r1TotalOrderCnt=r1TotalOrderCnt;
}
@JsonProperty("r1_TotalOrderCnt")
public String[] getR1TotalOrderCnt(){
return this.r1TotalOrderCnt;
}

@JsonProperty("r2_TotalOrderCnt")
public void setR2TotalOrderCnt(String[] r2TotalOrderCnt){
this.r2TotalOrderCnt=r2TotalOrderCnt;
}
@JsonProperty("r2_TotalOrderCnt")
public String[] getR2TotalOrderCnt(){
return this.r2TotalOrderCnt;
}

@JsonProperty("r3_TotalOrderCnt")
public void setR3TotalOrderCnt(String[] r3TotalOrderCnt){
this.r3TotalOrderCnt=r3TotalOrderCnt;
}
@JsonProperty("r3_TotalOrderCnt")
public String[] getR3TotalOrderCnt(){
return this.r3TotalOrderCnt;
}

@JsonProperty("r0_TotalOrderSum")
public void setR0TotalOrderSum(String[] r0TotalOrderSum){
this.r0TotalOrderSum=r0TotalOrderSum;
}
@JsonProperty("r0_TotalOrderSum")
public String[] getR0TotalOrderSum(){
return this.r0TotalOrderSum;
}

@JsonProperty("r1_TotalOrderSum")
public void setR1TotalOrderSum(String[] r1TotalOrderSum){
this.r1TotalOrderSum=r1TotalOrderSum;
}
@JsonProperty("r1_TotalOrderSum")
public String[] getR1TotalOrderSum(){
return this.r1TotalOrderSum;
}

@JsonProperty("r2_TotalOrderSum")
public void setR2TotalOrderSum(String[] r2TotalOrderSum){
this.r2TotalOrderSum=r2TotalOrderSum;
}
@JsonProperty("r2_TotalOrderSum")
public String[] getR2TotalOrderSum(){
return this.r2TotalOrderSum;
}

@JsonProperty("r3_TotalOrderSum")
public void setR3TotalOrderSum(String[] r3TotalOrderSum){
this.r3TotalOrderSum=r3TotalOrderSum;
}
@JsonProperty("r3_TotalOrderSum")
public String[] getR3TotalOrderSum(){
return this.r3TotalOrderSum;
}

@JsonProperty("r0_DirectCartCnt")
public void setR0DirectCartCnt(String[] r0DirectCartCnt){
this.r0DirectCartCnt=r0DirectCartCnt;
}
@JsonProperty("r0_DirectCartCnt")
public String[] getR0DirectCartCnt(){
return this.r0DirectCartCnt;
}

@JsonProperty("r1_DirectCartCnt")
public void setR1DirectCartCnt(String[] r1DirectCartCnt){
this.r1DirectCartCnt=r1DirectCartCnt;
}
@JsonProperty("r1_DirectCartCnt")
public String[] getR1DirectCartCnt(){
return this.r1DirectCartCnt;
}

@JsonProperty("r2_DirectCartCnt")
public void setR2DirectCartCnt(String[] r2DirectCartCnt){
this.r2DirectCartCnt=r2DirectCartCnt;
}
@JsonProperty("r2_DirectCartCnt")
public String[] getR2DirectCartCnt(){
return this.r2DirectCartCnt;
}

@JsonProperty("r3_DirectCartCnt")
public void setR3DirectCartCnt(String[] r3DirectCartCnt){
this.r3DirectCartCnt=r3DirectCartCnt;
}
@JsonProperty("r3_DirectCartCnt")
public String[] getR3DirectCartCnt(){
return this.r3DirectCartCnt;
}

@JsonProperty("r0_IndirectCartCnt")
public void setR0IndirectCartCnt(String[] r0IndirectCartCnt){
this.r0IndirectCartCnt=r0IndirectCartCnt;
}
@JsonProperty("r0_IndirectCartCnt")
public String[] getR0IndirectCartCnt(){
return this.r0IndirectCartCnt;
}

@JsonProperty("r1_IndirectCartCnt")
public void setR1IndirectCartCnt(String[] r1IndirectCartCnt){
this.r1IndirectCartCnt=r1IndirectCartCnt;
}
@JsonProperty("r1_IndirectCartCnt")
public String[] getR1IndirectCartCnt(){
return this.r1IndirectCartCnt;
}

@JsonProperty("r2_IndirectCartCnt")
public void setR2IndirectCartCnt(String[] r2IndirectCartCnt){
this.r2IndirectCartCnt=r2IndirectCartCnt;
}
@JsonProperty("r2_IndirectCartCnt")
public String[] getR2IndirectCartCnt(){
return this.r2IndirectCartCnt;
}

@JsonProperty("r3_IndirectCartCnt")
public void setR3IndirectCartCnt(String[] r3IndirectCartCnt){
this.r3IndirectCartCnt=r3IndirectCartCnt;
}
@JsonProperty("r3_IndirectCartCnt")
public String[] getR3IndirectCartCnt(){
return this.r3IndirectCartCnt;
}

/**
 * The setter name keeps the CX suffix of its key. A search for TotalCartCnt alone therefore finds
 * this group, but a search for the whole key r0_TotalCartCntCX is what finds the binding.
 */
@JsonProperty("r0_TotalCartCntCX")
public void setR0TotalCartCntCX(String[] r0TotalCartCntCX){
this.r0TotalCartCntCX=r0TotalCartCntCX;
}
@JsonProperty("r0_TotalCartCntCX")
public String[] getR0TotalCartCntCX(){
return this.r0TotalCartCntCX;
}

@JsonProperty("r1_TotalCartCntCX")
public void setR1TotalCartCntCX(String[] r1TotalCartCntCX){
this.r1TotalCartCntCX=r1TotalCartCntCX;
}
@JsonProperty("r1_TotalCartCntCX")
public String[] getR1TotalCartCntCX(){
return this.r1TotalCartCntCX;
}

@JsonProperty("r2_TotalCartCntCX")
public void setR2TotalCartCntCX(String[] r2TotalCartCntCX){
this.r2TotalCartCntCX=r2TotalCartCntCX;
}
@JsonProperty("r2_TotalCartCntCX")
public String[] getR2TotalCartCntCX(){
return this.r2TotalCartCntCX;
}

@JsonProperty("r3_TotalCartCntCX")
public void setR3TotalCartCntCX(String[] r3TotalCartCntCX){
this.r3TotalCartCntCX=r3TotalCartCntCX;
}
@JsonProperty("r3_TotalCartCntCX")
public String[] getR3TotalCartCntCX(){
return this.r3TotalCartCntCX;
}

@JsonProperty("r0_OrderCVS")
public void setR0OrderCVS(String[] r0OrderCVS){
this.r0OrderCVS=r0OrderCVS;
}
@JsonProperty("r0_OrderCVS")
public String[] getR0OrderCVS(){
return this.r0OrderCVS;
}

@JsonProperty("r1_OrderCVS")
public void setR1OrderCVS(String[] r1OrderCVS){
this.r1OrderCVS=r1OrderCVS;
}
@JsonProperty("r1_OrderCVS")
public String[] getR1OrderCVS(){
return this.r1OrderCVS;
}

@JsonProperty("r2_OrderCVS")
public void setR2OrderCVS(String[] r2OrderCVS){
this.r2OrderCVS=r2OrderCVS;
}
@JsonProperty("r2_OrderCVS")
public String[] getR2OrderCVS(){
return this.r2OrderCVS;
}

@JsonProperty("r3_OrderCVS")
public void setR3OrderCVS(String[] r3OrderCVS){
this.r3OrderCVS=r3OrderCVS;
}
@JsonProperty("r3_OrderCVS")
public String[] getR3OrderCVS(){
return this.r3OrderCVS;
}

/**
 * ROI values are text. A comparison such as ratio greater than one needs parsing first, and
 * dividing parsed values is the caller's job, including deciding what to do when a divisor parses
 * to zero.
 */
@JsonProperty("r0_OrderROI")
public void setR0OrderROI(String[] r0OrderROI){
this.r0OrderROI=r0OrderROI;
}
@JsonProperty("r0_OrderROI")
public String[] getR0OrderROI(){
return this.r0OrderROI;
}

@JsonProperty("r1_OrderROI")
public void setR1OrderROI(String[] r1OrderROI){
this.r1OrderROI=r1OrderROI;
}
@JsonProperty("r1_OrderROI")
public String[] getR1OrderROI(){
return this.r1OrderROI;
}

@JsonProperty("r2_OrderROI")
public void setR2OrderROI(String[] r2OrderROI){
this.r2OrderROI=r2OrderROI;
}
@JsonProperty("r2_OrderROI")
public String[] getR2OrderROI(){
return this.r2OrderROI;
}

@JsonProperty("r3_OrderROI")
public void setR3OrderROI(String[] r3OrderROI){
this.r3OrderROI=r3OrderROI;
}
@JsonProperty("r3_OrderROI")
public String[] getR3OrderROI(){
return this.r3OrderROI;
}

@JsonProperty("r0_DepthPassengerCnt")
public void setR0DepthPassengerCnt(String[] r0DepthPassengerCnt){
this.r0DepthPassengerCnt=r0DepthPassengerCnt;
}
@JsonProperty("r0_DepthPassengerCnt")
public String[] getR0DepthPassengerCnt(){
return this.r0DepthPassengerCnt;
}

@JsonProperty("r1_DepthPassengerCnt")
public void setR1DepthPassengerCnt(String[] r1DepthPassengerCnt){
this.r1DepthPassengerCnt=r1DepthPassengerCnt;
}
@JsonProperty("r1_DepthPassengerCnt")
public String[] getR1DepthPassengerCnt(){
return this.r1DepthPassengerCnt;
}

@JsonProperty("r2_DepthPassengerCnt")
public void setR2DepthPassengerCnt(String[] r2DepthPassengerCnt){
this.r2DepthPassengerCnt=r2DepthPassengerCnt;
}
@JsonProperty("r2_DepthPassengerCnt")
public String[] getR2DepthPassengerCnt(){
return this.r2DepthPassengerCnt;
}

@JsonProperty("r3_DepthPassengerCnt")
public void setR3DepthPassengerCnt(String[] r3DepthPassengerCnt){
this.r3DepthPassengerCnt=r3DepthPassengerCnt;
}
@JsonProperty("r3_DepthPassengerCnt")
public String[] getR3DepthPassengerCnt(){
return this.r3DepthPassengerCnt;
}

/**
 * Whatever text the response holds for r0_VisitTimeRange is stored verbatim. This class has no
 * rule for its format, so callers parse it themselves.
 */
@JsonProperty("r0_VisitTimeRange")
public void setR0VisitTimeRange(String[] r0VisitTimeRange){
this.r0VisitTimeRange=r0VisitTimeRange;
}
@JsonProperty("r0_VisitTimeRange")
public String[] getR0VisitTimeRange(){
return this.r0VisitTimeRange;
}

@JsonProperty("r1_VisitTimeRange")
public void setR1VisitTimeRange(String[] r1VisitTimeRange){
this.r1VisitTimeRange=r1VisitTimeRange;
}
@JsonProperty("r1_VisitTimeRange")
public String[] getR1VisitTimeRange(){
return this.r1VisitTimeRange;
}

@JsonProperty("r2_VisitTimeRange")
public void setR2VisitTimeRange(String[] r2VisitTimeRange){
this.r2VisitTimeRange=r2VisitTimeRange;
}
@JsonProperty("r2_VisitTimeRange")
public String[] getR2VisitTimeRange(){
return this.r2VisitTimeRange;
}

@JsonProperty("r3_VisitTimeRange")
public void setR3VisitTimeRange(String[] r3VisitTimeRange){
this.r3VisitTimeRange=r3VisitTimeRange;
}
@JsonProperty("r3_VisitTimeRange")
public String[] getR3VisitTimeRange(){
return this.r3VisitTimeRange;
}

@JsonProperty("r0_VisitPageCnt")
public void setR0VisitPageCnt(String[] r0VisitPageCnt){
this.r0VisitPageCnt=r0VisitPageCnt;
}
@JsonProperty("r0_VisitPageCnt")
public String[] getR0VisitPageCnt(){
return this.r0VisitPageCnt;
}

@JsonProperty("r1_VisitPageCnt")
public void setR1VisitPageCnt(String[] r1VisitPageCnt){
this.r1VisitPageCnt=r1VisitPageCnt;
}
@JsonProperty("r1_VisitPageCnt")
public String[] getR1VisitPageCnt(){
return this.r1VisitPageCnt;
}

@JsonProperty("r2_VisitPageCnt")
public void setR2VisitPageCnt(String[] r2VisitPageCnt){
this.r2VisitPageCnt=r2VisitPageCnt;
}
@JsonProperty("r2_VisitPageCnt")
public String[] getR2VisitPageCnt(){
return this.r2VisitPageCnt;
}

@JsonProperty("r3_VisitPageCnt")
public void setR3VisitPageCnt(String[] r3VisitPageCnt){
this.r3VisitPageCnt=r3VisitPageCnt;
}
@JsonProperty("r3_VisitPageCnt")
public String[] getR3VisitPageCnt(){
return this.r3VisitPageCnt;
}

@JsonProperty("r0_NewCustomersCnt")
public void setR0NewCustomersCnt(String[] r0NewCustomersCnt){
this.r0NewCustomersCnt=r0NewCustomersCnt;
}
@JsonProperty("r0_NewCustomersCnt")
public String[] getR0NewCustomersCnt(){
return this.r0NewCustomersCnt;
}

@JsonProperty("r1_NewCustomersCnt")
public void setR1NewCustomersCnt(String[] r1NewCustomersCnt){
this.r1NewCustomersCnt=r1NewCustomersCnt;
}
@JsonProperty("r1_NewCustomersCnt")
public String[] getR1NewCustomersCnt(){
return this.r1NewCustomersCnt;
}

@JsonProperty("r2_NewCustomersCnt")
public void setR2NewCustomersCnt(String[] r2NewCustomersCnt){
this.r2NewCustomersCnt=r2NewCustomersCnt;
}
@JsonProperty("r2_NewCustomersCnt")
public String[] getR2NewCustomersCnt(){
return this.r2NewCustomersCnt;
}

@JsonProperty("r3_NewCustomersCnt")
public void setR3NewCustomersCnt(String[] r3NewCustomersCnt){
this.r3NewCustomersCnt=r3NewCustomersCnt;
}
@JsonProperty("r3_NewCustomersCnt")
public String[] getR3NewCustomersCnt(){
return this.r3NewCustomersCnt;
}

/**
 * Setters for different keys do not interact: setting one group never clears or changes another.
 * The order in which Jackson meets keys therefore does not affect the final state.
 */
@JsonProperty("r0_GoodsAttentionCnt")
public void setR0GoodsAttentionCnt(String[] r0GoodsAttentionCnt){
this.r0GoodsAttentionCnt=r0GoodsAttentionCnt;
}
@JsonProperty("r0_GoodsAttentionCnt")
public String[] getR0GoodsAttentionCnt(){
return this.r0GoodsAttentionCnt;
}

@JsonProperty("r1_GoodsAttentionCnt")
public void setR1GoodsAttentionCnt(String[] r1GoodsAttentionCnt){
this.r1GoodsAttentionCnt=r1GoodsAttentionCnt;
}
@JsonProperty("r1_GoodsAttentionCnt")
public String[] getR1GoodsAttentionCnt(){
return this.r1GoodsAttentionCnt;
}

@JsonProperty("r2_GoodsAttentionCnt")
public void setR2GoodsAttentionCnt(String[] r2GoodsAttentionCnt){
this.r2GoodsAttentionCnt=r2GoodsAttentionCnt;
}
@JsonProperty("r2_GoodsAttentionCnt")
public String[] getR2GoodsAttentionCnt(){
return this.r2GoodsAttentionCnt;
}

@JsonProperty("r3_GoodsAttentionCnt")
public void setR3GoodsAttentionCnt(String[] r3GoodsAttentionCnt){
this.r3GoodsAttentionCnt=r3GoodsAttentionCnt;
}
@JsonProperty("r3_GoodsAttentionCnt")
public String[] getR3GoodsAttentionCnt(){
return this.r3GoodsAttentionCnt;
}

@JsonProperty("r0_ShopAttentionCnt")
public void setR0ShopAttentionCnt(String[] r0ShopAttentionCnt){
this.r0ShopAttentionCnt=r0ShopAttentionCnt;
}
@JsonProperty("r0_ShopAttentionCnt")
public String[] getR0ShopAttentionCnt(){
return this.r0ShopAttentionCnt;
}

@JsonProperty("r1_ShopAttentionCnt")
public void setR1ShopAttentionCnt(String[] r1ShopAttentionCnt){
this.r1ShopAttentionCnt=r1ShopAttentionCnt;
}
@JsonProperty("r1_ShopAttentionCnt")
public String[] getR1ShopAttentionCnt(){
return this.r1ShopAttentionCnt;
}

@JsonProperty("r2_ShopAttentionCnt")
public void setR2ShopAttentionCnt(String[] r2ShopAttentionCnt){
this.r2ShopAttentionCnt=r2ShopAttentionCnt;
}
@JsonProperty("r2_ShopAttentionCnt")
public String[] getR2ShopAttentionCnt(){
return this.r2ShopAttentionCnt;
}

@JsonProperty("r3_ShopAttentionCnt")
public void setR3ShopAttentionCnt(String[] r3ShopAttentionCnt){
this.r3ShopAttentionCnt=r3ShopAttentionCnt;
}
@JsonProperty("r3_ShopAttentionCnt")
public String[] getR3ShopAttentionCnt(){
return this.r3ShopAttentionCnt;
}

/**
 * Calling the setter directly, outside Jackson, replaces the array just as deserialization does.
 * Test code can build instances this way without any JSON.
 */
@JsonProperty("r0_PreorderCnt")
public void setR0PreorderCnt(String[] r0PreorderCnt){
this.r0PreorderCnt=r0PreorderCnt;
}
@JsonProperty("r0_PreorderCnt")
public String[] getR0PreorderCnt(){
return this.r0PreorderCnt;
}

@JsonProperty("r1_PreorderCnt")
public void setR1PreorderCnt(String[] r1PreorderCnt){
this.r1PreorderCnt=r1PreorderCnt;
}
@JsonProperty("r1_PreorderCnt")
public String[] getR1PreorderCnt(){
return this.r1PreorderCnt;
}

@JsonProperty("r2_PreorderCnt")
public void setR2PreorderCnt(String[] r2PreorderCnt){
this.r2PreorderCnt=r2PreorderCnt;
}
@JsonProperty("r2_PreorderCnt")
public String[] getR2PreorderCnt(){
return this.r2PreorderCnt;
}

@JsonProperty("r3_PreorderCnt")
public void setR3PreorderCnt(String[] r3PreorderCnt){
this.r3PreorderCnt=r3PreorderCnt;
}
@JsonProperty("r3_PreorderCnt")
public String[] getR3PreorderCnt(){
return this.r3PreorderCnt;
}

@JsonProperty("r0_CouponCnt")
public void setR0CouponCnt(String[] r0CouponCnt){
this.r0CouponCnt=r0CouponCnt;
}
@JsonProperty("r0_CouponCnt")
public String[] getR0CouponCnt(){
return this.r0CouponCnt;
}

@JsonProperty("r1_CouponCnt")
public void setR1CouponCnt(String[] r1CouponCnt){
this.r1CouponCnt=r1CouponCnt;
}
@JsonProperty("r1_CouponCnt")
public String[] getR1CouponCnt(){
return this.r1CouponCnt;
}

@JsonProperty("r2_CouponCnt")
public void setR2CouponCnt(String[] r2CouponCnt){
this.r2CouponCnt=r2CouponCnt;
}
@JsonProperty("r2_CouponCnt")
public String[] getR2CouponCnt(){
return this.r2CouponCnt;
}

@JsonProperty("r3_CouponCnt")
public void setR3CouponCnt(String[] r3CouponCnt){
this.r3CouponCnt=r3CouponCnt;
}
@JsonProperty("r3_CouponCnt")
public String[] getR3CouponCnt(){
return this.r3CouponCnt;
}

/**
 * This is the last setter in the r0 to r3 pattern. Its key r0_GroupVisitorCnt follows the same
 * prefix, underscore, metric form as every metric key above.
 */
@JsonProperty("r0_GroupVisitorCnt")
public void setR0GroupVisitorCnt(String[] r0GroupVisitorCnt){
this.r0GroupVisitorCnt=r0GroupVisitorCnt;
}
@JsonProperty("r0_GroupVisitorCnt")
public String[] getR0GroupVisitorCnt(){
return this.r0GroupVisitorCnt;
}

@JsonProperty("r1_GroupVisitorCnt")
public void setR1GroupVisitorCnt(String[] r1GroupVisitorCnt){
this.r1GroupVisitorCnt=r1GroupVisitorCnt;
}
@JsonProperty("r1_GroupVisitorCnt")
public String[] getR1GroupVisitorCnt(){
return this.r1GroupVisitorCnt;
}

@JsonProperty("r2_GroupVisitorCnt")
public void setR2GroupVisitorCnt(String[] r2GroupVisitorCnt){
this.r2GroupVisitorCnt=r2GroupVisitorCnt;
}
@JsonProperty("r2_GroupVisitorCnt")
public String[] getR2GroupVisitorCnt(){
return this.r2GroupVisitorCnt;
}

@JsonProperty("r3_GroupVisitorCnt")
public void setR3GroupVisitorCnt(String[] r3GroupVisitorCnt){
this.r3GroupVisitorCnt=r3GroupVisitorCnt;
}
/**
 * Returns the live r3 array or null. Like every getter here it performs no copy, so its result
 * reflects later setter calls only if the caller reads the getter again; a kept reference still
 * points to the old array.
 */
@JsonProperty("r3_GroupVisitorCnt")
public String[] getR3GroupVisitorCnt(){
return this.r3GroupVisitorCnt;
}

}
