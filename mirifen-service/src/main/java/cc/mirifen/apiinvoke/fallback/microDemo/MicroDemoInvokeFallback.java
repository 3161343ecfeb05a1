package cc.mirifen.apiinvoke.fallback.microDemo;

import cc.mirifen.apiinvoke.microDemo.MicroDemoInvoke;
import cc.mirifen.demo.dto.MicroDemoDto;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

/**
 * Fallback for MicroDemoInvoke. Its only query throws with a message naming mirifen-demo instead of
 * returning an empty result.
 */
@Component
public class MicroDemoInvokeFallback implements FallbackFactory<MicroDemoInvoke> {
    @Override
    public MicroDemoInvoke create(Throwable throwable) {
        return new MicroDemoInvoke() {
            @Override
            public BaseJsonVo getMicroDemoListBy(MicroDemoDto microDemoDto) {
                throw new RuntimeException("mirifen-demo服务跪了");
            }
        };
    }
}
