/*
 * A single POST path with no parameters, so every choice of which orders to cancel is left to the
 * server.
 */
package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 取消超时未付订单；由 mall 的 *ApiService 实现，映射的路径供 Feign 客户端（服务 mirifen-mall）调用。
 */
public interface OrderCancelApi {

    @RequestMapping(value = "/orderCancelApi/batchCancelOrder", method = RequestMethod.POST)
    BaseJsonVo<String> batchCancelOrder();
}
