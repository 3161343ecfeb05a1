/*
 * Provides the fallback OmsOrderInvoke for failed suit calls to the oms service. Saving a SuitVO
 * and deleting by suitId both throw a RuntimeException saying oms is down, so a caller cannot take
 * a failed save or delete for a success.
 */
package cc.mirifen.apiinvoke.fallback.oms;

import cc.mirifen.apiinvoke.oms.OmsOrderInvoke;
import cc.mirifen.apiinvoke.oms.SuitVO;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class OmsOrderFallback implements FallbackFactory<OmsOrderInvoke> {
    @Override
    public OmsOrderInvoke create(Throwable throwable) {
        return new OmsOrderInvoke(){

            @Override
            public BaseJsonVo saveSuit(SuitVO suitVO) {
                throw new RuntimeException("oms服务跪了");
            }

            @Override
            public BaseJsonVo deleteSuit(String suitId) {
                throw new RuntimeException("oms服务跪了");
            }
        };
    }
}
