/*
 * Exposes three endpoints under the reunionsite path that resolve a location. Two hand the
 * coordinates or the address parts to the reunion site service and return its result unchanged.
 * The third computes longitude and latitude from the address through LocationUtils and wraps them
 * in a success result. No state is kept between requests.
 */
package cc.mirifen.active.controller.reunion;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.iservice.reunion.ReunionSiteInterface;
import cc.mirifen.utils.LocationUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("reunionsite")
public class ReunionSiteController {
    private static final Logger log = LoggerFactory.getLogger(ReunionSiteController.class);

    @Autowired
    private ReunionSiteInterface reunionSiteInterface;

    /**
     * 获取网点电话和位置坐标
     * @param longitude
     * @param latitude
     * @return
     */
    @RequestMapping("getUserLoaction")
    public BaseJsonVo getUserLoaction(double longitude, double latitude ){
        // Both values are bound from request parameters of the same names. Because they are
        // primitives they cannot hold null, so a request that leaves one out fails during binding,
        // before this line runs.
        return reunionSiteInterface.getUserLoaction(longitude,latitude);
    }

    /**
     * 获取网点电话和位置坐标
     * @param address
     * @param area
     * @param city
     * @param province
     * @return
     */
    @RequestMapping("getUserLoactionByAddress")
    public BaseJsonVo getUserLoactionByAddress(String address,String area,String city,String province){
        return reunionSiteInterface.getUserLoaction(address,area,city,province);
    }

    @RequestMapping("getUserLngLat")
    public BaseJsonVo getLocationLngLat(String address,String area,String city,String province){
        return BaseJsonVo.success(LocationUtils.getLocationLngLat(address,area,city,province));
    }
}
