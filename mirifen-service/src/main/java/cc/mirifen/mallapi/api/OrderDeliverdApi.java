package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.omsv2.entity.order.third.weixin.WxOrderEntityVO;

import java.util.Date;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 订单发货；由 mall 的 *ApiService 实现，映射的路径供 Feign 客户端（服务 mirifen-mall）调用。
 */
public interface OrderDeliverdApi {

    /** OMS 发货状态同步 */
    @RequestMapping(value = "/orderDeliverdApi/orderDeliverd", method = RequestMethod.POST)
    BaseJsonVo<String> orderDeliverd(@RequestBody WxOrderEntityVO wxOrderEntityVO);

    /** 订单物流轨迹 */
    @RequestMapping(value = "/orderDeliverdApi/getRouteInfo", method = RequestMethod.POST)
    BaseJsonVo getRouteInfo(@RequestParam("orderNo") String orderNo);

    /** 上传某日发货单 */
    @RequestMapping(value = "/orderDeliverdApi/uploadShipOrder", method = RequestMethod.POST)
    BaseJsonVo uploadShipOrder(@RequestParam("date") Date date);

    /** 上传某日发货单，日期为字符串 */
    @RequestMapping(value = "/orderDeliverdApi/uploadShipOrderByDate", method = RequestMethod.POST)
    BaseJsonVo uploadShipOrderByDate(@RequestParam("date") String date);

    /** 上传某日订单 */
    @RequestMapping(value = "/orderDeliverdApi/uploadOrder", method = RequestMethod.POST)
    BaseJsonVo uploadOrder(@RequestParam("date") String date);
}
