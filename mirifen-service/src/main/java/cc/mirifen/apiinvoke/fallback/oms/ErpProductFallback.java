/*
 * Provides the fallback ErpProductInvoke for failed product calls to the oms service. Loading the
 * list, loading child items by parent code and fetching materials all throw a RuntimeException
 * saying the oms service is down.
 */
package cc.mirifen.apiinvoke.fallback.oms;

import cc.mirifen.apiinvoke.oms.ErpProductInvoke;
import cc.mirifen.bd.entity.bo.MaterialEntityBO;
import cc.mirifen.bd.entity.vo.MaterialClassVO;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class ErpProductFallback implements FallbackFactory<ErpProductInvoke> {
    @Override
    public ErpProductInvoke create(Throwable throwable) {
        return new ErpProductInvoke(){

            @Override
            public BaseJsonVo loadList() {
                throw new RuntimeException("oms服务跪了");
            }

            // Methods that return plain lists rather than BaseJsonVo also throw instead of
            // returning an empty list. Any empty list a caller sees therefore came from the remote
            // side, not from this fallback.
            @Override
            public List<MaterialClassVO> loadItemsByParantCode(String code) {
                throw new RuntimeException("oms服务跪了");
            }

            /**
             * 获取产品列表
             *
             * @param classId 类别
             * @param status  状态
             */
            @Override
            public List<MaterialEntityBO> getMaterials(String classId, String status){
                throw new RuntimeException("oms服务跪了");
            }
        };
    }
}
