/*
 * Holds one trade shelf entry as single values rather than the arrays used in RetailShelfParam:
 * shelf status text, a price and a start quantity. Each value is bound to a snake_case JSON key.
 */
package com.jd.open.api.sdk.domain.yunpei.http.response.serach;

import java.io.Serializable;
import java.math.BigDecimal;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 交易上架信息
 *
 */
public class TradeShelfParam implements Serializable{

    /**
     * 上架状态，true为上架，false为下架
     *
     */
    private String shelfStatus;

    /**
     * 京东价格
     *
     */
    private BigDecimal wsalePrice;

    /**
     * 起批数量
     *
     */
    private Integer wsaleStartNum;

	/**
	 * shelfStatus is text, so test it with string comparison or parseBoolean; a missing key leaves
	 * it null.
	 */
	@JsonProperty(value = "shelf_status")
    public void setShelfStatus(String shelfStatus) {
         this.shelfStatus = shelfStatus;
     }
     @JsonProperty(value = "shelf_status")
     public String getShelfStatus() {
         return this.shelfStatus;
     }

    @JsonProperty(value = "wsale_price")
    public void setWsalePrice(BigDecimal wsalePrice) {
         this.wsalePrice = wsalePrice;
     }
     @JsonProperty(value = "wsale_price")
     public BigDecimal getWsalePrice() {
         return this.wsalePrice;
     }

    /**
     * wsaleStartNum is an Integer that may be null, and nothing checks that it is positive.
     */
    @JsonProperty(value = "wsale_start_num")
    public void setWsaleStartNum(Integer wsaleStartNum) {
         this.wsaleStartNum = wsaleStartNum;
     }
     @JsonProperty(value = "wsale_start_num")
     public Integer getWsaleStartNum() {
         return this.wsaleStartNum;
     }

}
