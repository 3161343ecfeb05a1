/*
 * Holds user tag query results as five arrays. Jackson binds each one to the JSON key of the same
 * name through matching getter and setter annotations.
 */
package com.jd.open.api.sdk.domain.jzt_zw.FeaturedUserTagJosService.response.get;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 集合
 *
 */
public class DspUserTagQuery implements Serializable{

    /**
     * order_web_last7-0 最近7条网购
     *
     */
    private String[] name;

    /**
     * 类型
     *
     */
    private int[] type;

    private Long[] pid;

    private Long[] wid;

    private Long[] status;

	@JsonProperty(value = "name")
    public void setName(String[] name) {
         this.name = name;
     }
     @JsonProperty(value = "name")
     public String[] getName() {
         return this.name;
     }

    /**
     * type is a primitive int array, so its elements cannot be null, unlike the elements of the
     * Long arrays below.
     */
    @JsonProperty(value = "type")
    public void setType(int[] type) {
         this.type = type;
     }
     @JsonProperty(value = "type")
     public int[] getType() {
         return this.type;
     }

    /**
     * The pid, wid and status arrays are stored and returned by reference, without copying.
     * Nothing checks that their lengths agree with name or type.
     */
    @JsonProperty(value = "pid")
    public void setPid(Long[] pid) {
         this.pid = pid;
     }
     @JsonProperty(value = "pid")
     public Long[] getPid() {
         return this.pid;
     }

    @JsonProperty(value = "wid")
    public void setWid(Long[] wid) {
         this.wid = wid;
     }
     @JsonProperty(value = "wid")
     public Long[] getWid() {
         return this.wid;
     }

    @JsonProperty(value = "status")
    public void setStatus(Long[] status) {
         this.status = status;
     }
     @JsonProperty(value = "status")
     public Long[] getStatus() {
         return this.status;
     }

}
