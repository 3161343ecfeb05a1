/*
 * Mutable serializable bean pairing a record id with a main order number and a boxed cancel count.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;

/**
 * Mall order record entity.
 */
public class MallOrderRecordEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * cancelCount is an Integer and starts null, not 0, so code that adds one to it must handle
     * null first.
     */
    private Integer cancelCount;
    private String orderMainNo;
    private String recordId;

    public Integer getCancelCount() {
        return cancelCount;
    }

    public void setCancelCount(Integer cancelCount) {
        this.cancelCount = cancelCount;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

}
