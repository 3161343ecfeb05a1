/*
 * Declares the calls this service makes to mirifen-ec: district lookups by id, the city list, and
 * the warehouse serving a district. Failed calls are routed to the client built by
 * AddressInvokeFallback.
 */
package cc.mirifen.apiinvoke.ec;

import cc.mirifen.apiinvoke.fallback.ec.AddressInvokeFallback;
import cc.mirifen.bd.entity.Warehouse;
import cc.mirifen.ec.entity.DistrictEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.List;
import java.util.Map;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Without a url, mirifen-ec is found by service name.
 */
@FeignClient(value = "mirifen-ec", fallbackFactory = AddressInvokeFallback.class )
public interface AddressInvoke {
    /**
     * The area ids go as a JSON array in the request body.
     */
    @RequestMapping(value = "/district/getAreaListByAreaIds", method = RequestMethod.POST)
    BaseJsonVo<List<DistrictEntity>> getAreaListByAreaIds(@RequestBody String[] areaIds);


    /**
     * With no method given, the Spring MVC contract sends this as GET, so province, city, area and
     * type go as query parameters rather than in a body like the other two calls.
     */
    @RequestMapping(value = "/logisticsTimeConfig/findStoreByDistrict" )
    public BaseJsonVo<Warehouse> findStoreByDistrict(@RequestParam("province") String province, @RequestParam("city") String city,
                                                     @RequestParam("area") String area, @RequestParam("type") Integer type) ;

    /**
     * 城市列表，参数 cityId、cityName 为空时不过滤
     */
    @RequestMapping(value = "/district/getCityList", method = RequestMethod.POST)
    BaseJsonVo getCityList(@RequestBody Map<String, Object> param);

}
