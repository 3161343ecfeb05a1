package cc.mirifen.apiinvoke.tmall;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.tmall.DouFallback;
import cc.mirifen.omsv2.entity.order.third.douDian.DouDianBatchVo;

import com.alibaba.fastjson.JSONObject;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * This client shares the service name "mirifen-tmall" with TmallInvoke but uses its own url setting.
 * Failed calls are routed to DouFallback.
 */
@FeignClient(name = "mirifen-tmall", url = "${feign.bind.url.tmall}", fallbackFactory = DouFallback.class, configuration = FeignConfig.class)
public interface DouInvoke {

    /**
     * The batch is posted as a JSON body, and the reply comes back as an untyped JSONObject.
     */
    @RequestMapping(value = "/DouDian/getDeclassifiedDocument", method = RequestMethod.POST)
    JSONObject getDeclassifiedDocument(@RequestBody DouDianBatchVo batchVo);
}
