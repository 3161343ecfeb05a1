/*
 * Wraps one page of keyword rows for Jackson 1.x: datas holds beans of this package's Map class,
 * ext holds extra values, and paginator holds paging data.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.KeywordProvider.response.list;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class PageList implements Serializable
{

	/**
	 * Map here means this package's row bean. Importing java.util.Map would shadow it and turn
	 * datas into raw maps.
	 */
	private List<Map> datas;
	private java.util.Map<String, Object> ext;
	private Paginator paginator;

	@JsonProperty("datas")
	public void setDatas(List<Map> datas){
		this.datas = datas;
	}

	@JsonProperty("datas")
	public List<Map> getDatas(){
		return this.datas;
	}

	@JsonProperty("ext")
	public void setExt(java.util.Map<String, Object> ext){
		this.ext = ext;
	}

	@JsonProperty("ext")
	public java.util.Map<String, Object> getExt(){
		return this.ext;
	}

	@JsonProperty("paginator")
	public void setPaginator(Paginator paginator){
		this.paginator = paginator;
	}

	@JsonProperty("paginator")
	public Paginator getPaginator(){
		return this.paginator;
	}

}
