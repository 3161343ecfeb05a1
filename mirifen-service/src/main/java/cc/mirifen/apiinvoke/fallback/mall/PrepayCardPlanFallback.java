/*
 * Supplies a Feign/Hystrix fallback for the prepay card plan client. When a remote call through
 * PrepayCardPlanInvoke fails, the factory builds a replacement object whose methods run in place
 * of the remote ones. These methods push messages, create plans, update plan status on refund or
 * confirmation, and read card lists and details. All seventeen throw a RuntimeException with one
 * fixed message. The factory keeps no state, and each create call returns a new anonymous object.
 */
package cc.mirifen.apiinvoke.fallback.mall;

import cc.mirifen.apiinvoke.mall.PrepayCardPlanInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mallapi.dto.prepay.DouDianPrepayPlanDTO;

import feign.hystrix.FallbackFactory;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Spring creates this as a bean that other beans can look up by type; it has no fields, so the
 * single instance shares no state between calls.
 */
@Component
public class PrepayCardPlanFallback implements FallbackFactory<PrepayCardPlanInvoke> {

    /**
     * The throwable is not used. Every method below throws the same fixed
     * RuntimeException, so the failure still reaches the caller as an error rather than as an
     * empty result.
     */
    @Override
    public PrepayCardPlanInvoke create(Throwable throwable) {

        // This anonymous class must implement every PrepayCardPlanInvoke method, or it stops
        // compiling when the interface gains a method.
        return new PrepayCardPlanInvoke() {
            // The four push methods take no arguments, and they fail the same way as the rest.
            @Override
            public BaseJsonVo pushFinshMessage() {
                throw new RuntimeException("商城服务调不通了");
            }

            @Override
            public BaseJsonVo pushExpiredMessage() {
                throw new RuntimeException("商城服务调不通了");
            }

            @Override
            public BaseJsonVo pushProcessMessage() {
                throw new RuntimeException("商城服务调不通了");
            }

            @Override
            public BaseJsonVo pushActivedMessage() {
                throw new RuntimeException("商城服务调不通了");
            }

            // The date argument is ignored, so a failed plan-order run for that day shows up only
            // as this exception.
            @Override
            public BaseJsonVo createPlanOrder(Date today) {
                throw new RuntimeException("商城服务调不通了");
            }

            // This method and the other two order status methods ignore orderMainNo and throw,
            // which leaves the decision to retry with the caller.
            @Override
            public BaseJsonVo orderRefundUpdateCardPlanStatus(String orderMainNo) {
                throw new RuntimeException("商城服务调不通了");
            }

            @Override
            public BaseJsonVo orderAllRefundUpdateCardPlanStatus(String orderMainNo) {
                throw new RuntimeException("商城服务调不通了");
            }

            @Override
            public BaseJsonVo orderConfirmGoodsUpdateCardPlanStatus(String orderMainNo) {
                throw new RuntimeException("商城服务调不通了");
            }

            @Override
            public BaseJsonVo createDouDianPlan(List<DouDianPrepayPlanDTO> douDianPlanOrder) {
                throw new RuntimeException("商城服务调不通了");
            }

            @Override
            public BaseJsonVo cancleDouDianPlanByOid(String oid, String douDianOrderCode) {
                throw new RuntimeException("商城服务调不通了");
            }

            @Override
            public BaseJsonVo getCardPlanDetail(String id) {
                throw new RuntimeException("商城服务调不通了");
            }

            @Override
            public BaseJsonVo getPrepayCardItemList(Integer userId, String colonelMobile, String cardCode, Integer type) {
                throw new RuntimeException("商城服务调不通了");
            }

            @Override
            public BaseJsonVo savePointCardOrderPlan(int pointCardOrderId){
                throw new RuntimeException("商城服务调不通了");
            }

            @Override
            public BaseJsonVo getCardList(String gradeCode) {
                throw new RuntimeException("商城服务调不通了");
            }

            @Override
            public BaseJsonVo recommendCards(String orderMainNo) {
                throw new RuntimeException("商城服务调不通了");
            }

            // Unlike the others, this method returns a raw list rather than a BaseJsonVo. Throwing
            // means no empty list is returned that a caller could read as "no plan orders".
            @Override
            public List<Map<String, Object>> getPlanOrdersByCardOrderMainNo(String orderMainNo) {
                throw new RuntimeException("商城服务调不通了");
            }

            // This fails the same way as createDouDianPlan, and the list passed in is left
            // untouched.
            @Override
            public BaseJsonVo createDouDianPlanReal(List<DouDianPrepayPlanDTO> douDianPlanOrder){
                throw new RuntimeException("商城服务调不通了");
            }
        };
    }
}
