/*
 * Runs the application and calls the /order endpoints for a customer's own orders with GET and
 * that customer's headers. Orders are seeded in a given status, for this customer or for "someone
 * else". Each seeded order is kept in a list and deleted after the test, so every test starts
 * without leftovers. Checks read either the JSON answer or the status columns of mall_order_main
 * and mall_order. Together the tests show that other customers' orders are never listed, shown,
 * cancelled, split or changed, and which statuses allow each action.
 */
package cc.mirifen.trade;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;
import cc.mirifen.PlacedOrder;

import java.time.LocalDate;
import java.util.ArrayList;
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
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/** A customer's own orders: list, detail, cancel, delete, confirm receipt (job "orders: customer order management"). */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class CustomerOrderTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext ctx;
    @Autowired
    private JdbcTemplate jdbc;

    private LoggedInCustomer customer;
    /**
     * Every order made through order() lands here, and clean() deletes each one after the test.
     */
    private final List<PlacedOrder> orders = new ArrayList<>();

    @Before
    public void login() {
        customer = new LoggedInCustomer(ctx, null);
    }

    @After
    public void clean() {
        orders.forEach(PlacedOrder::delete);
    }

    private PlacedOrder order(String customerId, int status) {
        PlacedOrder order = new PlacedOrder(jdbc, customerId, status);
        orders.add(order);
        return order;
    }

    private Map call(String path) {
        // A GET with the customer's headers; the answer carries status, value or error.
        return rest.exchange("/order/" + path, HttpMethod.GET, new HttpEntity<>(customer.headers), Map.class).getBody();
    }

    private int status(PlacedOrder order) {
        // Reads the main order's status straight from the table, to see what an action really
        // changed.
        return jdbc.queryForObject("SELECT status FROM mall_order_main WHERE order_main_no = ?", Integer.class, order.orderMainNo);
    }

    @Test
    public void listShowsOnlyMyOrdersOfTheAskedClass() {
        // With statusClass 1, only the customer's status-1 order is listed. The status-10 order
        // and the other customer's order are left out, while statusClass 0 lists both of the
        // customer's orders.
        PlacedOrder unpaid = order(customer.customerId, 1);
        order(customer.customerId, 10);
        order("someone else", 1);
        List list = (List) call("getCustomerOrderList?statusClass=1&pageSize=10&pageCount=1").get("value");
        assertEquals(1, list.size());
        assertEquals(unpaid.orderMainNo, ((Map) list.get(0)).get("orderMainNo"));
        assertEquals(2, ((List) call("getCustomerOrderList?statusClass=0&pageSize=10&pageCount=1").get("value")).size());
    }

    @Test
    public void detailAddsTheDiscountsBackAndTakesTheFreightOff() {
        PlacedOrder order = order(customer.customerId, 10);
        Map detail = (Map) call("getCustomerOrderDetail?orderMainNo=" + order.orderMainNo + "&orderNo=" + order.orderNo).get("value");
        // The seeded order is expected to show 39 as the total and 34 as the order amount, a
        // difference of 5.
        assertEquals(39.0, ((Number) detail.get("totalAmount")).doubleValue(), 0);
        assertEquals(34.0, ((Number) detail.get("orderAmount")).doubleValue(), 0);
        // A status-10 order falls in status class 3.
        assertEquals(3, detail.get("statusClass"));
        // The detail of another customer's order fails with the error text rather than being
        // shown.
        assertEquals("查询订单详情失败，请稍候重试",
                call("getCustomerOrderDetail?orderMainNo=" + order("someone else", 10).orderMainNo).get("error"));
    }

    @Test
    public void onlyMyUnpaidOrdersCanBeCancelled() {
        // Each order gives its own refusal: another customer's unpaid order, the customer's
        // status-10 order, and the customer's already cancelled (status 0) order.
        assertEquals("用户与订单不一致", call("cancelCustomerOrder?orderMainNo=" + order("someone else", 1).orderMainNo).get("error"));
        assertEquals("该状态不能取消", call("cancelCustomerOrder?orderMainNo=" + order(customer.customerId, 10).orderMainNo).get("error"));
        assertEquals("该订单已经取消", call("cancelCustomerOrder?orderMainNo=" + order(customer.customerId, 0).orderMainNo).get("error"));
    }

    @Test
    public void onlyMyOrdersCanBeSplit() {
        // Splitting another customer's order answers as if the order did not exist, while the
        // customer's own unpaid order answers 200.
        assertEquals("订单不存在", call("spliteSourceOrderByOrder?orderMainNo=" + order("someone else", 1).orderMainNo).get("error"));
        assertEquals(200, call("spliteSourceOrderByOrder?orderMainNo=" + order(customer.customerId, 1).orderMainNo).get("status"));
    }

    @Test
    public void onlyCancelledOrdersCanBeDeleted() {
        PlacedOrder unpaid = order(customer.customerId, 1), cancelled = order(customer.customerId, 0);
        // Deletion is refused for an unpaid order and accepted for a cancelled one, which is then
        // kept with status -1 rather than removed; the unpaid order stays 1.
        assertEquals("该状态不能删除", call("deleteCustomerOrder?orderMainNo=" + unpaid.orderMainNo).get("error"));
        assertEquals(200, call("deleteCustomerOrder?orderMainNo=" + cancelled.orderMainNo).get("status"));
        assertEquals(-1, status(cancelled));
        assertEquals(1, status(unpaid));
    }

    @Test
    public void confirmingReceiptCompletesTheDeliveredOrder() {
        PlacedOrder delivered = order(customer.customerId, 10), unpaid = order(customer.customerId, 1);
        // Confirming a status-10 order sets both the main order and its sub order to 16.
        // Confirming an unpaid order changes nothing, and its answer is not checked.
        call("confirmGoods?orderMainNo=" + delivered.orderMainNo);
        assertEquals(16, status(delivered));
        assertEquals(Integer.valueOf(16), jdbc.queryForObject("SELECT status FROM mall_order WHERE order_no = ?", Integer.class, delivered.orderNo));
        call("confirmGoods?orderMainNo=" + unpaid.orderMainNo);
        assertEquals(1, status(unpaid));
    }

    /** Buying a main order again takes its own products only (gone from the shop here, so each is listed as failed). */
    @Test
    public void repurchaseOfAMainOrderTakesOnlyItsProducts() {
        PlacedOrder mine = order(customer.customerId, 16);
        // The other customer's order has the same status, so a failList of one entry shows only
        // the given main order's product was taken.
        order("someone else", 16);
        List<Map> failed = (List<Map>) ((Map) call("repurchase?clearStatus=0&orderMainNo=" + mine.orderMainNo).get("value")).get("failList");
        assertEquals(1, failed.size());
        assertEquals(mine.productId, failed.get(0).get("itemId"));
    }

    @Test
    public void deliveryDateOfOthersOrExpressOrdersStays() {
        // A date three days ahead, passed as the lowercase parameter deliverdate.
        String date = "&deliverdate=" + LocalDate.now().plusDays(3);
        assertEquals("订单错误", call("editOrderDeliverDate?orderNo=" + order("someone else", 2).orderNo + date).get("error"));
        PlacedOrder express = order(customer.customerId, 2);
        // Marking the order speed_up '1' makes it an express order, whose refusal text names the
        // order number.
        jdbc.update("UPDATE mall_order SET speed_up = '1' WHERE order_no = ?", express.orderNo);
        assertEquals("订单[" + express.orderNo + "]是极速达，不可修改", call("editOrderDeliverDate?orderNo=" + express.orderNo + date).get("error"));
    }
}
