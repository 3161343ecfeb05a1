/*
 * Carries three paging counts, each an int bound to the JSON key of the same name.
 */
package com.jd.open.api.sdk.domain.jzt_zw.DspDmpService.response.querySearchCrowdList;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 分页信息
 *
 */
public class Paginator implements Serializable{
    /**
     * 总条数
     *
     */
    private int items;

    /**
     * 页脚
     *
     */
    private int page;

    /**
     * 总页数
     *
     */
    private int pages;


	/**
	 * Because these fields are primitive ints, a count missing from the JSON stays 0, so a real
	 * zero looks the same as an absent value.
	 */
	@JsonProperty(value = "items")
    public void setItems(int items) {
         this.items = items;
     }
     @JsonProperty(value = "items")
     public int getItems() {
         return this.items;
     }

    @JsonProperty(value = "page")
    public void setPage(int page) {
         this.page = page;
     }
     @JsonProperty(value = "page")
     public int getPage() {
         return this.page;
     }

    /**
     * Nothing derives pages from items or checks page against pages; all three values are kept as
     * sent.
     */
    @JsonProperty(value = "pages")
    public void setPages(int pages) {
         this.pages = pages;
     }
     @JsonProperty(value = "pages")
     public int getPages() {
         return this.pages;
     }

}
