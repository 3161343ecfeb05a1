/*
 * Wraps a page of results for Jackson binding: a list of this package's `Map` rows next to a
 * `Paginator`, both set as a whole and returned as stored.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.FeaturedAdGroupProvider.response.adGroupList;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class PageList implements Serializable{

	/**
	 * `Map` here is the same-package row class, since `java.util.Map` is not imported.
	 */
	private List<Map> datas;
	private Paginator paginator;

	@JsonProperty("datas")
	public void setDatas(List<Map> datas){
		this.datas=datas;
	}

	@JsonProperty("datas")
	public List<Map> getDatas(){
		return this.datas;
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
