/*
 * Tests the /refund endpoints for an order placed in setup through PlacedOrder, whose delete()
 * runs in teardown. Payments and order-group rows are inserted per test to shape the refund page:
 * its payment lines, refund type switch and reasons, and the refusals for card-paid orders. A last
 * test applies for a refund and cancels it. Every call posts with the customer's headers and no
 * body, reading value, error or status from the reply.
 */
package cc.mirifen.refund;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;
import cc.mirifen.PlacedOrder;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/** The customer's refund page and application (job "refunds: customer refund application"); CSMS takes the application. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class RefundTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext ctx;
    @Autowired
    private JdbcTemplate jdbc;

    private LoggedInCustomer customer;
    private PlacedOrder order;

    @Before
    public void paid() {
        customer = new LoggedInCustomer(ctx, null);
        order = new PlacedOrder(jdbc, customer.customerId, 10);
    }

    @After
    public void clean() {
        order.delete();
    }

    private void pay(int payTypeId, String amount) {
        // The pay id joins the main order number and the type id, so two payments of one type in a
        // test would share an id.
        jdbc.update("INSERT INTO mall_order_pay (pay_id, order_main_no, paytype_id, payamount, issuccess, create_time) VALUES (?, ?, ?, ?, 1, NOW())",
                order.orderMainNo + payTypeId, order.orderMainNo, payTypeId, amount);
    }

    private Map call(String path) {
        return rest.postForObject("/refund/" + path, new HttpEntity<>(customer.headers), Map.class);
    }

    @Test
    public void refundPageListsHowTheOrderWasPaid() {
        // The two payments must come back in insertion order with their labels and two-decimal
        // amounts.
        pay(2, "25.00");
        pay(8, "10.00");
        Map page = (Map) call("refundInfo?orderNo=" + order.orderNo).get("value");
        List<Map> pays = (List<Map>) page.get("pay");
        assertEquals(2, pays.size());
        assertEquals("微信支付", pays.get(0).get("payType"));
        assertEquals("25.00", pays.get(0).get("payAmount"));
        assertEquals("余额支付", pays.get(1).get("payType"));
        // The whole-order page answers 0 here, while the product page in the next test answers 1.
        assertEquals(0, page.get("switchRefundType"));
        assertEquals("未收到货", ((List) page.get("refundReason")).get(0));
    }

    @Test
    public void productRefundPaysBackTheCardValueOfItsItems() {
        jdbc.update("INSERT INTO detail_order_group (order_group_id, order_main_no, order_no, wechat_pay_amount, balance_amount, prepay_amount)"
                + " VALUES (?, ?, ?, 10, 5, 20)", order.orderNo, order.orderMainNo, order.orderNo);
        // The product page's card line must show 12.00, the sum of the items' card prices (8 + 4),
        // not the group's prepay_amount of 20. Its other two lines come from the group's amounts,
        // 10 and 5, shown with two decimals.
        jdbc.update("INSERT INTO mall_order_group_product (order_group_id, order_product_no, order_main_no, order_no, card_price) VALUES (?, ?, ?, ?, 8), (?, ?, ?, ?, 4)",
                "G1" + order.orderNo, order.orderNo, order.orderMainNo, order.orderNo, "G2" + order.orderNo, order.orderNo, order.orderMainNo, order.orderNo);
        Map page = (Map) call("refundInfo?orderProductNo=" + order.orderNo).get("value");
        assertEquals("[{payType=微信支付, payAmount=10.00}, {payType=余额支付, payAmount=5.00}, {payType=奶卡支付, payAmount=12.00}]",
                page.get("pay").toString());
        assertEquals(1, page.get("switchRefundType"));
        assertEquals("商品腐烂/变质/有异物", ((List) page.get("refundReason")).get(0));
    }

    @Test
    public void cardPlanOrderProductsAreRefundedThroughTheCardWallet() {
        // Order source 26 alone makes the product refund page refuse and point to the card wallet.
        jdbc.update("UPDATE mall_order_main SET order_source = 26 WHERE order_main_no = ?", order.orderMainNo);
        jdbc.update("INSERT INTO detail_order_group (order_group_id, order_main_no, order_no) VALUES (?, ?, ?)", order.orderNo, order.orderMainNo, order.orderNo);
        assertEquals("请在我的卡包里取消计划", call("refundInfo?orderProductNo=" + order.orderNo).get("error"));
    }

    @Test
    public void milkCardOrdersAreRefundedThroughTheCardWallet() {
        // A payment of type 11 makes the whole-order page refuse.
        pay(11, "35.00");
        assertEquals("奶卡订单不支持退款，请到我的卡包更改配送计划", call("refundInfo?orderNo=" + order.orderNo).get("error"));
    }

    @Test
    public void applicationAndCancellationGoToCsms() {
        pay(2, "35.00");
        Map applied = call("refundApply?orderNo=" + order.orderNo + "&refundType=1&refundReason=x");
        // The reply map is the failure message, so a mismatch shows what came back.
        assertEquals(applied.toString(), order.orderNo, ((Map) applied.get("value")).get("orderNo"));
        // Cancellation uses R plus the order number; only status 200 is checked.
        assertEquals(200, call("refundCancel?refundNo=R" + order.orderNo).get("status"));
    }
}
