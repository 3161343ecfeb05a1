/*
 * Declares a Feign client for receiver-info lookups: it POSTs a BaseShop as the JSON body, with
 * deliveryOrderCode and oaid as request parameters, to /ec/receiverinfoQuery on the host set by
 * feign.bind.url.tmallec, and returns the result wrapped in BaseJsonVo.
 */
package cc.mirifen.apiinvoke.tmall;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.tmall.TmallFallback;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.tmall.model.BaseShop;

import com.qimen.api.response.ReceiverinfoQueryResponse;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The service name matches DouInvoke, but its url setting names a different host. Failed calls
 * are routed to TmallFallback.
 */
@FeignClient(name = "mirifen-tmall", url = "${feign.bind.url.tmallec}", fallbackFactory = TmallFallback.class, configuration = FeignConfig.class)
public interface TmallInvoke {

    /**
     * The shop travels in the request body, while the order code and oaid are sent as separate
     * named parameters beside it.
     */
    @RequestMapping(value = "/ec/receiverinfoQuery",method = RequestMethod.POST)
    public BaseJsonVo<ReceiverinfoQueryResponse> receiverinfoQuery(@RequestBody BaseShop shop, @RequestParam("deliveryOrderCode")String deliveryOrderCode, @RequestParam("oaid")String oaid);

}
