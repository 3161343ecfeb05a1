/*
 * Carries one advertising campaign record, bound from JSON by Jackson 1.x through the
 * @JsonProperty on each getter and setter. Type and status codes are boxed Integer or Short,
 * budgets are Long, and timestamps are java.util.Date; each field stays null when the response
 * omits it. Setters only store their argument, so no field is derived from or checked against
 * another.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.HaitouProvider.response.listCampaignsByPin;

import java.io.Serializable;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonProperty;

public class CampaignVO  implements Serializable{

	
	/**
	* 预算类型
	*/
	private Integer budgetType;

	@JsonProperty("budgetType")
	public void setBudgetType(Integer budgetType){
		this.budgetType = budgetType;
	}
	@JsonProperty("budgetType")
	public Integer getBudgetType(){
		return this.budgetType;
	}
	/**
	* 投放模式
	*/
	private Integer putType;

	@JsonProperty("putType")
	public void setPutType(Integer putType){
		this.putType = putType;
	}
	@JsonProperty("putType")
	public Integer getPutType(){
		return this.putType;
	}
	/**
	* 各时段竞价调整系数
	*/
	private String timeRangePriceCoef;

	/**
	 * The per-time-slot bid coefficients are kept as one string; this class neither splits nor
	 * validates it, so callers must parse its layout themselves.
	 */
	@JsonProperty("timeRangePriceCoef")
	public void setTimeRangePriceCoef(String timeRangePriceCoef){
		this.timeRangePriceCoef = timeRangePriceCoef;
	}
	@JsonProperty("timeRangePriceCoef")
	public String getTimeRangePriceCoef(){
		return this.timeRangePriceCoef;
	}
	/**
	* 自定义日预算
	*/
	private Long dayBudgetCustom;

	/**
	 * Separate from dayBudget; setting one never updates the other.
	 */
	@JsonProperty("dayBudgetCustom")
	public void setDayBudgetCustom(Long dayBudgetCustom){
		this.dayBudgetCustom = dayBudgetCustom;
	}
	@JsonProperty("dayBudgetCustom")
	public Long getDayBudgetCustom(){
		return this.dayBudgetCustom;
	}
	private String pin;

	@JsonProperty("pin")
	public void setPin(String pin){
		this.pin = pin;
	}
	@JsonProperty("pin")
	public String getPin(){
		return this.pin;
	}
	/**
	* 逻辑删除标记
	*/
	private Short yn;

	/**
	 * The logical-delete flag is a boxed Short that is null when absent, so check for null before
	 * unboxing, and compare with equals rather than ==.
	 */
	@JsonProperty("yn")
	public void setYn(Short yn){
		this.yn = yn;
	}
	@JsonProperty("yn")
	public Short getYn(){
		return this.yn;
	}
	private Date createdTime;

	/**
	 * The setter keeps the caller's Date object and the getter returns that same object, so
	 * calling setTime on either side changes the value held here.
	 */
	@JsonProperty("createdTime")
	public void setCreatedTime(Date createdTime){
		this.createdTime = createdTime;
	}
	@JsonProperty("createdTime")
	public Date getCreatedTime(){
		return this.createdTime;
	}
	private Date startTime;

	@JsonProperty("startTime")
	public void setStartTime(Date startTime){
		this.startTime = startTime;
	}
	@JsonProperty("startTime")
	public Date getStartTime(){
		return this.startTime;
	}
	private Long id;

	@JsonProperty("id")
	public void setId(Long id){
		this.id = id;
	}
	@JsonProperty("id")
	public Long getId(){
		return this.id;
	}
	/**
	* 日预算
	*/
	private Long dayBudget;

	/**
	 * dayBudget and dayBudgetStr are separate fields: setDayBudget(500L) leaves dayBudgetStr
	 * unchanged, so the two agree only if the response sent matching values.
	 */
	@JsonProperty("dayBudget")
	public void setDayBudget(Long dayBudget){
		this.dayBudget = dayBudget;
	}
	@JsonProperty("dayBudget")
	public Long getDayBudget(){
		return this.dayBudget;
	}
	/**
	* 计划类型
	*/
	private Integer campaignType;

	@JsonProperty("campaignType")
	public void setCampaignType(Integer campaignType){
		this.campaignType = campaignType;
	}
	@JsonProperty("campaignType")
	public Integer getCampaignType(){
		return this.campaignType;
	}
	/**
	* 超预算比例
	*/
	private Integer overBudgetRatio;

	@JsonProperty("overBudgetRatio")
	public void setOverBudgetRatio(Integer overBudgetRatio){
		this.overBudgetRatio = overBudgetRatio;
	}
	@JsonProperty("overBudgetRatio")
	public Integer getOverBudgetRatio(){
		return this.overBudgetRatio;
	}
	/**
	* 请求类型
	*/
	private Integer reqType;

	@JsonProperty("reqType")
	public void setReqType(Integer reqType){
		this.reqType = reqType;
	}
	@JsonProperty("reqType")
	public Integer getReqType(){
		return this.reqType;
	}
	private String name;

	@JsonProperty("name")
	public void setName(String name){
		this.name = name;
	}
	@JsonProperty("name")
	public String getName(){
		return this.name;
	}
	/**
	* 日预算 字符串格式
	*/
	private String dayBudgetStr;

	@JsonProperty("dayBudgetStr")
	public void setDayBudgetStr(String dayBudgetStr){
		this.dayBudgetStr = dayBudgetStr;
	}
	@JsonProperty("dayBudgetStr")
	public String getDayBudgetStr(){
		return this.dayBudgetStr;
	}
	/**
	* 业务类型
	*/
	private Integer businessType;

	@JsonProperty("businessType")
	public void setBusinessType(Integer businessType){
		this.businessType = businessType;
	}
	@JsonProperty("businessType")
	public Integer getBusinessType(){
		return this.businessType;
	}
	/**
	* 推广状态
	*/
	private Short status;

	/**
	 * The promotion status is a boxed Short, so compare codes with equals and guard against null
	 * before unboxing.
	 */
	@JsonProperty("status")
	public void setStatus(Short status){
		this.status = status;
	}
	@JsonProperty("status")
	public Short getStatus(){
		return this.status;
	}

}
