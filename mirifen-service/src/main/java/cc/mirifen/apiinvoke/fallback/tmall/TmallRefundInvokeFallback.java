/*
 * Builds the substitute client that Feign's Hystrix support uses when a remote refund call fails.
 * create receives the failure cause and returns an anonymous implementation, which logs the shop
 * argument as JSON before answering.
 */
package cc.mirifen.apiinvoke.fallback.tmall;

import cc.mirifen.apiinvoke.tmall.TmallRefundInvoke;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.tmall.model.BaseShop;

import feign.hystrix.FallbackFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class TmallRefundInvokeFallback implements FallbackFactory<TmallRefundInvoke> {

    private static final Logger logger = LoggerFactory.getLogger(TmallRefundInvokeFallback.class);

    @Override
    public TmallRefundInvoke create(Throwable throwable) {
        return new TmallRefundInvoke() {
            @Override
            public BaseJsonVo getReceiveRefund(BaseShop baseShop) {
                logger.info("+++++++进入到TmallRefundInvokeFallback.getReceiveRefund的熔断，参数是:{}",
                        JsonUtils.toJson(baseShop,false));
                // Callers receive an error BaseJsonVo instead of an exception, so they must check
                // the result to notice the failure.
                return BaseJsonVo.error("天猫无服务");
            }
        };
    }

}
