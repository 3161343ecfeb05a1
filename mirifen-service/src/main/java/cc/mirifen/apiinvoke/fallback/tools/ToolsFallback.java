/*
 * Supplies Feign's fallback for the tools client. Both methods return void, so a failure cannot
 * travel in a result; each one throws a RuntimeException, and the caller still sees the call fail.
 */
package cc.mirifen.apiinvoke.fallback.tools;

import cc.mirifen.apiinvoke.tools.ToolsInvoke;

import feign.hystrix.FallbackFactory;

import java.util.Date;

import org.springframework.stereotype.Component;

@Component
public class ToolsFallback implements FallbackFactory<ToolsInvoke> {

    @Override
    public ToolsInvoke create(Throwable throwable) {
        return new ToolsInvoke() {
            @Override
            public void subScribeJob() {
                throw new RuntimeException("tools服务调不通了");
            }

            @Override
            public void goNotice(Date time) {
                throw new RuntimeException("tools服务调不通了");
            }
        };
    }

}
