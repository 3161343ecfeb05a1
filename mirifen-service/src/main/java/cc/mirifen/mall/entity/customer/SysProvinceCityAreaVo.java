/*
 * Serializable root of a three-level tree: each province holds a list of SysCityAreaVo, and each
 * of those holds a list of SysAreaVo.
 */
package cc.mirifen.mall.entity.customer;

import java.io.Serializable;
import java.util.List;

public class SysProvinceCityAreaVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer provinceId;
    /**
     * Null until setCityVoList runs, so walking the tree needs a null check at this level and
     * again at each city's areaVoList.
     */
    private List<SysCityAreaVo> cityVoList;
    private String provinceName;

    public Integer getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public List<SysCityAreaVo> getCityVoList() {
        return cityVoList;
    }

    public void setCityVoList(List<SysCityAreaVo> cityVoList) {
        this.cityVoList = cityVoList;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
