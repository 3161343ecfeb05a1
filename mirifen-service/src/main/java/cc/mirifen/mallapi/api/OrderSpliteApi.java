/*
 * One POST path that takes a single date parameter and returns a string.
 */
package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.Date;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 拆分源订单；由 mall 的 *ApiService 实现，映射的路径供 Feign 客户端（服务 mirifen-mall）调用。
 */
public interface OrderSpliteApi {

    /**
     * The Date goes as a request parameter, so it is turned into text by the caller and parsed
     * back by the server.
     */
    @RequestMapping(value = "/orderSpliteApi/spliteSourceOrder", method = RequestMethod.POST)
    BaseJsonVo<String> spliteSourceOrder(@RequestParam("date") Date date);
}
