/*
 * View of one customer address. It carries the same consignee, region, street and addressType
 * fields as CustomerAddressEntity, plus a postcode, an enable flag and two speedUp Strings, but
 * not the entity's customerId, isDelete or timestamps. No conversion between the two types is
 * defined in either class.
 */
package cc.mirifen.mall.entity.customer;

import java.io.Serializable;

public class CustomerAddressVo implements Serializable {
    /**
     * With serialVersionUID fixed at 1L, Java serialization still reads streams written before a
     * field was added or removed; any missing field takes its default value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * enable is a primitive boolean, so it starts false and can never be null. Its getter is
     * isEnable, the bean form for primitive booleans, while the other fields use get.
     */
    private boolean enable;
    private String address;
    private Integer cityId;
    private String addrId;
    private Integer areaId;
    /**
     * speedUp and speedUpWcId are plain Strings set independently; this class does not parse them
     * or relate them to each other.
     */
    private String speedUp;
    private String areaName;
    private String speedUpWcId;
    private String cityName;
    private String provinceName;
    private Integer provinceId;
    private String consigneeName;
    private String consigneePhone;
    private Integer addressType;
    private String consigneeTel;
    /**
     * postcode exists only in this view and has no counterpart in CustomerAddressEntity, so it is
     * lost whenever the data passes only through the entity type.
     */
    private String postcode;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public String getAddrId() {
        return addrId;
    }

    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public String getSpeedUp() {
        return speedUp;
    }

    public void setSpeedUp(String speedUp) {
        this.speedUp = speedUp;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getSpeedUpWcId() {
        return speedUpWcId;
    }

    public void setSpeedUpWcId(String speedUpWcId) {
        this.speedUpWcId = speedUpWcId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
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

    public Integer getAddressType() {
        return addressType;
    }

    public void setAddressType(Integer addressType) {
        this.addressType = addressType;
    }

    public String getConsigneeTel() {
        return consigneeTel;
    }

    public void setConsigneeTel(String consigneeTel) {
        this.consigneeTel = consigneeTel;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }
}
