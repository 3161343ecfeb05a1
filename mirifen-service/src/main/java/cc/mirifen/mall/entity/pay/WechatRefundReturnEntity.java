/*
 * Serializable bean for a Wechat refund return, holding thirdRefundId, refund fee, coupon refund
 * count and fee, and refunBillNo, all kept as Strings.
 */
package cc.mirifen.mall.entity.pay;

import java.io.Serializable;

/**
 * Wechat refund return entity.
 */
public class WechatRefundReturnEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String thirdRefundId;
    private String refundFee;
    /**
     * Even the count is a String, so comparisons or sums need parsing first, for example
     * Integer.parseInt("2"), which throws on null or non-numeric text.
     */
    private String couponRefundCount;
    /**
     * The accessors follow the field spelling exactly: getCouuponRefundFee and getRefunBillNo.
     */
    private String couuponRefundFee;
    private String refunBillNo;

    public String getThirdRefundId() {
        return thirdRefundId;
    }

    public void setThirdRefundId(String thirdRefundId) {
        this.thirdRefundId = thirdRefundId;
    }

    public String getRefundFee() {
        return refundFee;
    }

    public void setRefundFee(String refundFee) {
        this.refundFee = refundFee;
    }

    public String getCouponRefundCount() {
        return couponRefundCount;
    }

    public void setCouponRefundCount(String couponRefundCount) {
        this.couponRefundCount = couponRefundCount;
    }

    public String getCouuponRefundFee() {
        return couuponRefundFee;
    }

    public void setCouuponRefundFee(String couuponRefundFee) {
        this.couuponRefundFee = couuponRefundFee;
    }

    public String getRefunBillNo() {
        return refunBillNo;
    }

    public void setRefunBillNo(String refunBillNo) {
        this.refunBillNo = refunBillNo;
    }

}
