/*
 * Supplies the Hystrix fallback for BaseServiceInvoke calls. Feign passes the failure cause to
 * create, which returns an anonymous implementation whose every method throws a RuntimeException
 * with the same message, so a failed remote call still reaches the caller as an exception rather
 * than as a made-up result.
 */
package cc.mirifen.apiinvoke.fallback.baseservice;

import cc.mirifen.apiinvoke.baseservice.BaseServiceInvoke;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.portal.PortalMessageAcceptVo;

import feign.hystrix.FallbackFactory;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean so that the Feign client's fallbackFactory can be resolved from the
 * application context.
 */
@Component
public class BaseServiceFallback implements FallbackFactory<BaseServiceInvoke> {
    /**
     * The throwable is not used, so the thrown message is the same whatever made the call fail,
     * whether a timeout, a refused connection or an open circuit.
     */
    @Override
    public BaseServiceInvoke create(Throwable throwable) {

        // A fresh anonymous object is built on each call to create, and it keeps no state.
        return new BaseServiceInvoke() {
            @Override
            public BaseJsonVo syncOrderEveryFiveMinite() {
                // Because these methods throw instead of returning an error BaseJsonVo, callers of
                // the no-argument sync triggers see a failure rather than a null or empty result.
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo syncOrderDataEveryFiveMinite() {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo makeTheCallEveryFiveMinite() {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo getMallUserRoleList(PageForm pageForm, String userId) {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo getMallRoleList(PageForm pageForm, String roleName, String userId) {
                throw new RuntimeException("baseservice服务调不通了");
            }

            // getRoleDataRight returns a plain Map; throwing here keeps a caller from reading an
            // empty map as meaning there are no data rights.
            @Override
            public Map<Integer, List<String>> getRoleDataRight(String userId, String pageRouterUrl, Integer dataType) {
                throw new RuntimeException("baseservice服务调不通了");
            }

            // acceptMessageApi also throws, so a message handed over while the service is
            // unreachable is not reported as accepted.
            @Override
            public BaseJsonVo acceptMessageApi(PortalMessageAcceptVo acceptVo) {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo invokeApiData(String messageClassId, String curTime) {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo pushMessageToDingding() {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo syncDeptStaff() {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo syncLeaveStaff(String startTime) {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo autoAddClassUser() {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo autoBuilderEvalProjectDistribute() {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo autoComputeEvalResult() {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo createUserPeriodBatch() {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo batchCreateValues() {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo syncCoolCollegeData() {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo batchSumScore() {
                throw new RuntimeException("baseservice服务调不通了");
            }

        };
    }
}
