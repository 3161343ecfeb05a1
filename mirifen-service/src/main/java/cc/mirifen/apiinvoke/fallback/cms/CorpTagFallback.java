/*
 * Gives Feign a substitute CorpTagInvoke for failed cms calls. Its three methods, markTag,
 * markProvinceTag and getShortLink, each throw a RuntimeException with the same fixed message
 * instead of returning a BaseJsonVo.
 */
package cc.mirifen.apiinvoke.fallback.cms;

import cc.mirifen.apiinvoke.cms.CorpTagInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

/**
 * Fallback for CorpTagInvoke: every method throws, so a failed cms call surfaces as an exception
 * rather than a default result.
 */
@Component
public class CorpTagFallback implements FallbackFactory<CorpTagInvoke> {

    /**
     * The throwable passed in is never read, so each thrown exception carries only the fixed
     * message and not the cause of the failure.
     */
    @Override
    public CorpTagInvoke create(Throwable throwable) {
        return new CorpTagInvoke() {
            @Override
            public BaseJsonVo<String> markTag(String customerId, int tagId, String date) {
                throw new RuntimeException("cms调不通了");
            }

            @Override
            public BaseJsonVo<String> markProvinceTag(String customerId, String date) {
                throw new RuntimeException("cms调不通了");
            }

            // getShortLink returns a raw BaseJsonVo, yet it also throws, so no caller of
            // CorpTagInvoke gets a null or empty link on failure.
            @Override
            public BaseJsonVo getShortLink(String link, String urlKey, String urlName) {
                throw new RuntimeException("cms调不通了");
            }
        };
    }
}
