/*
 * Holds one page of product search results: four paging counts and a list of PopGoodsDTO entries.
 * Each property maps to a snake_case JSON key, such as total_product_num for totalProductNum,
 * through the same @JsonProperty name on its setter and getter.
 */
package com.jd.open.api.sdk.domain.yunpei.http.response.serach;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 分页信息
 *
 */
public class PageInfoDTO implements Serializable{

    /**
     * 商品总数
     *
     */
    private Integer totalProductNum;

    /**
     * 每页显示商品数量
     *
     */
    private Integer pageNum;

    /**
     * 当前页下商品数量
     *
     */
    private Integer downNum;

    /**
     * 页数
     *
     */
    private Integer pageNo;

    /**
     * 商品列表信息，具体属性请看PopGoodsDTO说明
     *
     */
    private List<PopGoodsDTO> productInfoList;

	/**
	 * The counts are Integer, so an absent key leaves null, and unboxing that null to int throws
	 * NullPointerException.
	 */
	@JsonProperty(value = "total_product_num")
    public void setTotalProductNum(Integer totalProductNum) {
         this.totalProductNum = totalProductNum;
     }
     @JsonProperty(value = "total_product_num")
     public Integer getTotalProductNum() {
         return this.totalProductNum;
     }

    @JsonProperty(value = "page_num")
    public void setPageNum(Integer pageNum) {
         this.pageNum = pageNum;
     }
     @JsonProperty(value = "page_num")
     public Integer getPageNum() {
         return this.pageNum;
     }

    /**
     * downNum is kept as sent and is not checked against productInfoList.size() or pageNum.
     */
    @JsonProperty(value = "down_num")
    public void setDownNum(Integer downNum) {
         this.downNum = downNum;
     }
     @JsonProperty(value = "down_num")
     public Integer getDownNum() {
         return this.downNum;
     }

    @JsonProperty(value = "page_no")
    public void setPageNo(Integer pageNo) {
         this.pageNo = pageNo;
     }
     @JsonProperty(value = "page_no")
     public Integer getPageNo() {
         return this.pageNo;
     }

    /**
     * Renaming a field does not change its JSON key; only the annotation value does, and the
     * setter and getter must keep the same value.
     */
    @JsonProperty(value = "product_info_list")
    public void setProductInfoList(List<PopGoodsDTO> productInfoList) {
         this.productInfoList = productInfoList;
     }
     @JsonProperty(value = "product_info_list")
     public List<PopGoodsDTO> getProductInfoList() {
         return this.productInfoList;
     }

}
