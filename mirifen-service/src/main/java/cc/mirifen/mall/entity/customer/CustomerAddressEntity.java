/*
 * Stored customer address. It holds the owning customerId, the consignee's name, phone and tel,
 * province, city and area each as an id plus a name, the street address, an Integer addressType, a
 * Short isDelete flag, and createTime and lastTime. Accessors store and return values untouched,
 * so the code that fills the object must keep ids consistent with names and the two phone fields
 * consistent with each other.
 */
package cc.mirifen.mall.entity.customer;

import java.io.Serializable;
import java.util.Date;

public class CustomerAddressEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * addrId is the record's String key, and customerId links it to a customer. The class does not
     * check either one for null or blank.
     */
    private String addrId;
    private String cityName;
    private Integer areaId;
    private String areaName;
    private String provinceName;
    private String address;
    private String customerId;
    private Integer cityId;
    private String consigneeName;
    /**
     * consigneePhone and consigneeTel are separate Strings with no format validation.
     */
    private String consigneePhone;
    private Integer provinceId;
    /**
     * addressType is an Integer code with no range check; it is null until set.
     */
    private Integer addressType;
    /**
     * lastTime and createTime are independent; nothing here updates lastTime when other fields
     * change.
     */
    private Date lastTime;
    private String consigneeTel;
    private Date createTime;
    /**
     * isDelete is a Short, so setIsDelete((short) 1) compiles but setIsDelete(1) does not, because
     * an int literal does not box to Short.
     */
    private Short isDelete;

    public String getAddrId() {
        return addrId;
    }

    public void setAddrId(String addrId) {
        this.addrId = addrId;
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

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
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

    public Integer getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public Integer getAddressType() {
        return addressType;
    }

    public void setAddressType(Integer addressType) {
        this.addressType = addressType;
    }

    public Date getLastTime() {
        return lastTime;
    }

    public void setLastTime(Date lastTime) {
        this.lastTime = lastTime;
    }

    public String getConsigneeTel() {
        return consigneeTel;
    }

    public void setConsigneeTel(String consigneeTel) {
        this.consigneeTel = consigneeTel;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Short getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Short isDelete) {
        this.isDelete = isDelete;
    }
}
