/*
 * Checks the order and payment contract endpoints used by CSMS and finance. Most calls go over
 * HTTP, and one calls the orders API bean directly. Each test inserts order, payment, refund or
 * pay-type rows whose order numbers start with a nano-clock prefix. The after-hook can then clear
 * all order tables with one prefix match, and the pay-type table by app id. get and post wrap the
 * rest template and return the response map, where value holds results and message holds refusals.
 */
package cc.mirifen.api;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ServiceApplication;
import cc.mirifen.cms.dto.MallOrderRequestParam;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * cms-api: orders and payments for CSMS/finance, called on their contract paths.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class CmsOrderApiTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Injected so the export can be called directly and the exception it throws reaches the test.
     */
    @Autowired
    private MallOrdersApiImpl ordersApi;

    private final String main = "t4m" + System.nanoTime();

    @After
    public void clean() {
        for (String table : new String[] {"mall_order_main", "mall_order", "mall_order_pay", "mall_refund", "mall_order_group_product"}) {
            // Table names come only from the fixed array, and the prefix match also removes the
            // numbers suffixed "a", "b" and "s".
            jdbc.update("DELETE FROM " + table + " WHERE order_main_no LIKE ?", main + "%");
        }
        jdbc.update("DELETE FROM mall_platform_pay_type WHERE appid = ?", main);
    }

    private Map<?, ?> get(String path, Object... vars) {
        return rest.getForObject(path, Map.class, vars);
    }

    private Map<?, ?> post(String path, String json) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject(path, new HttpEntity<>(json, headers), Map.class);
    }

    private void subOrder(String no, int amount) {
        jdbc.update("INSERT INTO mall_order (order_no, order_main_no, order_amount) VALUES (?, ?, ?)", no, main, amount);
    }

    @Test
    public void prepayCardPointsAreSharedBySubOrderAmount() {
        // A main order with 100 points is split across two sub-orders worth 30 and 90, 120 in all.
        jdbc.update("INSERT INTO mall_order_main (order_main_no, points) VALUES (?, 100)", main);
        subOrder(main + "a", 30);
        subOrder(main + "b", 90);
        assertEquals("100.000000", get("/order/getOrderPrepayCardPoint?orderNoOrOrderMainNo={n}", main).get("value"));
        // A sub-order's share follows its amount: 100 × 30 / 120 = 25, given to six decimals.
        // Asking with the main number returns all 100.
        assertEquals("25.000000", get("/order/getOrderPrepayCardPoint?orderNoOrOrderMainNo={n}", main + "a").get("value"));
        // An unknown number answers a message, not zero.
        assertEquals("订单号不存在", get("/order/getOrderPrepayCardPoint?orderNoOrOrderMainNo={n}", main + "x").get("message"));
    }

    @Test
    public void returningACouponTheOrderDidNotUseIsAnError() {
        assertEquals("优惠劵不存在", get("/order/returnCashTicketCustomerByCsms?cashticketId=0&orderMainNo={n}", main).get("message"));
    }

    @Test
    public void tradeNoIsLookedUpOnTheDayGiven() {
        // The same string serves as pay id, order number and third-party trade number, and
        // success_time is now.
        jdbc.update("INSERT INTO mall_order_pay (pay_id, order_main_no, third_trade_no, success_time) VALUES (?, ?, ?, NOW())", main, main, main);
        Date today = new Date();
        // 86400000 ms is one day, so yesterday lies outside the day the payment succeeded.
        Date yesterday = new Date(today.getTime() - 86400000L);
        // The date is sent as Date.toString() text, and the lookup succeeds only when it falls on
        // the day of success_time.
        assertEquals(main, get("/order/getOrderNo?thirdTradNo={t}&date={d}", main, today.toString()).get("value"));
        assertEquals("未知交易流水号，或流水号不在选择的日期内", get("/order/getOrderNo?thirdTradNo={t}&date={d}", main, yesterday.toString()).get("message"));
    }

    @Test
    public void paymentsOfAnOrderMadeFromAnotherCarryTheSourceAmount() {
        String source = main + "s";
        // The main order names the source order it was made from; the source order names none.
        jdbc.update("INSERT INTO mall_order_main (order_main_no, source_order_no) VALUES (?, ?), (?, NULL)", main, source, source);
        jdbc.update("INSERT INTO mall_order_pay (pay_id, order_main_no, trade_no, cash_type, payamount) VALUES (?, ?, 'T', 1, 10), (?, ?, 'T', 1, 50)",
                main, main, source, source);
        List<?> pays = (List<?>) get("/order/getOrderPayListByCsms?orderMainNo={n}", main).get("value");
        assertEquals(1, pays.size());
        // Only the main order's payment is listed, and it carries the source order's amount of 50
        // as originPayAmount rather than its own 10.
        assertEquals(50.0, ((Map<?, ?>) pays.get(0)).get("originPayAmount"));
    }

    @Test
    public void refundsAreListedForTheOrderAndABackwardRangeIsRefused() {
        jdbc.update("INSERT INTO mall_order_main (order_main_no, order_class) VALUES (?, 1)", main);
        jdbc.update("INSERT INTO mall_refund (refund_id, order_main_no, create_time) VALUES (?, ?, NOW() - INTERVAL 1 MINUTE)", main, main);
        // With only orderMainNo given, the list holds the refund created a minute ago.
        List<?> refunds = (List<?>) post("/order/getMallOrderRefund", "{\"orderMainNo\":\"" + main + "\"}").get("value");
        assertEquals(main, ((Map<?, ?>) refunds.get(0)).get("refundId"));
        // The times are epoch milliseconds. A start of 2000, later than the end of 1000, is
        // refused with a message naming both.
        Map<?, ?> backward = post("/order/getMallOrderRefund", "{\"createTimeStart\":2000,\"createTimeEnd\":1000}");
        assertEquals("开始时间[2000]不能小于结束时间[1000]", backward.get("message"));
    }

    @Test
    public void mainOrderForCsmsCarriesItsColumns() {
        jdbc.update("INSERT INTO mall_order_main (order_main_no, status, order_class) VALUES (?, 3, 1)", main);
        Map<?, ?> order = (Map<?, ?>) get("/order/getMallOrderMainInfoByCsms?orderMainNo={n}", main).get("value");
        assertEquals(main, order.get("orderMainNo"));
        // status comes back as the number stored, 3.
        assertEquals(3, order.get("status"));
    }

    /** The pay type answers its whole row: app, merchant and trade type (it answered only the two ids). */
    @Test
    public void payTypeForCsmsCarriesItsColumns() {
        // Taken modulo a billion so that it fits an int, as in the other per-test keys.
        int platform = (int) (System.nanoTime() % 1000000000);
        jdbc.update("INSERT INTO mall_platform_pay_type (platform_id, paytype_sub_id, appid, mch_id, app_name, trade_type) VALUES (?, 1, ?, 'm', 'n', 'JSAPI')", platform, main);
        Map<?, ?> payType = (Map<?, ?>) get("/mallPlatformPayTypeApi/getPlatFormPayType?platformId={p}&payTypeSubId=1", platform).get("value");
        assertEquals(main, payType.get("appid"));
        assertEquals("m", payType.get("mchId"));
        assertEquals("JSAPI", payType.get("tradeType"));
    }

    /** A main order that cannot be exported (its warehouse code is not a number) fails the export (it was left out and the export answered success). */
    @Test(expected = RuntimeException.class)
    public void anOrderThatCannotBeExportedFailsTheExport() {
        // One main order, one sub-order and one product line, with the main order created inside
        // the day the range below covers.
        jdbc.update("INSERT INTO mall_order_main (order_main_no, order_amount, create_time) VALUES (?, 10, '2001-02-03 04:05:06')", main);
        jdbc.update("INSERT INTO mall_order (order_no, order_main_no, order_amount, total_amount, pay_amount, freight, dc_id) VALUES (?, ?, 10, 10, 10, 0, 'kw|x')", main + "a", main);
        jdbc.update("INSERT INTO mall_order_group_product (order_group_id, order_no, order_main_no, product_id, quantity, unit_price) VALUES (?, ?, ?, ?, 1, 10)",
                main, main + "a", main, main);
        MallOrderRequestParam param = new MallOrderRequestParam();
        // The range runs from midnight of that day to midnight of the next, so it covers the
        // order's create time.
        param.setStartCreated(Timestamp.valueOf("2001-02-03 00:00:00").getTime());
        param.setEndCreated(Timestamp.valueOf("2001-02-04 00:00:00").getTime());
        // No assertion follows: the test passes only if this call throws a RuntimeException.
        ordersApi.getMallOrders(param);
    }
}
