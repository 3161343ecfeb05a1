/*
 * Tests the points endpoints as a logged-in customer, with point rows written by the point helper
 * and results read from the "value" or "error" of each call. The summary test sets one locked, one
 * live, one expired and one redeemed row, then checks the three totals and that unlocking by order
 * number opens the locked row. The exchange test checks that a customer with no points, and then
 * with only expired points, gets the same refusal.
 */
package cc.mirifen.point;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/** The customer's points: summary, unlock on receipt, exchange (job "points:"). */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class PointTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext ctx;
    @Autowired
    private JdbcTemplate jdbc;

    /** a point row of the customer: status 0 locked, 1 not redeemed, 2 redeemed; endDays from now (null: none) */
    private void point(LoggedInCustomer c, int status, int point, Integer endDays, String order) {
        jdbc.update("INSERT INTO customer_point (customer_id, status, point, source_type, source, create_time, end_time)"
                + " VALUES (?, ?, ?, 1, ?, NOW(), NOW() + INTERVAL ? DAY)", c.customerId, status, point, order, endDays);
    }

    @Test
    public void summaryAndUnlockOnReceipt() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        // The order number is derived from the customer's sign, so each run's order differs.
        String order = "TPO" + c.sign;
        jdbc.update("INSERT INTO mall_order_main (order_main_no, customer_id) VALUES (?, ?)", order, c.customerId);
        point(c, 0, 100, null, order);
        point(c, 1, 20, 30, "a");
        point(c, 1, 7, -1, "b");
        point(c, 2, 3, 30, "c");
        Map sum = (Map) c.call(rest, "/point/getList").get("value");
        // 120 = 100 locked + 20 live, leaving out the expired 7 and redeemed 3; the map holds
        // these numbers as doubles.
        assertEquals(120.0, sum.get("totalPoint"));
        assertEquals(3.0, sum.get("exchangePoint"));
        assertEquals(7.0, sum.get("expiryPoint"));

        c.call(rest, "/point/unLockPoint?orderNo=" + order);
        // The locked row moves to status 1 and its end_time, NULL before, is set more than 364
        // days ahead.
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT status FROM customer_point WHERE source = ?"
                + " AND end_time > NOW() + INTERVAL 364 DAY", Integer.class, order));
    }

    @Test
    public void expiredPointsAreNotExchanged() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        assertEquals("兑换失败,没有可兑换的积分", c.call(rest, "/point/exchange").get("error"));
        // An expired live row still gives nothing to exchange.
        point(c, 1, 7, -1, "b");
        assertEquals("兑换失败,没有可兑换的积分", c.call(rest, "/point/exchange").get("error"));
    }
}
