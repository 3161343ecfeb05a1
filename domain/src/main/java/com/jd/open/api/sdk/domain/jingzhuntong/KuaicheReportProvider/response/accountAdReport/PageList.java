/*
 * Wraps one page of ad-group report results: the rows as a list of this package's Map beans, a
 * free-form ext map and the Paginator from the same package. Jackson binds each to its JSON key
 * with no checks.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.KuaicheReportProvider.response.accountAdReport;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 分页查询返回对象
 *
 */
public class PageList implements Serializable{

	/**
	 * Here Map resolves to the report row class, not java.util.Map.
	 */
	private List<Map> datas;
	/**
	数据对象分页展示
	*/
	@JsonProperty("datas")
	public void setDatas(List<Map> datas){
		 this.datas = datas;
	}
	@JsonProperty("datas")
	public List<Map> getDatas(){
		 return this.datas;
	}

	private java.util.Map<String,Object> ext;
	/**
	扩展字段
	*/
	@JsonProperty("ext")
	public void setExt(java.util.Map<String,Object> ext){
		 this.ext = ext;
	}
	@JsonProperty("ext")
	public java.util.Map<String,Object> getExt(){
		 return this.ext;
	}

	private Paginator paginator;
	/**
	分页对象
	*/
	@JsonProperty("paginator")
	public void setPaginator(Paginator paginator){
		 this.paginator = paginator;
	}
	@JsonProperty("paginator")
	public Paginator getPaginator(){
		 return this.paginator;
	}

	
}
