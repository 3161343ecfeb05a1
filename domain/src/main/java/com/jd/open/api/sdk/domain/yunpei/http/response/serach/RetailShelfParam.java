/*
 * Holds retail shelf data as four arrays: city ids, shelf status text and two price arrays.
 * Jackson binds each one to a snake_case key.
 */
package com.jd.open.api.sdk.domain.yunpei.http.response.serach;

import java.io.Serializable;
import java.math.BigDecimal;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 零售上架信息
 *
 */
public class RetailShelfParam implements Serializable{
    /**
     * 城市ID
     *
     */
    private String[] cityId;

    /**
     * 上架状态，true为上架，false为下架
     *
     */
    private String[] shelfStatus;

    /**
     * 京东价格
     *
     */
    private BigDecimal[] jdPrice;

    /**
     * 易讯价格
     *
     */
    private BigDecimal[] yxPrice;

	@JsonProperty(value = "city_id")
    public void setCityId(String[] cityId) {
         this.cityId = cityId;
     }
     @JsonProperty(value = "city_id")
     public String[] getCityId() {
         return this.cityId;
     }

    /**
     * The status is text, not a boolean. Boolean.parseBoolean gives true only for "true", ignoring
     * case, so any other value, null included, reads as false.
     */
    @JsonProperty(value = "shelf_status")
    public void setShelfStatus(String[] shelfStatus) {
         this.shelfStatus = shelfStatus;
     }
     @JsonProperty(value = "shelf_status")
     public String[] getShelfStatus() {
         return this.shelfStatus;
     }

    @JsonProperty(value = "jd_price")
    public void setJdPrice(BigDecimal[] jdPrice) {
         this.jdPrice = jdPrice;
     }
     @JsonProperty(value = "jd_price")
     public BigDecimal[] getJdPrice() {
         return this.jdPrice;
     }

    /**
     * The key is yx_Price with a capital P. Jackson matches property names case-sensitively by
     * default, so a yx_price key is not bound here.
     */
    @JsonProperty(value = "yx_Price")
    public void setYxPrice(BigDecimal[] yxPrice) {
         this.yxPrice = yxPrice;
     }
     @JsonProperty(value = "yx_Price")
     public BigDecimal[] getYxPrice() {
         return this.yxPrice;
     }

}
