/*
 * Supplies the Feign fallback for BDInvoke: a failed getShopById call becomes a RuntimeException
 * with a fixed message, so no ShopVO is returned once the remote call has failed.
 */
package cc.mirifen.apiinvoke.fallback.bd;

import cc.mirifen.apiinvoke.bd.BDInvoke;
import cc.mirifen.bd.entity.ec.vo.ShopVO;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class BDInvokeFallback implements FallbackFactory<BDInvoke> {

    @Override
    public BDInvoke create(Throwable cause) {

        return new BDInvoke() {
            @Override
            public BaseJsonVo<ShopVO> getShopById(String shopId) {
                throw new RuntimeException("BD系统服务调不通了");
            }
        };

    }

}
