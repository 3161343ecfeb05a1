/*
 * Holds one delivery row tying an order number, an order group id and a product id to a delivery
 * date, a pickup time and a way bill number, as a serializable bean whose seven fields start null
 * and are only stored and returned by plain accessors with no checks.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.util.Date;

/**
 * Mall order group product deliver entity.
 */
public class MallOrderGroupProductDeliverEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String dcId;
    /**
     * deliverDate and pickupTime are separate mutable Date objects with no ordering rule between
     * them, and each getter returns the stored instance itself rather than a copy.
     */
    private Date deliverDate;
    private String orderGroupId;
    private String orderNo;
    private Date pickupTime;
    private String productId;
    private String wayBillNo;

    public String getDcId() {
        return dcId;
    }

    public void setDcId(String dcId) {
        this.dcId = dcId;
    }

    public Date getDeliverDate() {
        return deliverDate;
    }

    public void setDeliverDate(Date deliverDate) {
        this.deliverDate = deliverDate;
    }

    public String getOrderGroupId() {
        return orderGroupId;
    }

    public void setOrderGroupId(String orderGroupId) {
        this.orderGroupId = orderGroupId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Date getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(Date pickupTime) {
        this.pickupTime = pickupTime;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getWayBillNo() {
        return wayBillNo;
    }

    public void setWayBillNo(String wayBillNo) {
        this.wayBillNo = wayBillNo;
    }

}
