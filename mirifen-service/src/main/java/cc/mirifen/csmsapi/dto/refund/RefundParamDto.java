/*
 * Serializable bean describing a refund application sent to the csms service. It holds the order
 * numbers, order source, user name, refund type and reason, remark and coupon flag. It also holds
 * lists of picture strings and of RefundProductParamDto items. There are only getters and setters,
 * so all checks and defaults are left to the code that fills or reads it.
 */
package cc.mirifen.csmsapi.dto.refund;

import java.io.Serializable;
import java.util.List;

/**
 * Refund application sent to the csms service.
 */
public class RefundParamDto implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Both the main order number and the order number are kept; nothing here checks how they
     * relate.
     */
    private String orderMainNo;
    private String orderNo;
    /**
     * An Integer, so an unset source stays null rather than 0.
     */
    private Integer orderSource;
    private String userName;
    private String refundType;
    private String refundReason;
    private String remark;
    /**
     * An Integer flag, so null, 0 and any other value stay distinct here.
     */
    private Integer isRefundCoupon;
    /**
     * The setter stores the given list reference, and the getter returns it, possibly null. Later
     * changes to that list show up here.
     */
    private List<String> refundPics;
    /**
     * Each RefundProductParamDto is held in the list as given; neither an empty list nor a null
     * one is rejected.
     */
    private List<RefundProductParamDto> refundProductList;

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

    public Integer getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(Integer orderSource) {
        this.orderSource = orderSource;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getIsRefundCoupon() {
        return isRefundCoupon;
    }

    public void setIsRefundCoupon(Integer isRefundCoupon) {
        this.isRefundCoupon = isRefundCoupon;
    }

    public List<String> getRefundPics() {
        return refundPics;
    }

    public void setRefundPics(List<String> refundPics) {
        this.refundPics = refundPics;
    }

    public List<RefundProductParamDto> getRefundProductList() {
        return refundProductList;
    }

    public void setRefundProductList(List<RefundProductParamDto> refundProductList) {
        this.refundProductList = refundProductList;
    }
}
