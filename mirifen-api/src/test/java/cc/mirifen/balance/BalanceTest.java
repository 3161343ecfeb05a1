/*
 * Runs the balance endpoints over HTTP against the application started on a random port, and calls
 * the order pay-success hook directly as a Spring bean. One test takes a fresh logged-in customer
 * through several calls: an unknown gift card, an empty balance record, a Redis error counter set
 * at the limit so the next charge is refused, and a call without its cookie. The other test builds
 * an order with JDBC and reshapes it into a charge order that has no product lines. It then checks
 * that the hook reports a failure and leaves the order's status alone.
 */
package cc.mirifen.balance;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;
import cc.mirifen.PlacedOrder;
import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;
import cc.mirifen.mall.service.trade.defineFieldHandle.DefineFiledHandleInterface;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/** Stored-value cards and balance, served by mirifen-balance (job "balance:"). */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class BalanceTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext ctx;
    @Autowired
    private JdbcTemplate jdbc;

    @Test
    public void cardChargeStopsAfterThreeUnknownCardsWithoutAskingTheBalanceService() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        assertEquals("卡号不存在", c.call(rest, "/balance/giftCharge?cardNo=C1").get("error"));
        Map records = (Map) c.call(rest, "/balance/records").get("value");
        assertEquals(0, ((Number) ((Map) records.get("userBalance")).get("usableTotalBalance")).intValue());
        // Writing the per-customer counter straight into Redis at 3 reaches the limit without
        // three real failures. The next charge is then refused with the too-many-errors message.
        // The key must match the one the charge endpoint reads, or this step has no effect.
        ctx.getBean(RedisCacheUtil.class).set("CardChargeError_" + c.customerId, 3, 60);
        assertEquals("错误次数太多，请明天再试", c.call(rest, "/balance/giftCharge?cardNo=C1").get("error"));
        // With the session cookie gone the same call must stop at authentication with 401, before
        // any counter or card check.
        c.headers.remove("Cookie");
        assertEquals(401, c.call(rest, "/balance/giftCharge?cardNo=C1").get("status"));
    }

    @Test
    public void aPaidChargeOrderThatCannotBeCreditedStaysUncompleted() {
        // The order is created with status 3, which is the value asserted below as unchanged.
        PlacedOrder order = new PlacedOrder(jdbc, "charge buyer", 3);
        try {
            // the balance stand-in credits every charge it is asked for; without a product line there is none to ask
            jdbc.update("UPDATE mall_order_main SET order_class = 3 WHERE order_main_no = ?", order.orderMainNo);
            // With no product lines left there is nothing to credit, so the hook has to take its
            // failure path.
            jdbc.update("DELETE FROM mall_order_product WHERE order_main_no = ?", order.orderMainNo);
            assertEquals("余额充值失败", ctx.getBean(DefineFiledHandleInterface.class).orderPaySuccessAfter(order.orderMainNo).getError_msg());
            assertEquals(Integer.valueOf(3), jdbc.queryForObject("SELECT status FROM mall_order_main WHERE order_main_no = ?", Integer.class, order.orderMainNo));
        } finally {
            // Cleanup sits in finally so the order rows go even when an assertion fails.
            order.delete();
        }
    }
}
