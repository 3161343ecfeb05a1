/*
 * Builds the Feign fallback for PrepayCardPlanApiInvoke: when the mall call fails,
 * getOrderPlanDetail returns a new BaseJsonVo that carries an error message instead of throwing,
 * so callers must inspect the result for the error.
 */
package cc.mirifen.apiinvoke.fallback.prepay;

import cc.mirifen.apiinvoke.prepay.PrepayCardPlanApiInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class PrepayCardPlanApiInvokeFallback implements FallbackFactory<PrepayCardPlanApiInvoke> {
    @Override
    public PrepayCardPlanApiInvoke create(Throwable throwable) {

        return new PrepayCardPlanApiInvoke() {


            @Override
            public BaseJsonVo getOrderPlanDetail(Integer planId) {
                BaseJsonVo baseJsonVo = new BaseJsonVo();
                baseJsonVo.setError("请求mall服务异常");
                return baseJsonVo;
            }


        };
    }
}
