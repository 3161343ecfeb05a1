/*
 * Holds one page of effect-order query results for JSON binding. Rows go under "datas" and paging
 * data under "paginator", each through Jackson-annotated accessors, and a field stays null when
 * its key is absent.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.FeaturedReportProvider.response.effectOrderQuery;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Unlike the history response, this page has no ext map.
 */
public class PageList  implements Serializable{

	
	/**
	* 返回结果集
	*/
	private List<Map> datas;

	/**
	 * Rows are raw maps, so each row's keys come straight from the response JSON with no typed
	 * schema.
	 */
	@JsonProperty("datas")
	public void setDatas(List<Map> datas){
		this.datas = datas;
	}
	@JsonProperty("datas")
	public List<Map> getDatas(){
		return this.datas;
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
