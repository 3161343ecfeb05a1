/*
 * Holds one keyword suggestion as a flat Jackson 1.x bean. Each getter and setter pair is tied by
 * @JsonProperty to a JSON key of the same name, so renaming a method does not change the wire
 * format.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.KeywordProvider.response.list;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class KeywordRecommendVO implements Serializable
{

	/**
	 * The JSON key is keyWord, with a capital W, and the annotations keep that exact spelling.
	 */
	private String keyWord;
	private Long sourceType;
	/**
	 * Every field is a boxed type, so a key missing from the response leaves it null, and unboxing
	 * that null into a primitive throws NullPointerException.
	 */
	private Long pv;
	/**
	 * These figures are plain Double, so they keep binary floating-point rounding, unlike the
	 * BigDecimal prices on keyword rows.
	 */
	private Double avgBigPrice;
	private Double ctr;
	private Double cvr;
	private Integer starCount;
	private Long purchasedKeyWordNum;

	@JsonProperty("keyWord")
	public void setKeyWord(String keyWord){
		this.keyWord = keyWord;
	}

	@JsonProperty("keyWord")
	public String getKeyWord(){
		return this.keyWord;
	}

	@JsonProperty("sourceType")
	public void setSourceType(Long sourceType){
		this.sourceType = sourceType;
	}

	@JsonProperty("sourceType")
	public Long getSourceType(){
		return this.sourceType;
	}

	@JsonProperty("pv")
	public void setPv(Long pv){
		this.pv = pv;
	}

	@JsonProperty("pv")
	public Long getPv(){
		return this.pv;
	}

	@JsonProperty("avgBigPrice")
	public void setAvgBigPrice(Double avgBigPrice){
		this.avgBigPrice = avgBigPrice;
	}

	@JsonProperty("avgBigPrice")
	public Double getAvgBigPrice(){
		return this.avgBigPrice;
	}

	@JsonProperty("ctr")
	public void setCtr(Double ctr){
		this.ctr = ctr;
	}

	@JsonProperty("ctr")
	public Double getCtr(){
		return this.ctr;
	}

	@JsonProperty("cvr")
	public void setCvr(Double cvr){
		this.cvr = cvr;
	}

	@JsonProperty("cvr")
	public Double getCvr(){
		return this.cvr;
	}

	@JsonProperty("starCount")
	public void setStarCount(Integer starCount){
		this.starCount = starCount;
	}

	@JsonProperty("starCount")
	public Integer getStarCount(){
		return this.starCount;
	}

	@JsonProperty("purchasedKeyWordNum")
	public void setPurchasedKeyWordNum(Long purchasedKeyWordNum){
		this.purchasedKeyWordNum = purchasedKeyWordNum;
	}

	@JsonProperty("purchasedKeyWordNum")
	public Long getPurchasedKeyWordNum(){
		return this.purchasedKeyWordNum;
	}

}
