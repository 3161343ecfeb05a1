package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 付费会员；由 mall 的 *ApiService 实现，映射的路径供 Feign 客户端（服务 mirifen-mall）调用。
 */
public interface CustomerVipApi {

    /** 订单的付费会员信息 */
    @RequestMapping(value = "/customerVipApi/getVipInfoByOrderMainNo", method = RequestMethod.POST)
    BaseJsonVo getVipInfoByOrderMainNo(@RequestParam("orderMainNo") String orderMainNo);

    /** 退付费会员 */
    @RequestMapping(value = "/customerVipApi/refundVip", method = RequestMethod.POST)
    BaseJsonVo refundVip(@RequestParam("orderMainNo") String orderMainNo);
}
