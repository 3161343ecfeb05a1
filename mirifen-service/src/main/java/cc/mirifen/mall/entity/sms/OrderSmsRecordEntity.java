/*
 * Serializable record linking an order number and a main order number to a phone, a pickup date, a
 * send status and a status, plus its creation time.
 */
package cc.mirifen.mall.entity.sms;

import java.io.Serializable;
import java.util.Date;

/**
 * Order sms record entity.
 */
public class OrderSmsRecordEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orderNo;
    /**
     * sendStatus is an Integer while status is a String, so they are compared differently: by
     * value after a null check for one, by equals for the other.
     */
    private Integer sendStatus;
    private String status;
    private Date createTime;
    private String orderMainNo;
    private String phone;
    /**
     * pickupDate is a Date here, unlike the String pickup date in OutStockEntity, so moving values
     * between the two needs an explicit conversion.
     */
    private Date pickupDate;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Integer getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(Integer sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Date getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(Date pickupDate) {
        this.pickupDate = pickupDate;
    }

}
