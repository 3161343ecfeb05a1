/*
 * Serializable holder of an AMap reverse-geocoding response: status, info and one regeocode object
 * kept as an untyped map.
 */
package cc.mirifen.utils.open.map.vo;

import java.io.Serializable;
import java.util.Map;

/**
 * 高德逆地理编码返回
 */
public class AMapRegeocodeVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String status;
    private String info;
    /**
     * A single map, unlike the list in the geocoding result, so its nested values are read by key.
     */
    private Map<String, Object> regeocode;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public Map<String, Object> getRegeocode() {
        return regeocode;
    }

    public void setRegeocode(Map<String, Object> regeocode) {
        this.regeocode = regeocode;
    }

    @Override
    public String toString() {
        // Null fields print as "null" through string concatenation, so a partial response still
        // prints.
        return "AMapRegeocodeVo{status='" + status + "', info='" + info + "', regeocode=" + regeocode + "}";
    }
}
