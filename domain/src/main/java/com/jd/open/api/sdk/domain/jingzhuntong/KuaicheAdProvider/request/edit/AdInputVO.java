/*
 * Request body for editing ads: the AdVO list and ad group id as in the add request, plus
 * showSalesWord and url strings. Jackson maps each field to the JSON key of the same name through
 * the annotated accessors, and any field left unset stays null.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.KuaicheAdProvider.request.edit;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class AdInputVO implements Serializable{

	private List<AdVO> adList;
	private Long adGroupId;
	private String showSalesWord;
	private String url;

	@JsonProperty("adList")
	public void setAdList(List<AdVO> adList){
		this.adList = adList;
	}
	@JsonProperty("adList")
	public List<AdVO> getAdList(){
		return this.adList;
	}

	@JsonProperty("adGroupId")
	public void setAdGroupId(Long adGroupId){
		this.adGroupId = adGroupId;
	}
	@JsonProperty("adGroupId")
	public Long getAdGroupId(){
		return this.adGroupId;
	}

	@JsonProperty("showSalesWord")
	public void setShowSalesWord(String showSalesWord){
		this.showSalesWord = showSalesWord;
	}
	@JsonProperty("showSalesWord")
	public String getShowSalesWord(){
		return this.showSalesWord;
	}

	@JsonProperty("url")
	public void setUrl(String url){
		this.url = url;
	}
	@JsonProperty("url")
	public String getUrl(){
		return this.url;
	}

}
