/*
 * Provides the Feign/Hystrix fallback for YouShuDataApiInvoke, whose one method reports page
 * visits for a platform and a date range and here always throws a RuntimeException.
 */
package cc.mirifen.apiinvoke.fallback.mall;

import cc.mirifen.apiinvoke.mall.YouShuDataApiInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestParam;

@Component
public class YouShuDataApiFallback implements FallbackFactory<YouShuDataApiInvoke> {

    @Override
    public YouShuDataApiInvoke create(Throwable throwable) {
        return new YouShuDataApiInvoke() {
            // On this local override the @RequestParam annotations are only metadata; beginDate
            // and endDate are neither parsed nor checked before the throw.
            @Override
            public BaseJsonVo<String> reportVisitPage(@RequestParam(value = "platformId") int platformId, @RequestParam(value = "beginDate") String beginDate, @RequestParam(value = "endDate") String endDate) {
                throw new RuntimeException("商城服务调不通了");
            }
        };
    }
}
