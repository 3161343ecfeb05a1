/*
 * Wraps a paged list response with three parts: rows in datas, counts in the Paginator class
 * beside it, and a free-form ext map. Jackson binds each part to the JSON key of the same name.
 */
package com.jd.open.api.sdk.domain.jzt_zw.DspDmpService.response.querySearchCrowdList;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 分页信息
 *
 */
public class PageList implements Serializable{
    /**
     * 分页信息
     *
     */
    private Paginator paginator;

    /**
     * 列表集合
     *
     */
    private List<String[]> datas;

    /**
     * 扩展字段
     *
     */
    private Map<String, Object> ext;


	@JsonProperty(value = "paginator")
    public void setPaginator(Paginator paginator) {
         this.paginator = paginator;
     }
     @JsonProperty(value = "paginator")
     public Paginator getPaginator() {
         return this.paginator;
     }

    /**
     * Each row is a bare String array, so columns are read by position, and nothing makes the rows
     * the same length.
     */
    @JsonProperty(value = "datas")
    public void setDatas(List<String[]> datas) {
         this.datas = datas;
     }
     @JsonProperty(value = "datas")
     public List<String[]> getDatas() {
         return this.datas;
     }

    /**
     * Because the values are typed as Object, Jackson fills nested JSON objects and arrays as maps
     * and lists, so callers must cast what they read.
     */
    @JsonProperty(value = "ext")
    public void setExt(Map<String, Object> ext) {
         this.ext = ext;
     }
     @JsonProperty(value = "ext")
     public Map<String, Object> getExt() {
         return this.ext;
     }

}
