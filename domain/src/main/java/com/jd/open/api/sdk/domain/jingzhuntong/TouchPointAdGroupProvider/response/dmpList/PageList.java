/*
 * Wraps one page of DMP report rows: datas holds the rows, paginator the paging details and ext
 * any extra keys. Jackson binds all three through the annotated accessors.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.TouchPointAdGroupProvider.response.dmpList;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class PageList implements Serializable{
	
	/**
	 * Here Map is this package's row class, not java.util.Map, which is why ext spells out
	 * java.util.Map in full.
	 */
	private List<Map> datas;

	private Paginator paginator;

    /**
    *扩展字段
    */		
	private java.util.Map<String, Object> ext ;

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
