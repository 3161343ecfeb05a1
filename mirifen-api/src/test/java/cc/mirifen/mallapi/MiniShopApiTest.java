/*
 * Checks the mini-shop shipment endpoint and the in-process refund API against one order placed
 * before each test and deleted after it. The order starts without the mini-shop flag, so the first
 * send is skipped; the test then sets the flag in the database to reach the openid lookup, which
 * fails for this buyer.
 */
package cc.mirifen.mallapi;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;
import cc.mirifen.PlacedOrder;
import cc.mirifen.mallapi.api.MiniShopRefundApi;
import cc.mirifen.mallapi.dto.miniShopRefund.MiniShopRefundDTO;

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

/** Shipments and after-sales reported to the WeChat mini shop (job "mall-api: WeChat mini-shop order and after-sale sync"). */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class MiniShopApiTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext ctx;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private MiniShopRefundApi miniShopRefundApi;

    private LoggedInCustomer customer;
    private PlacedOrder order;

    @Before
    public void shipped() {
        customer = new LoggedInCustomer(ctx, null);
        // The buyer string is not the id of a logged-in customer, so no openid is found for it
        // once the order counts as a mini-shop order.
        order = new PlacedOrder(jdbc, "buyer without openid", 10);
    }

    @After
    public void clean() {
        order.delete();
    }

    private Map send(String orderMainNo) {
        return rest.postForObject("/miniShopApi/orderSend?orderMainNo=" + orderMainNo, new HttpEntity<>(customer.headers), Map.class);
    }

    @Test
    public void onlyMiniShopOrdersAreReported() {
        assertEquals("不是小商店订单，不同步", send(order.orderMainNo).get("value"));
        // The "none" prefix gives a main order number that no row has.
        assertEquals("主订单不存在", send("none" + order.orderMainNo).get("error"));
        MiniShopRefundDTO refund = new MiniShopRefundDTO();
        refund.setOut_order_id(order.orderMainNo);
        // The refund API is called directly, not over HTTP, and answers 200 for an out_order_id
        // whose order is not yet flagged.
        assertEquals(200, miniShopRefundApi.createMiniShopRefund(refund).getStatus());

        // Only after mini_shop is set to 1 does the send go on to look up the buyer's openid.
        jdbc.update("UPDATE mall_order_main SET mini_shop = 1 WHERE order_main_no = ?", order.orderMainNo);
        assertEquals("用户OPENID不存在", send(order.orderMainNo).get("error"));
    }
}
