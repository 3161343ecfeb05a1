/*
 * Supplies the Feign fallback for SiYuUserInvoke calls to cms: addNeedAddPhone on the object from
 * create throws a RuntimeException, so the phone and call details passed in are not recorded
 * anywhere when cms is unreachable.
 */
package cc.mirifen.apiinvoke.fallback.cms;

import cc.mirifen.apiinvoke.cms.SiYuUserInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class SiYuUserFallback implements FallbackFactory<SiYuUserInvoke> {

    @Override
    public SiYuUserInvoke create(Throwable throwable) {
        return new SiYuUserInvoke(){
            @Override
            public BaseJsonVo<String> addNeedAddPhone(String phone, String taskName, Integer feeDuration, Integer callDuration, Integer aiCallStatus) {
                throw new RuntimeException("cms调不通了");
            }
        };
    }

}
