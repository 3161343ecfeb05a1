/*
 * Supplies the fallback for CustomerProductInvoke; each call to create returns a client whose one
 * method throws a RuntimeException with a fixed message.
 */
package cc.mirifen.apiinvoke.fallback.bi;

import cc.mirifen.apiinvoke.bi.CustomerProductInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class CustomerProductFallback implements FallbackFactory<CustomerProductInvoke> {
    @Override
    public CustomerProductInvoke create(Throwable throwable) {
        return new cc.mirifen.apiinvoke.bi.CustomerProductInvoke() {


            // Overriding matches parameters by position, so productType holds the value callers
            // pass as account.
            @Override
            public BaseJsonVo<Integer> getCustomerProductOrderNum(String mobile, String productType) {
                throw new RuntimeException("bi调不通了");
            }
        };
    }

}
