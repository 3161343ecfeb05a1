/*
 * One page of delivery-report rows: datas holds the rows as beans of this package's Map class, and
 * paginator holds the paging data; Jackson fills both through the annotated setters.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.KuaicheReportProvider.response.accountDeliveryReport;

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
