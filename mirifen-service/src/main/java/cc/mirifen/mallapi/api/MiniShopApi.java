package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 小程序交易组件：发货、收货；由 mall 的 *ApiService 实现，映射的路径供 Feign 客户端（服务 mirifen-mall）调用。
 */
public interface MiniShopApi {

    /** 按主订单号同步发货 */
    @RequestMapping(value = "/miniShopApi/orderSend", method = RequestMethod.POST)
    BaseJsonVo orderSend(@RequestParam("orderMainNo") String orderMainNo);

    /** 按订单号同步发货 */
    @RequestMapping(value = "/miniShopApi/orderSendByOrderNo", method = RequestMethod.POST)
    BaseJsonVo orderSendByOrderNo(@RequestParam("orderNo") String orderNo);

    /** 同步收货 */
    @RequestMapping(value = "/miniShopApi/orderRecieve", method = RequestMethod.POST)
    BaseJsonVo orderRecieve(@RequestParam("orderMainNo") String orderMainNo);

    /** 物流公司列表 */
    @RequestMapping(value = "/miniShopApi/getLogisticsList", method = RequestMethod.POST)
    BaseJsonVo getLogisticsList();
}
