/*
 * Wraps one page of campaign-list rows, pairing the row list with a paginator and binding both to
 * JSON keys through annotated setters and getters.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.TouchPointCampaignProvider.response.campaignList;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class PageList implements Serializable {

    /**
     * Map here resolves to this package's row class, not java.util.Map; the list is stored by
     * reference and is null when the key is absent.
     */
    private java.util.List<Map> datas;

    private Paginator paginator;

    @JsonProperty("datas")
    public void setDatas(java.util.List<Map> datas){
         this.datas=datas;
    }

    @JsonProperty("datas")
    public java.util.List<Map> getDatas(){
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
