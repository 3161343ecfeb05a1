/*
 * Holds one address as a plain serializable bean. It has province, city and area names, an Integer
 * deliverType, and kwId, kwName and edbStoreId strings. Each getter returns what its setter
 * stored. It serves as the result type inside MyWXBBaseFormJson.
 */
package cc.mirifen.ec.entity.bo;

import java.io.Serializable;

/**
 * Delivery query for one address sent to the ec service.
 */
public class WXBaseForm implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The field is spelled privinceName, so the accessors are getPrivinceName and setPrivinceName.
     * Any mapping by bean property name uses that spelling.
     */
    private String privinceName;
    private String cityName;
    private String areaName;
    /**
     * Integer with no values defined here, where null means unset.
     */
    private Integer deliverType;
    private String kwId;
    private String kwName;
    private String edbStoreId;

    public String getPrivinceName() {
        return privinceName;
    }

    public void setPrivinceName(String privinceName) {
        this.privinceName = privinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public Integer getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(Integer deliverType) {
        this.deliverType = deliverType;
    }

    public String getKwId() {
        return kwId;
    }

    public void setKwId(String kwId) {
        this.kwId = kwId;
    }

    public String getKwName() {
        return kwName;
    }

    public void setKwName(String kwName) {
        this.kwName = kwName;
    }

    public String getEdbStoreId() {
        return edbStoreId;
    }

    public void setEdbStoreId(String edbStoreId) {
        this.edbStoreId = edbStoreId;
    }
}
