/*
 * Serializable holder of an AMap geocoding response: the status and info strings plus the geocode
 * entries.
 */
package cc.mirifen.utils.open.map.vo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 高德地理编码返回
 */
public class AMapGeoResultVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String status;
    private String info;
    /**
     * Entries stay untyped maps, so callers read each field by key, and nothing here checks which
     * keys exist.
     */
    private List<Map<String, Object>> geocodes;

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

    public List<Map<String, Object>> getGeocodes() {
        return geocodes;
    }

    public void setGeocodes(List<Map<String, Object>> geocodes) {
        this.geocodes = geocodes;
    }
}
