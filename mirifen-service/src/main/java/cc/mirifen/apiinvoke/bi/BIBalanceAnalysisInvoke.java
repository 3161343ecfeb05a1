/*
 * Calls the mirifen-bi service through a Feign proxy to fetch a day's count map, wrapped in
 * BaseJsonVo.
 */
package cc.mirifen.apiinvoke.bi;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.bi.BIBalanceAnalysisFallback;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.Map;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * No HTTP method is set, so the Spring contract sends GET with datetime as a query parameter.
 * BIBalanceAnalysisFallback's factory is set to answer failed calls.
 */
@FeignClient(name = "mirifen-bi", url  = "", fallbackFactory = BIBalanceAnalysisFallback.class, configuration = FeignConfig.class)
public interface BIBalanceAnalysisInvoke {  
    //每日个数
    @RequestMapping("/balanceAnalysis/countSpecialCardEveryday")
    BaseJsonVo<Map<String,Object>>  countSpecialCardEveryday(@RequestParam("datetime")String datetime);
}
