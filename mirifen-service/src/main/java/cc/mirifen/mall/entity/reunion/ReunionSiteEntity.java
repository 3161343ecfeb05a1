/*
 * Describes one site by id, name, street address and province, city and area names, storing each
 * value as given.
 */
package cc.mirifen.mall.entity.reunion;

import java.io.Serializable;

public class ReunionSiteEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cityName;
    /**
     * siteId has the same type as ReunionOrderEntity.reunionSiteId, but nothing here checks that a
     * referenced site exists.
     */
    private Integer siteId;
    private String siteName;
    /**
     * The address parts are separate strings and no full address is assembled here, so callers
     * must join province, city, area and address themselves.
     */
    private String address;
    private String areaName;
    private String provinceName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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
}
