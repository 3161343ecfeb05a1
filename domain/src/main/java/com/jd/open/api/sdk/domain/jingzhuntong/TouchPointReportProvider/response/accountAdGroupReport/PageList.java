/*
 * Wraps one page of ad-group report rows together with a paginator and an extra ext object, each
 * bound to its JSON key by an annotated setter and getter pair.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.TouchPointReportProvider.response.accountAdGroupReport;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class PageList implements Serializable {

    private java.util.List<Map> datas;

    private Paginator paginator;

    /**
     * ext holds whatever JSON object arrives under the "ext" key as untyped entries; its contents
     * are not interpreted here, and it stays null when the key is absent.
     */
    private java.util.Map<String, Object> ext;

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
    @JsonProperty("ext")
    public void setExt(java.util.Map<String, Object> ext){
         this.ext=ext;
    }

    @JsonProperty("ext")
    public java.util.Map<String, Object> getExt(){
        return this.ext;
    }
}
