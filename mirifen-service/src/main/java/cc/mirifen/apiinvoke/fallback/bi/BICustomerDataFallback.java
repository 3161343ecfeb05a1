package cc.mirifen.apiinvoke.fallback.bi;

import cc.mirifen.apiinvoke.bi.BICustomerDataInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import com.alibaba.fastjson.JSONObject;

import feign.hystrix.FallbackFactory;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class BICustomerDataFallback implements FallbackFactory<BICustomerDataInvoke> {

    @Override
    public BICustomerDataInvoke create(Throwable throwable) {
        return new BICustomerDataInvoke() {
            @Override
            public BaseJsonVo<List<JSONObject>> getCustomerDataTagVo(String customerId) {
                throw new RuntimeException("bi调不通了");
            }

            @Override
            public BaseJsonVo getDoTagItemList(String customerId, Integer maxId, Integer size) {
                throw new RuntimeException("bi调不通了");
            }

            @Override
            public BaseJsonVo getWaitTagItemList(String customerId, Integer size) {
                throw new RuntimeException("bi调不通了");
            }

            // updateTagAndDate is a write, and because it throws, a caller can tell the update did
            // not complete instead of treating it as a success.
            @Override
            public BaseJsonVo updateTagAndDate(String updateMaps) {
                throw new RuntimeException("bi调不通了");
            }

            @Override
            public BaseJsonVo getCustomerVisite(String customerId, String createTime) {
                throw new RuntimeException("bi调不通了");
            }

            @Override
            public BaseJsonVo<List<Map<String, Object>>> getContactCount() {
                throw new RuntimeException("bi调不通了");
            }

            @Override
            public BaseJsonVo<Integer> getTransferableCount(String qwId) {
                throw new RuntimeException("bi调不通了");
            }
        };
    }
}
