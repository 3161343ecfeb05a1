/*
 * Two POST paths for after-sale records. One creates a record from a MiniShopRefundDTO and the
 * other updates one from a MiniShopRefundUpdateDTO. Both answer with a string.
 */
package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mallapi.dto.miniShopRefund.MiniShopRefundDTO;
import cc.mirifen.mallapi.dto.miniShopRefund.MiniShopRefundUpdateDTO;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 小程序交易组件售后；由 mall 的 *ApiService 实现，映射的路径供 Feign 客户端（服务 mirifen-mall）调用。
 */
public interface MiniShopRefundApi {

    /**
     * The whole DTO is the JSON request body, so no query parameters are involved.
     */
    @RequestMapping(value = "/miniShopRefundApi/createMiniShopRefund", method = RequestMethod.POST)
    BaseJsonVo<String> createMiniShopRefund(@RequestBody MiniShopRefundDTO miniShopRefundDTO);

    @RequestMapping(value = "/miniShopRefundApi/updateMiniShopRefund", method = RequestMethod.POST)
    BaseJsonVo<String> updateMiniShopRefund(@RequestBody MiniShopRefundUpdateDTO miniShopRefundUpdateDTO);
}
