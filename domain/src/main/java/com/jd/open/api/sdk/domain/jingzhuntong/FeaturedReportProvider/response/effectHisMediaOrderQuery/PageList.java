/*
 * One page of report results: datas carries the rows as instances of the sibling Map class, ext an
 * open key-to-value map, and paginator the paging data, each bound by Jackson and left null when
 * its key is missing.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.FeaturedReportProvider.response.effectHisMediaOrderQuery;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class PageList  implements Serializable{

	
	/**
	* 返回结果集
	*/
	private List<Map> datas;

	@JsonProperty("datas")
	public void setDatas(List<Map> datas){
		this.datas = datas;
	}
	@JsonProperty("datas")
	public List<Map> getDatas(){
		return this.datas;
	}
	/**
	* 扩展信息
	*/
	private java.util.Map<String, Object> ext;

	/**
	 * Written in full because in this package the simple name Map means the report row class.
	 */
	@JsonProperty("ext")
	public void setExt(java.util.Map<String, Object> ext){
		this.ext = ext;
	}
	@JsonProperty("ext")
	public java.util.Map<String, Object> getExt(){
		return this.ext;
	}
	/**
	* 分页信息
	*/
	private Paginator paginator;

	@JsonProperty("paginator")
	public void setPaginator(Paginator paginator){
		this.paginator = paginator;
	}
	@JsonProperty("paginator")
	public Paginator getPaginator(){
		return this.paginator;
	}

}
