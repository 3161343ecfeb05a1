/*
 * Holds one page of campaign-level report rows in datas, along with a Paginator object and any
 * extra keys in ext. Jackson binds each part under the name given on its getter and setter.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.TouchPointReportProvider.response.accountCampaignReport;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class PageList implements Serializable{

	/**
	 * Map here is this package's campaign row class, not java.util.Map or the ad report row.
	 */
	private List<Map> datas;

	private Paginator paginator;

	private java.util.Map<String,Object> ext;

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
	public void setExt(java.util.Map<String,Object> ext){
		this.ext = ext;
	}
	@JsonProperty("ext")
	public java.util.Map<String,Object> getExt(){
		return this.ext;
	}

}
