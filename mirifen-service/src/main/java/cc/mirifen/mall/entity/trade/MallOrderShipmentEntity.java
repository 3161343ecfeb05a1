/*
 * Mutable serializable bean for one shipment of an order: its shipment id, the sub-order (orderno)
 * and main order numbers, a waybill number and token, the logistics name and outside code, a
 * shipment date, a creation time, a customer id and two status fields. MallOrderShipmentItemEntity
 * has a shipmentId field of the same name and type, the value that can join its item rows to this
 * bean. Nothing here is validated or defaulted.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.util.Date;

/**
 * Mall order shipment entity.
 */
public class MallOrderShipmentEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orderno;
    private String shipmentId;
    private String waybillno;
    /**
     * Two status fields exist: shipmentStatus is an Integer and status is a String; they are set
     * separately and nothing here keeps them in step.
     */
    private Integer shipmentStatus;
    /**
     * waybillToken is stored and returned as plain text, with no check on its form.
     */
    private String waybillToken;
    private String logisticsName;
    private String logisticsOutCode;
    private String orderMainNo;
    /**
     * shipmentDate and createdAt are mutable Date objects returned by reference, so changing a
     * returned instance in place changes this bean.
     */
    private Date shipmentDate;
    private Date createdAt;
    private String customerId;
    private String status;

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getShipmentId() {
        return shipmentId;
    }

    public void setShipmentId(String shipmentId) {
        this.shipmentId = shipmentId;
    }

    public String getWaybillno() {
        return waybillno;
    }

    public void setWaybillno(String waybillno) {
        this.waybillno = waybillno;
    }

    public Integer getShipmentStatus() {
        return shipmentStatus;
    }

    public void setShipmentStatus(Integer shipmentStatus) {
        this.shipmentStatus = shipmentStatus;
    }

    public String getWaybillToken() {
        return waybillToken;
    }

    public void setWaybillToken(String waybillToken) {
        this.waybillToken = waybillToken;
    }

    public String getLogisticsName() {
        return logisticsName;
    }

    public void setLogisticsName(String logisticsName) {
        this.logisticsName = logisticsName;
    }

    public String getLogisticsOutCode() {
        return logisticsOutCode;
    }

    public void setLogisticsOutCode(String logisticsOutCode) {
        this.logisticsOutCode = logisticsOutCode;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public Date getShipmentDate() {
        return shipmentDate;
    }

    public void setShipmentDate(Date shipmentDate) {
        this.shipmentDate = shipmentDate;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
