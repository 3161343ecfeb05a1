/*
 * One POST path that reports page visits for a platform between a begin and an end date.
 */
package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 腾讯有数：访问数据；由 mall 的 *ApiService 实现，映射的路径供 Feign 客户端（服务 mirifen-mall）调用。
 */
public interface YouShuDataApi {

    /**
     * beginDate and endDate are plain strings, so this signature does not check their format.
     * platformId is a primitive int.
     */
    @RequestMapping(value = "/youShuDataApi/reportVisitPage", method = RequestMethod.POST)
    BaseJsonVo<String> reportVisitPage(@RequestParam("platformId") int platformId, @RequestParam("beginDate") String beginDate, @RequestParam("endDate") String endDate);
}
