/*
 * Serializable holder for one String array under the JSON key v1. Despite its name it is not
 * java.util.HashSet and has no set behaviour, such as removing duplicates.
 */
package com.jd.open.api.sdk.domain.jzt_zw.FeaturedADJosService.response.querypositionsize;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * v1
 *
 */
public class HashSet implements Serializable{

    /**
     * 出价
     *
     */
    private String[] v1;

	@JsonProperty(value = "v1")
    public void setV1(String[] v1) {
         this.v1 = v1;
     }
     @JsonProperty(value = "v1")
     public String[] getV1() {
         return this.v1;
     }

}
