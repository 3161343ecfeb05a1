/*
 * Supplies the Feign/Hystrix fallback for YouShuOrderApiInvoke. Its two methods, adding an order
 * by its main number and adding an order sum for a rule time, throw a RuntimeException when the
 * remote call fails.
 */
package cc.mirifen.apiinvoke.fallback.mall;

import cc.mirifen.apiinvoke.mall.YouShuOrderApiInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import java.util.Date;

import org.springframework.stereotype.Component;

@Component
public class YouShuOrderApiFallback implements FallbackFactory<YouShuOrderApiInvoke> {

    @Override
    public YouShuOrderApiInvoke create(Throwable throwable) {
        return new YouShuOrderApiInvoke() {
            @Override
            public BaseJsonVo<String> addOrder(String orderMainNo) {
                throw new RuntimeException("商城服务调不通了");
            }

            // The ruleTime date is ignored, and nothing is summed locally when the remote side
            // cannot be reached.
            @Override
            public BaseJsonVo<String> addOrderSum(Date ruleTime) {
                throw new RuntimeException("商城服务调不通了");
            }
        };
    }
}
