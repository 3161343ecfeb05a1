/*
 * Wraps one page of account report rows: datas holds the bound rows, paginator the paging data and
 * ext a free-form key-to-value map, each bound by @JsonProperty under its own key.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.KuaicheReportProvider.response.accountUserReport;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class PageList implements Serializable {
	private List<Map> datas;
	/**
	 * Declared as java.util.Map in full because the bare name Map resolves to the row class in
	 * this package.
	 */
	private java.util.Map<String,Object> ext;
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
