/*
 * Fallback for the mall access-token client. When fetching a token by platform id fails, the stub
 * throws a RuntimeException saying the mall service cannot be reached, so no token value, empty or
 * otherwise, is ever returned.
 */
package cc.mirifen.apiinvoke.fallback.mall;

import cc.mirifen.apiinvoke.mall.AccessTokenInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class AccessTokenFallback implements FallbackFactory<AccessTokenInvoke> {

    @Override
    public AccessTokenInvoke create(Throwable throwable) {
        return new AccessTokenInvoke() {
            @Override
            public BaseJsonVo<String> getAccessTokenValueByPlatformId(int platformId) {
                throw new RuntimeException("商城服务调不通了");
            }
        };
    }
}
