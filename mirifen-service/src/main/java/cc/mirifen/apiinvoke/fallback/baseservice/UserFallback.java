/*
 * Supplies the Feign fallback for UserInvoke: when a user lookup by mobile fails,
 * getUserInfoByMobile on the object from create throws a RuntimeException instead of returning an
 * empty or null user map.
 */
package cc.mirifen.apiinvoke.fallback.baseservice;

import cc.mirifen.apiinvoke.baseservice.UserInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class UserFallback implements FallbackFactory<UserInvoke> {

    @Override
    public UserInvoke create(Throwable throwable) {

        return new UserInvoke() {
            @Override
            public BaseJsonVo<Map<String, Object>> getUserInfoByMobile(String mobile) {
                throw new RuntimeException("基础服务调不通了");
            }
        };

    }

}
