/*
 * Serializable area record holding its own Integer id and name, an Integer cityId of the same type
 * as MallCityEntity.cityId, and two Integer status fields.
 */
package cc.mirifen.mall.entity.deliver;

import java.io.Serializable;

public class MallAreaEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer cityId;
    /**
     * ordinaryStatus and status are separate Integer fields; the class ties neither to the other,
     * and either may be null when unset.
     */
    private Integer ordinaryStatus;
    private Integer status;
    private Integer areaId;
    private String areaName;

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public Integer getOrdinaryStatus() {
        return ordinaryStatus;
    }

    public void setOrdinaryStatus(Integer ordinaryStatus) {
        this.ordinaryStatus = ordinaryStatus;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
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
}
