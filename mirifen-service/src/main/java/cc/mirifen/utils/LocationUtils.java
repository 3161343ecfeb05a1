/*
 * Converts between coordinates and addresses through a map web geocoding service.
 * getLocationAddress turns a longitude/latitude pair into province, city, district and full
 * address. getLocationLngLat turns address text into a location map and adds the administrative
 * fields it was given. Both methods put the shared static key into a GET URL, parse the JSON reply
 * into a Map and use the body only when its status is 0. Otherwise they return a fallback map.
 */
package cc.mirifen.utils;

import cc.mirifen.framework.common.utils.http.HttpRequest;
import cc.mirifen.framework.common.utils.json.JsonUtils;

import java.net.URLEncoder;
import java.util.Map;

import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocationUtils {

    /**
     * Sent as the key parameter of every request, and masked with *** before a request URL is
     * logged.
     */
    private static String key = "YOUR_MAP_API_KEY";

    protected static Logger logger = LoggerFactory.getLogger(LocationUtils.class);

    public static Map getLocationAddress(double longitude, double latitude) {
        // The service expects latitude first, so the order is reversed from the parameter order.
        String url = "https://apis.map.qq.com/ws/geocoder/v1/?location=" + latitude + "," + longitude + "&key=" + key + "&output=JSON";
        String json = HttpRequest.get(url, "");
        Map<String, Object> areaMap = new HashedMap();
        Map map = JsonUtils.stringToMap(json);
        // When there is no parsed reply or the status is not 0, an empty map is returned.
        if (map != null && map.get("status").toString().equals("0")) {
            Map result = (Map) map.get("result");
            if (result != null) {
                Map map1 = (Map) result.get("address_component");
                // These empty strings stay only when address_component is absent; a missing key
                // inside it yields null.
                Object province = "";
                Object city = "";
                Object area = "";
                if (map1 != null) {
                    province = map1.get("province");
                    city = map1.get("city");
                    area = map1.get("district");
                }
                areaMap.put("province", province);
                areaMap.put("city", city);
                areaMap.put("area", area);
                areaMap.put("address", result.get("address"));
                // The returned map echoes the input coordinates, not any coordinates from the
                // reply.
                areaMap.put("lng", longitude);
                areaMap.put("lat", latitude);
            }
        }
        return areaMap;
    }

    /**
     * 获取经纬度
     *
     * @param address  详细地址
     */
    public static Map getLocationLngLat(String address, String area, String city, String province) {
        Map res = new HashedMap();
        res.put("province", province);
        res.put("city", city);
        res.put("area", area);
        res.put("address", address);

        try {

            // An empty address returns the echo map without a request; a null address throws here
            // and is caught below.
            if (address.isEmpty())
                return res;

            address = address.replaceAll("(\r\n|\r|\n|\n\r)", "");

            logger.info("经纬度请求地址:" + province + city + area + address);

            //拼接省市区
            String c = (province == null ? "" : province) + (city == null ? "" : city) + (area == null ? "" : area);

            // Example: province "A", city "B", area "" and address "X" give address=encoded "ABX"
            // and region=encoded "AB". The region parameter is added only when city is non-empty.
            String url = "https://apis.map.qq.com/ws/geocoder/v1/?key=" + key +
                    "&address=" + URLEncoder.encode(c + address, "UTF-8") + (StringUtils.isNotEmpty(city) ? "&region=" + URLEncoder.encode(c, "UTF-8") : "") + "&output=JSON";

            logger.info("经纬度请求地址：" + url.replace(key, "***"));
            String json = HttpRequest.get(url, "");
            Map r = JsonUtils.fromJson(json, Map.class);

            if (!r.get("status").equals(0)) {
                return res;
            }
            Map map = (Map) r.get("result");
            // The service's location map is returned with the fields added, and it holds the
            // address with line breaks removed.
            Map lnglat = (Map) map.get("location");
            lnglat.put("province", province);
            lnglat.put("city", city);
            lnglat.put("area", area);
            lnglat.put("address", address);
            return lnglat;
        } catch (Exception e) {
            logger.error("经纬度请求异常：" + e.getMessage());
            e.printStackTrace();
            return res;
        }
    }
}
