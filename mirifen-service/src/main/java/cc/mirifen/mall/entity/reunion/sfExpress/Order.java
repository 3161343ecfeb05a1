/*
 * Serializable bean grouping an order id, a send start time, a list of CargoDetail entries and a
 * list of ContactInfo entries; it only stores what callers set.
 */
package cc.mirifen.mall.entity.reunion.sfExpress;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Order implements Serializable {
    private static final long serialVersionUID = 1L;

    private Date sendStartTm;
    /**
     * Both lists are stored and returned by reference and may be null, so changes made through a
     * returned list show in this order.
     */
    private List<CargoDetail> cargoDetails;
    private List<ContactInfo> contactInfoList;
    private String orderId;

    public Date getSendStartTm() {
        return sendStartTm;
    }

    public void setSendStartTm(Date sendStartTm) {
        this.sendStartTm = sendStartTm;
    }

    public List<CargoDetail> getCargoDetails() {
        return cargoDetails;
    }

    public void setCargoDetails(List<CargoDetail> cargoDetails) {
        this.cargoDetails = cargoDetails;
    }

    public List<ContactInfo> getContactInfoList() {
        return contactInfoList;
    }

    public void setContactInfoList(List<ContactInfo> contactInfoList) {
        this.contactInfoList = contactInfoList;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
