/*
 * Records one failed refund attempt as a mutable bean. It holds the refund pay id it concerns, the
 * order main number and order number, a request count, the request and response parameters as
 * strings, a remark and a creation Date. Fields start null, and the setters store them unchecked.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.util.Date;

/**
 * Mall refund fail record entity.
 */
public class MallRefundFailRecordEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String refundPayId;
    /**
     * reqNum is a nullable Integer, so setReqNum(getReqNum() + 1) throws NullPointerException when
     * it has never been set; it needs a starting value before it is incremented.
     */
    private Integer reqNum;
    private Date createTime;
    /**
     * reqParam and resParam hold whole payloads as plain strings, with no size limit or parsing in
     * this class.
     */
    private String reqParam;
    private String resParam;
    private String id;
    private String orderMainNo;
    private String orderNo;
    private String remark;

    public String getRefundPayId() {
        return refundPayId;
    }

    public void setRefundPayId(String refundPayId) {
        this.refundPayId = refundPayId;
    }

    public Integer getReqNum() {
        return reqNum;
    }

    public void setReqNum(Integer reqNum) {
        this.reqNum = reqNum;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getReqParam() {
        return reqParam;
    }

    public void setReqParam(String reqParam) {
        this.reqParam = reqParam;
    }

    public String getResParam() {
        return resParam;
    }

    public void setResParam(String resParam) {
        this.resParam = resParam;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
