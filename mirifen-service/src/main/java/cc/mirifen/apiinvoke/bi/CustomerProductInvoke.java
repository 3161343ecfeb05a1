package cc.mirifen.apiinvoke.bi;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.bi.CustomerProductFallback;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "mirifen-bi", url = "${feign.bind.url.bi}",
        fallbackFactory = CustomerProductFallback.class, configuration = FeignConfig.class)
public interface CustomerProductInvoke {
    /**
     * Shares the mirifen-bi name and URL with BIOrderDetailInvoke. Both values go as request
     * parameters named "mobile" and "account", and either may be sent empty.
     */
    @RequestMapping(value = "/customerProduct/getCustomerProductOrderNum",method = RequestMethod.POST)
    BaseJsonVo<Integer> getCustomerProductOrderNum(@RequestParam(value = "mobile")String mobile ,
                                                   @RequestParam(value = "account")String account);



}
