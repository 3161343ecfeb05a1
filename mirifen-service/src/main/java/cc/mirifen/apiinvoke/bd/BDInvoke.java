package cc.mirifen.apiinvoke.bd;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.bd.BDInvokeFallback;
import cc.mirifen.bd.entity.ec.vo.ShopVO;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * No url is given, so mirifen-bd is looked up by name through service discovery, unlike the clients
 * bound to a configured URL.
 */
@FeignClient(value = "mirifen-bd", fallbackFactory = BDInvokeFallback.class, configuration = FeignConfig.class)
public interface BDInvoke {

    @RequestMapping(value = "/ec/getShopById", method = RequestMethod.GET)
    BaseJsonVo<ShopVO> getShopById(@RequestParam("shopId")String shopId);
}
