/*
 * Carries one edit request for an order named by orderNo and customerId. The request holds a
 * province, city and area (each as an id and a name), a street address, consignee name and phone,
 * delivery and pickup dates, and a newProductsStr string. Each field is read and written only
 * through its getter and setter. No rule here ties an id to its name or requires any field to be
 * set.
 */
package cc.mirifen.mallapi.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Change of address, delivery date or products of an order.
 */
public class EditOrderAddressDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String customerId;
    private String orderNo;
    /**
     * Each region level keeps an id and a name side by side, and nothing here keeps the two in
     * step. A caller that changes provinceId, cityId or areaId must also set the matching name if
     * both are read later.
     */
    private Integer provinceId;
    private String provinceName;
    private Integer cityId;
    private String cityName;
    private Integer areaId;
    private String areaName;
    private String address;
    private String consigneeName;
    private String consigneePhone;
    /**
     * deliverDate and pickupDate are independent nullable Dates. Their getters return the stored
     * instance, so mutating a returned Date changes this request.
     */
    private Date deliverDate;
    private Date pickupDate;
    /**
     * newProductsStr is stored unparsed and unchecked; any structure inside it is interpreted only
     * by whoever reads it, and null means the setter was never called.
     */
    private String newProductsStr;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public Date getDeliverDate() {
        return deliverDate;
    }

    public void setDeliverDate(Date deliverDate) {
        this.deliverDate = deliverDate;
    }

    public Date getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(Date pickupDate) {
        this.pickupDate = pickupDate;
    }

    public String getNewProductsStr() {
        return newProductsStr;
    }

    public void setNewProductsStr(String newProductsStr) {
        this.newProductsStr = newProductsStr;
    }
}
