/*
 * Supplies the Feign fallback for MainDataInvoke: when the main-data call fails, the stub's
 * getSysUsers throws a RuntimeException, so callers see the failure as an exception instead of as
 * a result.
 */
package cc.mirifen.apiinvoke.fallback.maindata;

import cc.mirifen.apiinvoke.maindata.MainDataInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class MainDataFallback implements FallbackFactory<MainDataInvoke> {

    @Override
    public MainDataInvoke create(Throwable throwable) {

        return new MainDataInvoke() {

            @Override
            public BaseJsonVo getSysUsers() {
                throw new RuntimeException("main-data服务调不通了");
            }
        };
    }
}
