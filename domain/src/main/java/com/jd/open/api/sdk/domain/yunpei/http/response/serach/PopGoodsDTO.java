/*
 * Describes one product in search results. It holds id arrays, a retail shelf count, a list of
 * RetailShelfParam for the retail listing and a single TradeShelfParam for the trade listing.
 * Jackson binds each property to the snake_case key named in matching @JsonProperty annotations on
 * its setter and getter, so the Java name and the JSON key differ, as popProductSn maps to
 * pop_product_sn.
 */
package com.jd.open.api.sdk.domain.yunpei.http.response.serach;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 渠道数据
 *
 */
public class PopGoodsDTO implements Serializable{

    /**
     * 京东标准商品ID
     *
     */
    private Integer[] productId;

    /**
     * 商家商品编号
     *
     */
    private String[] popProductSn;

    /**
     * oeID，数组形式
     *
     */
    private String[] oeId;

    /**
     * 商家id
     *
     */
    private String[] popProduct;

    /**
     * 零售上架数量
     *
     */
    private Integer[] retailShelfNum;

    /**
     * 零售商品信息,具体参数请参考RetailShelfParam说明
     *
     */
    private List<RetailShelfParam> retailShelf;

    /**
     * 交易上架信息，具体参数请参考TradeShelfParam说明
     *
     */
    private TradeShelfParam wsaleShelf;


	/**
	 * Arrays are stored and returned by reference, and nothing checks that productId, popProductSn
	 * and the other arrays have equal lengths.
	 */
	@JsonProperty(value = "product_id")
    public void setProductId(Integer[] productId) {
         this.productId = productId;
     }
     @JsonProperty(value = "product_id")
     public Integer[] getProductId() {
         return this.productId;
     }

    @JsonProperty(value = "pop_product_sn")
    public void setPopProductSn(String[] popProductSn) {
         this.popProductSn = popProductSn;
     }
     @JsonProperty(value = "pop_product_sn")
     public String[] getPopProductSn() {
         return this.popProductSn;
     }

    @JsonProperty(value = "oe_id")
    public void setOeId(String[] oeId) {
         this.oeId = oeId;
     }
     @JsonProperty(value = "oe_id")
     public String[] getOeId() {
         return this.oeId;
     }

    /**
     * The JSON key pop_product binds to popProduct, a separate key from pop_product_sn above.
     */
    @JsonProperty(value = "pop_product")
    public void setPopProduct(String[] popProduct) {
         this.popProduct = popProduct;
     }
     @JsonProperty(value = "pop_product")
     public String[] getPopProduct() {
         return this.popProduct;
     }

    /**
     * retailShelfNum is kept as sent and is not derived from the size of retailShelf.
     */
    @JsonProperty(value = "retail_shelf_num")
    public void setRetailShelfNum(Integer[] retailShelfNum) {
         this.retailShelfNum = retailShelfNum;
     }
     @JsonProperty(value = "retail_shelf_num")
     public Integer[] getRetailShelfNum() {
         return this.retailShelfNum;
     }

    /**
     * retailShelf is a list of RetailShelfParam objects, while wsaleShelf below is one object. A
     * missing key leaves either of them null.
     */
    @JsonProperty(value = "retail_shelf")
    public void setRetailShelf(List<RetailShelfParam> retailShelf) {
         this.retailShelf = retailShelf;
     }
     @JsonProperty(value = "retail_shelf")
     public List<RetailShelfParam> getRetailShelf() {
         return this.retailShelf;
     }

    @JsonProperty(value = "wsale_shelf")
    public void setWsaleShelf(TradeShelfParam wsaleShelf) {
         this.wsaleShelf = wsaleShelf;
     }
     @JsonProperty(value = "wsale_shelf")
     public TradeShelfParam getWsaleShelf() {
         return this.wsaleShelf;
     }

}
