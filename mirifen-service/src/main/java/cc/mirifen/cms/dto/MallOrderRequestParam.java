/*
 * Holds the filters and page number of an order export query as plain properties, with no
 * validation and every field null until set.
 */
package cc.mirifen.cms.dto;

import java.io.Serializable;

/**
 * Order export query from the cms. Times are epoch milliseconds.
 */
public class MallOrderRequestParam implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The creation time bounds are boxed Longs, and nothing checks their order or nullness.
     */
    private Long startCreated;
    private Long endCreated;
    /**
     * page is the only paging field; no page size is carried.
     */
    private Integer page;
    /**
     * orderClass, orderSource and status are Strings here, whereas OrderInfoDTO stores all three
     * as Integers, so a value moved between them needs converting, for example "1" to 1.
     */
    private String orderClass;
    private String orderSource;
    private String status;

    public Long getStartCreated() {
        return startCreated;
    }

    public void setStartCreated(Long startCreated) {
        this.startCreated = startCreated;
    }

    public Long getEndCreated() {
        return endCreated;
    }

    public void setEndCreated(Long endCreated) {
        this.endCreated = endCreated;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public String getOrderClass() {
        return orderClass;
    }

    public void setOrderClass(String orderClass) {
        this.orderClass = orderClass;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
