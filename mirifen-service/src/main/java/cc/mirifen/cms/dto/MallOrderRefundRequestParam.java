/*
 * Holds the filters and page number of a refund query as plain properties, with no validation and
 * every field null until set.
 */
package cc.mirifen.cms.dto;

import java.io.Serializable;

/**
 * Refund export query from the cms. Times are epoch milliseconds.
 */
public class MallOrderRefundRequestParam implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Both bounds are boxed Longs, so null can mean no bound; the class does not check that start
     * comes before end.
     */
    private Long createTimeStart;
    private Long createTimeEnd;
    /**
     * page is the only paging field; no page size is carried.
     */
    private Integer page;
    private String orderMainNo;
    /**
     * refundId and orderMainNo are independent String filters, and either can be set alone.
     */
    private String refundId;
    /**
     * orderClass is a String here, while OrderInfoDTO holds orderClass as an Integer.
     */
    private String orderClass;

    public Long getCreateTimeStart() {
        return createTimeStart;
    }

    public void setCreateTimeStart(Long createTimeStart) {
        this.createTimeStart = createTimeStart;
    }

    public Long getCreateTimeEnd() {
        return createTimeEnd;
    }

    public void setCreateTimeEnd(Long createTimeEnd) {
        this.createTimeEnd = createTimeEnd;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public String getRefundId() {
        return refundId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public String getOrderClass() {
        return orderClass;
    }

    public void setOrderClass(String orderClass) {
        this.orderClass = orderClass;
    }
}
