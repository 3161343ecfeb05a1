/*
 * Pairs a list of ADCreative items with a Paginator, and Jackson binds them to the JSON keys datas
 * and paginator.
 */
package com.jd.open.api.sdk.domain.jzt_zw.MaterialJosService.response.queryCreativeByParam;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Neither ADCreative nor Paginator is imported, so both resolve to classes in this same package.
 */
public class PageList implements Serializable{

    private List<ADCreative> datas;

    private Paginator paginator;

	@JsonProperty(value = "datas")
    public void setDatas(List<ADCreative> datas) {
         this.datas = datas;
     }
     @JsonProperty(value = "datas")
     public List<ADCreative> getDatas() {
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
