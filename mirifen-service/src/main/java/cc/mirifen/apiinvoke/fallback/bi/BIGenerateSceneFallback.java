package cc.mirifen.apiinvoke.fallback.bi;

import cc.mirifen.apiinvoke.bi.BIGenerateSceneInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class BIGenerateSceneFallback implements FallbackFactory<BIGenerateSceneInvoke> {
    @Override
    public BIGenerateSceneInvoke create(Throwable throwable) {
        return new BIGenerateSceneInvoke() {
            @Override
            public BaseJsonVo insertSceneCustomer(String redisKey, Integer sceneId) {
                // The scene and route customer calls keyed by redisKey report failure only through
                // the returned value, so callers that ignore it will not notice that the call
                // failed.
                return BaseJsonVo.error("bi调不通了");
            }

            @Override
            public BaseJsonVo getSceneCustomerCount(String redisKey) {
                return BaseJsonVo.error("bi调不通了");
            }

            @Override
            public BaseJsonVo insertRouteCustomer(String redisKey, Integer routeId, String routeRecordId, Integer sceneId) {
                return BaseJsonVo.error("bi调不通了");
            }

            @Override
            public BaseJsonVo updadeRouteCustomer(String redisKey, Integer routeId, String routeRecordId, Integer sceneId) {
                return BaseJsonVo.error("bi调不通了");
            }

            @Override
            public BaseJsonVo getQwSendContent(String qyWeixinUserid, String externalUserid, String content, String materialType, String time, Integer status) {
                return BaseJsonVo.error("bi调不通了");
            }

            @Override
            public BaseJsonVo selectData(String redisKey) {
                // Only this message names its method, which tells a failed selectData apart from
                // the identical messages of the other calls.
                return BaseJsonVo.error("执行selectData，bi调不通了");
            }
        };
    }
}
