/*
 * Serializable leaf of the area tree: an Integer id and a name, nested in the list held by
 * SysCityAreaVo.
 */
package cc.mirifen.mall.entity.customer;

import java.io.Serializable;

public class SysAreaVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer areaId;
    private String areaName;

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
