/*
 * Supplies the Feign Hystrix fallback for the cms tag client. When a remote call fails, create
 * builds a stub whose four tag-marking methods throw a RuntimeException saying the cms service
 * cannot be reached, so the failure still reaches the caller as an exception.
 */
package cc.mirifen.apiinvoke.fallback.cms;

import cc.mirifen.apiinvoke.cms.MarkTagInvoke;
import cc.mirifen.cms.dto.TagOfCustomerDo;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class MarkTagFallback implements FallbackFactory<MarkTagInvoke> {

    @Override
    public MarkTagInvoke create(Throwable throwable) {
        return new MarkTagInvoke() {
            @Override
            public BaseJsonVo markTagByUser(TagOfCustomerDo tagOfCustomerDo) {
                throw new RuntimeException("cms服务调不通了");
            }

            @Override
            public BaseJsonVo<String> markTagByUser2(String date, Integer userId, Integer[] tagIdList) {
                throw new RuntimeException("cms服务调不通了");
            }

            @Override
            public BaseJsonVo markTagByUserAndTagRule2(String date, Integer userId, Integer tagId) {
                throw new RuntimeException("cms服务调不通了");
            }

            @Override
            public BaseJsonVo<String> markTagByUserContactId(Integer userContactId) {
                throw new RuntimeException("cms服务调不通了");
            }

            @Override
            public BaseJsonVo<String> removeTagByUser(Integer userId, int tagId) {
                // Removal behaves differently from the marking methods. It returns null rather
                // than throwing or returning an error BaseJsonVo, so a caller must null-check the
                // result before reading it.
                return null;
            }
        };
    }
}
