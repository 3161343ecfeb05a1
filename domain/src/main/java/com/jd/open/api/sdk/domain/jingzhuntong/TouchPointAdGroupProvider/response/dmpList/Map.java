/*
 * Holds one row of a paged report on DMP targeting packages for an ad group. Each row carries
 * identifiers for the campaign, group, experiment and package, plus performance figures such as
 * impressions, clicks, cost, and cart and order counts. Jackson fills the row from JSON through
 * the annotated setters, one per key, and reads it back through the matching getters. No method
 * computes, validates or links one field to another, so every figure is exactly what the response
 * carried. Money, rates and ratios stay as strings, counts as Long and timestamps as Date, and a
 * key missing from the JSON leaves its field null.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.TouchPointAdGroupProvider.response.dmpList;

import java.io.Serializable;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The name Map clashes with java.util.Map, so inside this package a bare Map means this row type,
 * and code here that needs the collection interface must write java.util.Map in full. Every field
 * is a boxed or reference type, so null can tell a missing value apart from zero.
 */
public class Map implements Serializable{
/**
* 单次点击成本，系统保留两位小数
*/
	private String CPC;
/**
* 千次展现成本，系统保留两位小数
*/
	private String CPM;
/**
* 点击率，系统保留两位小数
*/
	private String CTR ;
/**
* 计费方式
详见计费方式枚举：AdBillingType
0:PC展现，1:PC点击，2:移动端展现，3:移动端点击，4:互动广告一口价
*/
	private Integer adBillingType;
/**
* 广告计划ID
*/
	private Long campaignId;
/**
* 广告计划名称
*/
	private String campaignName;
/**
* 广告计划类型
*/
	private Integer campaignType;
/**
* 点击日期
*/
	private String clickDate;
/**
* 点击数
*/
	private Long clicks;
/**
* 广告消耗
*/
	private String  cost;
/**
* 直接加购数量
*/
	private Long directCartCnt;
/**
* 直接订单数量
*/
	private Long directOrderCnt;
/**
* 直接订单金额
*/
	private String directOrderSum;
/**
* DMP创建时间
*/
	private Date dmpCreateTime;
/**
* 流量支持类型
详见流量支持枚举：DisplayTypeCode
*/
	private Integer displayTypeCode;
/**
* 人群系数
*/
	private Integer dmpFactor;
/**
* DMPID
*/
	private Long dmpId;
/**
* 定向包名称
*/
	private String dmpName;
/**
* 定向包状态
*/
	private Integer dmpStatus;
/**
* 引导出的加购数量
*/
	private Long effectCartCnt;
/**
* 引导出的订单数量
*/
	private Long effectOrderCnt;
/**
* 引导订单金额
*/
	private String effectOrderSum;
/**
* 广告计划实验状态
*/
	private Integer expCampaignStatus;
/**
* 实验开始时间
*/
	private Date expStartTime;
/**
* 实验结束时间
*/
	private Date expEndTime;
/**
* 实验ID
*/
	private Long expId;
/**
* 广告组ID
*/
	private Long groupId ;
/**
* 广告组名称
*/
	private String groupName ;
/**
* 总展现
*/
	private Long impressions ;
/**
* 间接加购数量
*/
	private Long indirectCartCnt ;
/**
* 间接订单数量
*/
	private Long indirectOrderCnt ;
/**
* 间接订单金额
*/
	private String indirectOrderSum ;
/**
* 投放平台 0:京准通(PC) 1: 京准通(移动)
*/
	private Integer putType ;
/**
* 实验人群分布
*/
	private Integer subExpType ;
/**
* 总加购数量
*/
	private Long totalCartCnt ;
/**
* 订单转化率,总订单数量/总点击量,系统保留两位小数
*/
	private String totalOrderCVS ;
/**
* 总订单数量
*/
	private Long totalOrderCnt ;
/**
* 订单ROI，系统保留两位小数
*/
	private String  totalOrderROI ;
/**
* 总订单金额
*/
	private String  totalOrderSum;
	/**
	 * The explicit key matters for the three upper-case fields. Under its default bean naming,
	 * Jackson would derive the lower-case key cpc from setCPC and getCPC, so without this
	 * annotation a JSON key CPC would not bind. Annotating both the setter and the getter keeps
	 * reading and writing on the same key.
	 */
	@JsonProperty("CPC")
	public void setCPC(String CPC){
		this.CPC = CPC;
	}
	@JsonProperty("CPC")
	public String getCPC(){
		return this.CPC;
	}
	/**
	 * Same reason as for CPC: the annotation keeps the key at CPM rather than the derived cpm.
	 */
	@JsonProperty("CPM")
	public void setCPM(String CPM){
		this.CPM = CPM;
	}
	@JsonProperty("CPM")
	public String getCPM(){
		return this.CPM;
	}
	/**
	 * Same for CTR. The rate arrives as text already rounded to two decimals, so it must be parsed
	 * before any arithmetic.
	 */
	@JsonProperty("CTR")
	public void setCTR(String CTR){
		this.CTR = CTR;
	}
	@JsonProperty("CTR")
	public String getCTR(){
		return this.CTR;
	}
	/**
	 * Stored as received, and nothing limits it to the listed billing types. A missing key leaves
	 * null rather than 0, and 0 is itself a listed value, so null and 0 must be told apart.
	 */
	@JsonProperty("adBillingType")
	public void setAdBillingType(Integer adBillingType){
		this.adBillingType = adBillingType;
	}
	@JsonProperty("adBillingType")
	public Integer getAdBillingType(){
		return this.adBillingType;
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
	 * Unlike dmpCreateTime and the experiment times, clickDate is kept as raw text. No date
	 * parsing happens here, and its format is whatever the response sends.
	 */
	@JsonProperty("clickDate")
	public void setClickDate(String clickDate){
		this.clickDate = clickDate;
	}
	@JsonProperty("clickDate")
	public String getClickDate(){
		return this.clickDate;
	}
	@JsonProperty("clicks")
	public void setClicks(Long clicks){
		this.clicks = clicks;
	}
	@JsonProperty("clicks")
	public Long getClicks(){
		return this.clicks;
	}
	/**
	 * Because cost is a string, two costs cannot be added without parsing them first. Parsing to
	 * BigDecimal keeps a two-decimal amount exact, whereas double may not.
	 */
	@JsonProperty("cost")
	public void setCost(String cost){
		this.cost = cost;
	}
	@JsonProperty("cost")
	public String getCost(){
		return this.cost;
	}
	@JsonProperty("directCartCnt")
	public void setDirectCartCnt(Long directCartCnt){
		this.directCartCnt = directCartCnt;
	}
	@JsonProperty("directCartCnt")
	public Long getDirectCartCnt(){
		return this.directCartCnt;
	}
	@JsonProperty("directOrderCnt")
	public void setDirectOrderCnt(Long directOrderCnt){
		this.directOrderCnt = directOrderCnt;
	}
	@JsonProperty("directOrderCnt")
	public Long getDirectOrderCnt(){
		return this.directOrderCnt;
	}
	@JsonProperty("directOrderSum")
	public void setDirectOrderSum(String directOrderSum){
		this.directOrderSum = directOrderSum;
	}
	@JsonProperty("directOrderSum")
	public String getDirectOrderSum(){
		return this.directOrderSum;
	}
	/**
	 * Jackson's date handling binds this field and by default accepts a JSON number as epoch
	 * milliseconds. A value the mapper cannot read as a date makes deserialization of the whole
	 * row fail.
	 */
	@JsonProperty("dmpCreateTime")
	public void setDmpCreateTime(Date dmpCreateTime){
		this.dmpCreateTime = dmpCreateTime;
	}
	@JsonProperty("dmpCreateTime")
	public Date getDmpCreateTime(){
		return this.dmpCreateTime;
	}
	/**
	 * Any integer is accepted; nothing here maps the code onto the named enumeration or rejects
	 * unknown values.
	 */
	@JsonProperty("displayTypeCode")
	public void setDisplayTypeCode(Integer displayTypeCode){
		this.displayTypeCode = displayTypeCode;
	}
	@JsonProperty("displayTypeCode")
	public Integer getDisplayTypeCode(){
		return this.displayTypeCode;
	}
	@JsonProperty("dmpFactor")
	public void setDmpFactor(Integer dmpFactor){
		this.dmpFactor = dmpFactor;
	}
	@JsonProperty("dmpFactor")
	public Integer getDmpFactor(){
		return this.dmpFactor;
	}
	@JsonProperty("dmpId")
	public void setDmpId(Long dmpId){
		this.dmpId = dmpId;
	}
	@JsonProperty("dmpId")
	public Long getDmpId(){
		return this.dmpId;
	}
	@JsonProperty("dmpName")
	public void setDmpName(String dmpName){
		this.dmpName = dmpName;
	}
	@JsonProperty("dmpName")
	public String getDmpName(){
		return this.dmpName;
	}
	@JsonProperty("dmpStatus")
	public void setDmpStatus(Integer dmpStatus){
		this.dmpStatus = dmpStatus;
	}
	@JsonProperty("dmpStatus")
	public Integer getDmpStatus(){
		return this.dmpStatus;
	}
	@JsonProperty("effectCartCnt")
	public void setEffectCartCnt(Long effectCartCnt){
		this.effectCartCnt = effectCartCnt;
	}
	@JsonProperty("effectCartCnt")
	public Long getEffectCartCnt(){
		return this.effectCartCnt;
	}
	@JsonProperty("effectOrderCnt")
	public void setEffectOrderCnt(Long effectOrderCnt){
		this.effectOrderCnt = effectOrderCnt;
	}
	@JsonProperty("effectOrderCnt")
	public Long getEffectOrderCnt(){
		return this.effectOrderCnt;
	}
	@JsonProperty("effectOrderSum")
	public void setEffectOrderSum(String effectOrderSum){
		this.effectOrderSum = effectOrderSum;
	}
	@JsonProperty("effectOrderSum")
	public String getEffectOrderSum(){
		return this.effectOrderSum;
	}
	@JsonProperty("expCampaignStatus")
	public void setExpCampaignStatus(Integer expCampaignStatus){
		this.expCampaignStatus = expCampaignStatus;
	}
	@JsonProperty("expCampaignStatus")
	public Integer getExpCampaignStatus(){
		return this.expCampaignStatus;
	}
	/**
	 * expStartTime and expEndTime are set independently, and nothing enforces that the start comes
	 * before the end. A caller that treats them as a range must compare them itself.
	 */
	@JsonProperty("expStartTime")
	public void setExpStartTime(Date expStartTime){
		this.expStartTime = expStartTime;
	}
	@JsonProperty("expStartTime")
	public Date getExpStartTime(){
		return this.expStartTime;
	}
	@JsonProperty("expEndTime")
	public void setExpEndTime(Date expEndTime){
		this.expEndTime = expEndTime;
	}
	@JsonProperty("expEndTime")
	public Date getExpEndTime(){
		return this.expEndTime;
	}
	@JsonProperty("expId")
	public void setExpId(Long expId){
		this.expId = expId;
	}
	@JsonProperty("expId")
	public Long getExpId(){
		return this.expId;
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
	/**
	 * CTR is not derived from clicks and impressions here, because the three fields are stored
	 * independently. Recomputing it is the caller's job, for example 12 clicks / 4000 impressions
	 * = 0.003, and the result may differ in rounding or scale from the CTR text.
	 */
	@JsonProperty("impressions")
	public void setImpressions(Long impressions){
		this.impressions = impressions;
	}
	@JsonProperty("impressions")
	public Long getImpressions(){
		return this.impressions;
	}
	/**
	 * No method adds the direct and indirect figures. totalCartCnt and totalOrderCnt arrive as
	 * fields of their own rather than being computed from them.
	 */
	@JsonProperty("indirectCartCnt")
	public void setIndirectCartCnt(Long indirectCartCnt){
		this.indirectCartCnt = indirectCartCnt;
	}
	@JsonProperty("indirectCartCnt")
	public Long getIndirectCartCnt(){
		return this.indirectCartCnt;
	}
	@JsonProperty("indirectOrderCnt")
	public void setIndirectOrderCnt(Long indirectOrderCnt){
		this.indirectOrderCnt = indirectOrderCnt;
	}
	@JsonProperty("indirectOrderCnt")
	public Long getIndirectOrderCnt(){
		return this.indirectOrderCnt;
	}
	@JsonProperty("indirectOrderSum")
	public void setIndirectOrderSum(String indirectOrderSum){
		this.indirectOrderSum = indirectOrderSum;
	}
	@JsonProperty("indirectOrderSum")
	public String getIndirectOrderSum(){
		return this.indirectOrderSum;
	}
	/**
	 * Because 0 is a real platform value, callers should test for null before comparing. Unboxing
	 * a missing putType to int throws NullPointerException, and the same holds for every boxed
	 * field in this class.
	 */
	@JsonProperty("putType")
	public void setPutType(Integer putType){
		this.putType = putType;
	}
	@JsonProperty("putType")
	public Integer getPutType(){
		return this.putType;
	}
	@JsonProperty("subExpType")
	public void setSubExpType(Integer subExpType){
		this.subExpType = subExpType;
	}
	@JsonProperty("subExpType")
	public Integer getSubExpType(){
		return this.subExpType;
	}
	@JsonProperty("totalCartCnt")
	public void setTotalCartCnt(Long totalCartCnt){
		this.totalCartCnt = totalCartCnt;
	}
	@JsonProperty("totalCartCnt")
	public Long getTotalCartCnt(){
		return this.totalCartCnt;
	}
	/**
	 * The key keeps the CVS spelling as it stands. The annotation holds the key fixed even if the
	 * getter or setter is renamed.
	 */
	@JsonProperty("totalOrderCVS")
	public void setTotalOrderCVS(String totalOrderCVS){
		this.totalOrderCVS = totalOrderCVS;
	}
	@JsonProperty("totalOrderCVS")
	public String getTotalOrderCVS(){
		return this.totalOrderCVS;
	}
	@JsonProperty("totalOrderCnt")
	public void setTotalOrderCnt(Long totalOrderCnt){
		this.totalOrderCnt = totalOrderCnt;
	}
	@JsonProperty("totalOrderCnt")
	public Long getTotalOrderCnt(){
		return this.totalOrderCnt;
	}
	/**
	 * Like the other ratios, ROI is text already rounded to two decimals; no division of order sum
	 * by cost happens in this class.
	 */
	@JsonProperty("totalOrderROI")
	public void setTotalOrderROI(String totalOrderROI){
		this.totalOrderROI = totalOrderROI;
	}
	@JsonProperty("totalOrderROI")
	public String getTotalOrderROI(){
		return this.totalOrderROI;
	}
	@JsonProperty("totalOrderSum")
	public void setTotalOrderSum(String totalOrderSum){
		this.totalOrderSum = totalOrderSum;
	}
	@JsonProperty("totalOrderSum")
	public String getTotalOrderSum(){
		return this.totalOrderSum;
	}
}
