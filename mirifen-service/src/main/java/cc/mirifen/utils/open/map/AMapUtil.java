/*
 * Wraps two calls to a remote geocoding REST service: turning an address, optionally narrowed by
 * city, into a geocode result, and turning a coordinate pair back into an address. Each method
 * appends its query to a base URL that already carries the key, sends it through
 * HttpComponentUtil, and parses the JSON body with fastjson into a result object.
 */
package cc.mirifen.utils.open.map;

import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.utils.http.HttpComponentUtil;
import cc.mirifen.framework.common.utils.http.HttpRequest;
import cc.mirifen.utils.open.map.vo.AMapGeoResultVo;
import cc.mirifen.utils.open.map.vo.AMapRegeocodeVo;
import cc.mirifen.framework.common.utils.sign.EncodeUtils;

import com.alibaba.fastjson.JSON;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AMapUtil {
    private static final Logger log = LoggerFactory.getLogger(AMapUtil.class);

    public static final String key = "YOUR_AMAP_KEY";
    private static final String GEO_URL = "http://restapi.amap.com/v3/geocode/geo?key=" + key;
    private static final String REGEO_URL = "http://restapi.amap.com/v3/geocode/regeo?key=" + key;

    public static AMapGeoResultVo geo(String city, String address) {
        String url = GEO_URL + "&address=" + EncodeUtils.urlEncode(address);
        // The city filter is added only when city is non-empty, while the encoded address is
        // always sent.
        if (!StringUtils.isEmpty(city))
            url = url + "&city=" + EncodeUtils.urlEncode(city);
        HttpRequest httpRequest = new HttpRequest(url);
        String rs = HttpComponentUtil.execute(httpRequest);
        // The response body is mapped straight onto the result type, so any status the service
        // returns is left for the caller to inspect.
        AMapGeoResultVo vo = JSON.parseObject(rs, AMapGeoResultVo.class);
        return vo;
    }

    public static AMapRegeocodeVo regeo(String location) {
        // The location is appended without URL encoding, as a comma-separated coordinate pair like
        // the one in main.
        String url = REGEO_URL + "&location=" + location;
        HttpRequest httpRequest = new HttpRequest(url);
        String rs = HttpComponentUtil.execute(httpRequest);
        AMapRegeocodeVo vo = JSON.parseObject(rs, AMapRegeocodeVo.class);
        return vo;
    }

    public static void main(String[] args) {
        log.info(regeo("116.397499,38.908722").toString());
    }
}
