/*
 * Wraps one page of account campaign report results: the campaign rows, an untyped extra map and
 * the paging data, bound by Jackson through annotated accessors.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.FeaturedReportProvider.response.accountCampaignReport;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class PageList implements Serializable {

	/**
	 * Elements are this package's campaign row class, not java.util.Map. The setter and getter
	 * pass the list reference through unchanged.
	 */
	private List<Map> datas;

	/**
	 * The full java.util.Map name is needed because Map alone means the row class here. Its values
	 * are plain Objects that callers must cast.
	 */
	private java.util.Map<String,Object> ext;

	/**
	 * With no import, Paginator resolves to a type declared in this same package.
	 */
	private Paginator paginator;

	@JsonProperty("datas")
	public void setDatas(List<Map> datas){
		this.datas=datas;
	}
	@JsonProperty("datas")
	public List<Map> getDatas(){
		return this.datas;
	}
	@JsonProperty("ext")
	public void setExt(java.util.Map<String,Object> ext){
		this.ext=ext;
	}
	@JsonProperty("ext")
	public java.util.Map<String,Object> getExt(){
		return this.ext;
	}
	@JsonProperty("paginator")
	public void setPaginator(Paginator paginator){
		this.paginator=paginator;
	}
	@JsonProperty("paginator")
	public Paginator getPaginator(){
		return this.paginator;
	}

}
