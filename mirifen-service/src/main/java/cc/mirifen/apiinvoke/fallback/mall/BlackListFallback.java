/*
 * Fallback for the mall blacklist filter. If remote filtering by phones, customer ids or open ids
 * fails, the stub throws rather than returning anything, so no unfiltered result is handed back to
 * the caller.
 */
package cc.mirifen.apiinvoke.fallback.mall;

import cc.mirifen.apiinvoke.mall.BlackListInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class BlackListFallback implements FallbackFactory<BlackListInvoke> {
    @Override
    public BlackListInvoke create(Throwable throwable) {
        return new BlackListInvoke() {
            @Override
            public BaseJsonVo<String> filter(Integer messageType,String phones,String customerIds,String openIds,String content) {
                throw new RuntimeException("商城服务调不通了");
            }
        };
    }
}
