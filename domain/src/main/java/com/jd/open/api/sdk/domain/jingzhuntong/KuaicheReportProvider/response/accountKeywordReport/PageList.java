package com.jd.open.api.sdk.domain.jingzhuntong.KuaicheReportProvider.response.accountKeywordReport;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Same shape as the delivery report page, plus the ext map.
 */
public class PageList implements Serializable{

	private List<Map> datas;

	private Paginator paginator;

	/**
	 * Written fully qualified because the simple name Map in this package means the report-row
	 * class. Keyed by name, as the ext map of the other report pages.
	 */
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
