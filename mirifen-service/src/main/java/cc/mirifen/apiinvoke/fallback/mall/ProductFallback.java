/*
 * Supplies the Feign/Hystrix fallback for ProductInvoke. When a product call fails, the factory
 * returns an object whose two methods, the mall product fetch and the index product listing, both
 * throw a RuntimeException with a fixed message instead of returning data.
 */
package cc.mirifen.apiinvoke.fallback.mall;

import cc.mirifen.apiinvoke.mall.ProductInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mallapi.dto.MallProductDTO;
import cc.mirifen.mallapi.dto.product.ItemIndexScrmVo;

import feign.hystrix.FallbackFactory;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class ProductFallback implements FallbackFactory<ProductInvoke> {

    @Override
    public ProductInvoke create(Throwable throwable) {
        return new ProductInvoke() {

            @Override
            public BaseJsonVo<MallProductDTO> getMallProducts() {
                throw new RuntimeException("商城服务调不通了");
            }
            // The currentOrPre, preferentialOrNo and client arguments are ignored. Because no
            // empty list is returned, callers cannot mistake the failure for an empty index.
            @Override
            public BaseJsonVo<List<ItemIndexScrmVo>> getIndexMallProducts(Integer currentOrPre,Integer preferentialOrNo,String client) {
                throw new RuntimeException("商城服务调不通了");
            }

        };
    }
}
