/*
 * Serializable view bean for one shipment: the sub-order number, a productDesc text, the shipment
 * date, and the waybill number and token, which are the fields MallOrderShipmentEntity also
 * stores, plus the description.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.util.Date;

/**
 * Mall order shipment vo.
 */
public class MallOrderShipmentVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orderno;
    /**
     * productDesc is a single string, so a description covering several products must already be
     * joined before it is set.
     */
    private String productDesc;
    private Date shipmentDate;
    private String waybillToken;
    private String waybillno;

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public Date getShipmentDate() {
        return shipmentDate;
    }

    public void setShipmentDate(Date shipmentDate) {
        this.shipmentDate = shipmentDate;
    }

    public String getWaybillToken() {
        return waybillToken;
    }

    public void setWaybillToken(String waybillToken) {
        this.waybillToken = waybillToken;
    }

    public String getWaybillno() {
        return waybillno;
    }

    public void setWaybillno(String waybillno) {
        this.waybillno = waybillno;
    }

}
