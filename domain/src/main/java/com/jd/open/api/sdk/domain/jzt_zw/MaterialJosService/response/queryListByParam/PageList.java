/*
 * Pairs a list of MaterialQuery items with a Paginator, and Jackson binds them to the JSON keys
 * datas and paginator.
 */
package com.jd.open.api.sdk.domain.jzt_zw.MaterialJosService.response.queryListByParam;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * PageList
 *
 */
public class PageList implements Serializable{

    private List<MaterialQuery> datas;

    private Paginator paginator;

	/**
	 * A missing datas key leaves the list null rather than empty, so check for null before
	 * iterating.
	 */
	@JsonProperty(value = "datas")
    public void setDatas(List<MaterialQuery> datas) {
         this.datas = datas;
     }
     @JsonProperty(value = "datas")
     public List<MaterialQuery> getDatas() {
         return this.datas;
     }

    @JsonProperty(value = "paginator")
    public void setPaginator(Paginator paginator) {
         this.paginator = paginator;
     }
     @JsonProperty(value = "paginator")
     public Paginator getPaginator() {
         return this.paginator;
     }

}
