/*
 * Hystrix fallback for the mall customer-info client. After a failed call, every method of the
 * created stub throws a RuntimeException. This covers the lookups by id, token and open id, the
 * level-up job, and the free-product and distribution bookkeeping calls.
 */
package cc.mirifen.apiinvoke.fallback.mall;

import cc.mirifen.apiinvoke.mall.CustomerInfoInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mallapi.dto.CustomerInfoDTO;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class CustomerInfoFallback implements FallbackFactory<CustomerInfoInvoke> {

    @Override
    public CustomerInfoInvoke create(Throwable throwable) {
        return new CustomerInfoInvoke() {
            // The lookups never return a null or empty CustomerInfoDTO here, so a caller sees the
            // exception instead of a seemingly missing customer.
            public BaseJsonVo<CustomerInfoDTO> getCustomerInfoByID(String customerID) {
                throw new RuntimeException("商城服务调不通了");
            }

            public BaseJsonVo<CustomerInfoDTO> getCustomerInfoByToken(String token) {
                throw new RuntimeException("商城服务调不通了");
            }

            public BaseJsonVo<CustomerInfoDTO> getCustomerInfoByOpenID(String openID) {
                throw new RuntimeException("商城服务调不通了");
            }

            @Override
            public BaseJsonVo levelUpEverydayJob() {
                throw new RuntimeException("商城服务调不通了");
            }

            public BaseJsonVo addFreeProductToPool(String customerFrees){
                throw new RuntimeException("商城服务调不通了");
            }

            public BaseJsonVo recordFreeAndDistribution(String orderMainNo,String qiyeWexinUserid,String customerId){
                throw new RuntimeException("商城服务调不通了");
            }
        };
    }
}
