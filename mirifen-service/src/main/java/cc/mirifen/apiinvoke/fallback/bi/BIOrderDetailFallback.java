/*
 * Supplies the fallback for the BI order client. When a BI call fails, Feign's Hystrix support
 * calls create with the failure and sends the call to the object it returns. Every method of that
 * object throws a RuntimeException instead of returning a default count, date, amount, page or
 * map, so the failure reaches the caller of BIOrderDetailInvoke as an exception. No state is kept
 * between calls.
 */
package cc.mirifen.apiinvoke.fallback.bi;

import cc.mirifen.apiinvoke.bi.BIOrderDetailInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import com.github.pagehelper.PageInfo;

import feign.hystrix.FallbackFactory;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Every method throws the same RuntimeException, so the message alone does not say which query
 * failed.
 */
@Component
public class BIOrderDetailFallback implements FallbackFactory<BIOrderDetailInvoke> {
    /**
     * Builds a new anonymous implementation each time a failure is handed over. Its methods only
     * throw, so nothing from the failed call is passed on as a result.
     */
    @Override
    public BIOrderDetailInvoke create(Throwable throwable) {
        // The overrides are not in the interface's order. A method added to BIOrderDetailInvoke
        // needs a matching override here, because an anonymous class must implement all of them to
        // compile.
        return new BIOrderDetailInvoke() {
            @Override
            public BaseJsonVo<String> getFirstOrderDateByPhone(String phone) {
                // Throws instead of returning null or an empty date string, so a caller cannot
                // read the failure as a customer who never ordered.
                throw new RuntimeException("bi调不通了");
            }

            @Override
            public BaseJsonVo<String> getFirstOrderDateByCustomerId(String customerId) {
                throw new RuntimeException("bi调不通了");
            }

            @Override
            public BaseJsonVo<Integer> getCustomerLastOrderDaysByPhone(String phone) {
                // Throws instead of returning a day count, so a zero gap since the last order
                // never stands in for an outage.
                throw new RuntimeException("bi调不通了");
            }

            @Override
            public BaseJsonVo<String> getChannelLastOrderByPhone(String phone) {
                // Channel lookups throw instead of returning an empty channel code.
                throw new RuntimeException("bi调不通了");
            }

            @Override
            public BaseJsonVo<Integer> getOrderNumByPhone(String phone) {
                throw new RuntimeException("bi调不通了");
            }

            @Override
            public BaseJsonVo<Integer> getOrderNumByCustomerId(String customerId) {
                throw new RuntimeException("bi调不通了");
            }

            @Override
            public BaseJsonVo<String> getChannelLastOrder(String phone) {
                throw new RuntimeException("bi调不通了");
            }

            // Throws for any phone or day, including zero or negative days, and never substitutes
            // a count of zero, so a failure is never mistaken for a customer with no orders.
            @Override
            public BaseJsonVo<Integer> getOrderNumByDay(String phone, int day) {
                throw new RuntimeException("bi调不通了");
            }

            // Amount lookups throw instead of returning BigDecimal.ZERO, which keeps a failure
            // distinct from a customer with zero spend.
            @Override
            public BaseJsonVo<BigDecimal> getOrderPayAmountByPhone(String phone) {
                throw new RuntimeException("bi调不通了");
            }

            @Override
            public BaseJsonVo<Integer> getOrderNumByPhoneAndDeliverType(String phone, String deliveType) {
                // Throws for any deliveType value; the string is never inspected.
                throw new RuntimeException("bi调不通了");
            }

            @Override
            public BaseJsonVo<String> getChannelLastOrderByCustomerId(String customerId) {
                throw new RuntimeException("bi调不通了");
            }

            @Override
            public BaseJsonVo<Integer> getOrderNumOfDayByPhone(String phone, int day) {
                // As with getOrderNumByDay, the day window is not checked, and every value leads
                // to the same exception.
                throw new RuntimeException("bi调不通了");
            }

            @Override
            public BaseJsonVo<Integer> getOrderNumOfDayByCustomerId(String customerId, int day) {
                throw new RuntimeException("bi调不通了");
            }

            @Override
            public BaseJsonVo<BigDecimal> getOrderPayAmountByCustomerId(String customerId) {
                throw new RuntimeException("bi调不通了");
            }

            @Override
            public BaseJsonVo<Integer> getOrderNumByCustomerIdAndDeliverType(String customerId, String deliveType) {
                throw new RuntimeException("bi调不通了");
            }

            @Override
            public BaseJsonVo<Integer> getCustomerLastOrderDaysByCustomerId(String customerId) {
                throw new RuntimeException("bi调不通了");
            }

            @Override
            public BaseJsonVo<Integer> getCustomerLastOrderDays(String customerId) {
                throw new RuntimeException("bi调不通了");
            }

            // Throws instead of returning an empty PageInfo, so an outage never looks like an
            // empty page.
            @Override
            public BaseJsonVo<PageInfo<Map<String, Object>>> getOrderDetailList(int pageSize, int currentPage, String date, String phone, String customerId) {
                throw new RuntimeException("bi调不通了");
            }

            @Override
            public BaseJsonVo<Map<String, Object>> getMostProvince(String phone, int day) {
                // Throws instead of returning an empty map, so a missing province key is never
                // handed back as a real result.
                throw new RuntimeException("bi调不通了");
            }

            @Override
            public BaseJsonVo<List<Map<String, String>>> getCanRecommendOrder() {
                // No empty list is returned, so an outage is not read as having no orders to
                // recommend.
                throw new RuntimeException("bi调不通了");
            }

            // This call writes data; throwing tells the caller the binding was not made, so it
            // must not assume success.
            @Override
            public BaseJsonVo orderBindCustomer(String customerId, String phone, String orderMainNo, Integer type) {
                throw new RuntimeException("bi调不通了");
            }

            // Throws for any date, including null.
            @Override
            public BaseJsonVo getCustomerOrderList(Date date) {
                throw new RuntimeException("bi调不通了");
            }

            @Override
            public BaseJsonVo shiYaoJianOrderCheck() {
                // The sync and transfer triggers also throw, so the caller learns that the BI job
                // was not confirmed.
                throw new RuntimeException("bi调不通了");
            }

            @Override
            public BaseJsonVo shiYaoJianOrderTransfer() {
                throw new RuntimeException("bi调不通了");
            }

            @Override
            public BaseJsonVo getBIOrderCustomerId(String orderNo) {
                // Throws instead of returning a null customerId, which keeps an unbound order
                // apart from an unreachable service.
                throw new RuntimeException("bi调不通了");
            }

            @Override
            public BaseJsonVo getBindOrder(String customerId) {
                throw new RuntimeException("bi调不通了");
            }

            @Override
            public BaseJsonVo getOrderInfoAndExpressInfo(String customerId, String orderNo) {
                // Throws for every customerId and orderNo pair, including null values.
                throw new RuntimeException("bi调不通了");
            }
        };
    }
}
