/*
 * Two POST paths. One takes a main order number, and the other takes a date for a summed report.
 */
package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.Date;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 腾讯有数：订单；由 mall 的 *ApiService 实现，映射的路径供 Feign 客户端（服务 mirifen-mall）调用。
 */
public interface YouShuOrderApi {

    @RequestMapping(value = "/youShuOrderApi/addOrder", method = RequestMethod.POST)
    BaseJsonVo<String> addOrder(@RequestParam("orderMainNo") String orderMainNo);

    /**
     * Takes a Date request parameter, so the date is converted to text by the caller and parsed by
     * the server.
     */
    @RequestMapping(value = "/youShuOrderApi/addOrderSum", method = RequestMethod.POST)
    BaseJsonVo<String> addOrderSum(@RequestParam("date") Date date);
}
