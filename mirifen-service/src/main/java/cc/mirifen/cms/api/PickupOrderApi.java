/*
 * Declares one route under /pickupOrderApi that returns pickup order users of one platform as
 * GroupUserlDTO rows, limited by two day bounds.
 */
package cc.mirifen.cms.api;

import cc.mirifen.cms.dto.GroupUserlDTO;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 自提订单用户接口
 */
@RequestMapping("/pickupOrderApi")
public interface PickupOrderApi {

    /**
     * All three parameters are required here, while the cart user route makes its filters
     * optional.
     */
    @RequestMapping("/getPickupOrderList")
    BaseJsonVo<List<GroupUserlDTO>> getPickupOrderList(@RequestParam("platformId") Integer platformId,
                                                       @RequestParam("smallerDay") Integer smallerDay,
                                                       @RequestParam("greaterDay") Integer greaterDay);
}
