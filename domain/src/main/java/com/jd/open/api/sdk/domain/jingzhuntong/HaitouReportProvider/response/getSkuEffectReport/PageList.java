/*
 * Jackson 1.x fills this bean through its annotated accessors: report rows go into datas as raw
 * java.util.Map objects, paging data into a Paginator from this package, and extra values into
 * ext.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.HaitouReportProvider.response.getSkuEffectReport;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonProperty;

public class PageList implements Serializable
{

	/**
	 * The raw maps carry no type information, so callers get each row value back as an untyped
	 * Object.
	 */
	private List<Map> datas;
	private Paginator paginator;
	private java.util.Map<String, Object> ext;

	@JsonProperty("datas")
	public void setDatas(List<Map> datas){
		this.datas = datas;
	}

	@JsonProperty("datas")
	public List<Map> getDatas(){
		return this.datas;
	}

	@JsonProperty("paginator")
	public void setPaginator(Paginator paginator){
		this.paginator = paginator;
	}

	@JsonProperty("paginator")
	public Paginator getPaginator(){
		return this.paginator;
	}

	@JsonProperty("ext")
	public void setExt(java.util.Map<String, Object> ext){
		this.ext = ext;
	}

	@JsonProperty("ext")
	public java.util.Map<String, Object> getExt(){
		return this.ext;
	}

}
