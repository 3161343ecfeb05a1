/*
 * Holds one keyword entry from a keyword query response as a plain mutable bean. Jackson binds
 * each JSON key to the field of the same name through the @JsonProperty annotations on both setter
 * and getter, so reading and writing use the same key names. Every field is a boxed or reference
 * type, so a key absent from the JSON leaves its field null rather than zero.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.KeywordProvider.response.query;

import java.io.Serializable;
import java.math.BigDecimal;

import org.codehaus.jackson.annotate.JsonProperty;

public class KeywordVO implements Serializable{

	private Long keywordId;
	private String keywordName;
	/**
	 * Both prices are BigDecimal, so a JSON amount such as 0.10 is read with its decimal digits
	 * exact instead of being rounded through a binary double.
	 */
	private BigDecimal keywordMobilePrice;
	private BigDecimal keywordPrice;
	private Integer type;
	private Integer searchPromoteRankEnable;

	@JsonProperty("keywordId")
	public void setKeywordId(Long keywordId){
		this.keywordId = keywordId;
	}
	@JsonProperty("keywordId")
	public Long getKeywordId(){
		return this.keywordId;
	}

	@JsonProperty("keywordName")
	public void setKeywordName(String keywordName){
		this.keywordName = keywordName;
	}
	@JsonProperty("keywordName")
	public String getKeywordName(){
		return this.keywordName;
	}

	@JsonProperty("keywordMobilePrice")
	public void setKeywordMobilePrice(BigDecimal keywordMobilePrice){
		this.keywordMobilePrice = keywordMobilePrice;
	}
	@JsonProperty("keywordMobilePrice")
	public BigDecimal getKeywordMobilePrice(){
		return this.keywordMobilePrice;
	}

	@JsonProperty("keywordPrice")
	public void setKeywordPrice(BigDecimal keywordPrice){
		this.keywordPrice = keywordPrice;
	}
	@JsonProperty("keywordPrice")
	public BigDecimal getKeywordPrice(){
		return this.keywordPrice;
	}

	@JsonProperty("type")
	public void setType(Integer type){
		this.type = type;
	}
	@JsonProperty("type")
	public Integer getType(){
		return this.type;
	}

	@JsonProperty("searchPromoteRankEnable")
	public void setSearchPromoteRankEnable(Integer searchPromoteRankEnable){
		this.searchPromoteRankEnable = searchPromoteRankEnable;
	}
	@JsonProperty("searchPromoteRankEnable")
	public Integer getSearchPromoteRankEnable(){
		return this.searchPromoteRankEnable;
	}

}
