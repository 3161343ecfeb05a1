/*
 * Carries the same site fields as ReunionSiteEntity plus a list of picture strings. The two
 * classes share no type, so copying between them is done field by field.
 */
package cc.mirifen.mall.entity.reunion;

import java.io.Serializable;
import java.util.List;

public class ReunionSiteVO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The list is stored and returned by reference, so changes made through the caller's list or
     * through the getter's result show up here; it may also be null.
     */
    private List<String> picList;
    private Integer siteId;
    private String address;
    private String areaName;
    private String cityName;
    private String provinceName;
    private String siteName;

    public List<String> getPicList() {
        return picList;
    }

    /**
     * Serializing this object succeeds only if the List assigned here is itself serializable, such
     * as an ArrayList.
     */
    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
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

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }
}
