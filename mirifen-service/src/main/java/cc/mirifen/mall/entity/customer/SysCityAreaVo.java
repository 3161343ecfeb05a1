/*
 * Serializable middle level of the area tree: a city id and name plus a list of SysAreaVo
 * children, itself held in SysProvinceCityAreaVo's list.
 */
package cc.mirifen.mall.entity.customer;

import java.io.Serializable;
import java.util.List;

public class SysCityAreaVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer cityId;
    private List<SysAreaVo> areaVoList;
    private String cityName;

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    /**
     * Returns the stored list itself, so adding to it changes this object; it is null until set.
     */
    public List<SysAreaVo> getAreaVoList() {
        return areaVoList;
    }

    public void setAreaVoList(List<SysAreaVo> areaVoList) {
        this.areaVoList = areaVoList;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
