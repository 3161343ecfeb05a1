/*
 * Builds the Feign/Hystrix fallback for YouShuProductApiInvoke. Its five methods import SKUs, SPUs
 * and categories, either for a whole platform group or for a single product or group id. Each
 * throws a RuntimeException with a fixed message instead of returning a result. The factory keeps
 * no state, and the throwable passed to create is not used.
 */
package cc.mirifen.apiinvoke.fallback.mall;

import cc.mirifen.apiinvoke.mall.YouShuProductApiInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestParam;

@Component
public class YouShuProductApiFallback implements FallbackFactory<YouShuProductApiInvoke> {

    @Override
    public YouShuProductApiInvoke create(Throwable throwable) {
        return new YouShuProductApiInvoke() {
            // The group-wide and single-item import methods fail alike, so this object never
            // reports partial success for a batch import.
            @Override
            public BaseJsonVo<String> importSkuToYouShu(@RequestParam(value = "platformGroupId") Integer platformGroupId) {
                throw new RuntimeException("商城服务调不通了");
            }

            @Override
            public BaseJsonVo<String> importSku(@RequestParam(value = "productId") String productId) {
                throw new RuntimeException("商城服务调不通了");
            }

            @Override
            public BaseJsonVo<String> importSpuToYouShu(@RequestParam(value = "platformGroupId") Integer platformGroupId) {
                throw new RuntimeException("商城服务调不通了");
            }

            // importSpu binds its id as groupId, while importSku uses productId. On these
            // overrides the annotations are only metadata, and no id is checked.
            @Override
            public BaseJsonVo<String> importSpu(@RequestParam(value = "groupId") String groupId) {
                throw new RuntimeException("商城服务调不通了");
            }

            // Category import for a platform group fails in the same way as the SKU and SPU
            // imports.
            @Override
            public BaseJsonVo<String> importCategoryToYouShu(@RequestParam(value = "platformGroupId") Integer platformGroupId) {
                throw new RuntimeException("商城服务调不通了");
            }
        };
    }
}
