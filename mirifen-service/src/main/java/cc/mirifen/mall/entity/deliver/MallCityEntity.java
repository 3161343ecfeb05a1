/*
 * Serializable city record with Integer city and province ids, a name, and three Integer status
 * fields, all exposed through plain accessors with no checks.
 */
package cc.mirifen.mall.entity.deliver;

import java.io.Serializable;

public class MallCityEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * cityId is Integer here but String in MallFreightCalVo, so matching them needs a conversion
     * such as Integer.valueOf, which throws NumberFormatException for text like "12a".
     */
    private Integer cityId;
    private Integer provinceId;
    /**
     * openCityStatus, ordinaryStatus and status are stored independently; none is derived from
     * another, and each may be null.
     */
    private Integer openCityStatus;
    private String ac;
    private String cityName;
    private Integer ordinaryStatus;
    private Integer status;

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public Integer getOpenCityStatus() {
        return openCityStatus;
    }

    public void setOpenCityStatus(Integer openCityStatus) {
        this.openCityStatus = openCityStatus;
    }

    public String getAc() {
        return ac;
    }

    public void setAc(String ac) {
        this.ac = ac;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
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
}
