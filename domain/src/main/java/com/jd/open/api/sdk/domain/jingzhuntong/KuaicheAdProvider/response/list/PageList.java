/*
 * Holds one page of an ad list response: datas lists rows of this package's Map class, not
 * java.util.Map, and paginator holds the paging data sent alongside them.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.KuaicheAdProvider.response.list;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class PageList implements Serializable{

	private List<Map> datas;
	private Paginator paginator;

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

}
