/*
 * Drives order endpoints over HTTP and OrderEditApi in-process against rows the tests write with
 * JdbcTemplate. Each test creates its own PlacedOrder, passing a status as the third argument, so
 * order is assigned inside the test and not in setup; clean deletes the order's record and
 * update-history rows and then the order, and needs every test to have set order.
 * productOfTheOrder writes the product and group line that the OMS sync reads, and dropSyncedOrder
 * removes the rows the sync wrote plus that product; tests that sync call both, in that order.
 * Results are read from the reply's "status", "value" or "error" and from columns queried back.
 */
package cc.mirifen.mallapi;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;
import cc.mirifen.PlacedOrder;
import cc.mirifen.mallapi.api.OrderEditApi;
import cc.mirifen.mallapi.dto.RefundProductDTO;

import java.math.BigDecimal;
import java.util.Collections;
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

/** Order operations other services call: batch cancel, OMS sync, CSMS edits and refunds (job "mall-api: order operations"). */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class OrderApiTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext ctx;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private OrderEditApi orderEditApi;

    private LoggedInCustomer customer;
    private PlacedOrder order;

    @Before
    public void order() {
        customer = new LoggedInCustomer(ctx, null);
    }

    @After
    public void clean() {
        // Rows the endpoints add to mall_order_record and mall_order_update_history are removed by
        // main order number before order.delete().
        jdbc.update("DELETE FROM mall_order_record WHERE order_main_no = ?", order.orderMainNo);
        jdbc.update("DELETE FROM mall_order_update_history WHERE order_main_no = ?", order.orderMainNo);
        order.delete();
    }

    private Map post(String path) {
        return rest.postForObject(path, new HttpEntity<>(customer.headers), Map.class);
    }

    /**
     * Table and column names are concatenated into the SQL from the callers' literals; only the
     * key value is bound as a parameter.
     */
    private int status(String table, String key, String value) {
        return jdbc.queryForObject("SELECT status FROM " + table + " WHERE " + key + " = ?", Integer.class, value);
    }

    @Test
    public void batchCancelCountsEveryAttemptOnAnUnpaidOrder() {
        order = new PlacedOrder(jdbc, customer.customerId, 1);
        // First call on the unpaid order (status 1) leaves cancel_count 1 and the second 2, so
        // every attempt is counted, not only the first.
        assertEquals(200, post("/orderCancelApi/batchCancelOrder").get("status"));
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT cancel_count FROM mall_order_record WHERE order_main_no = ?", Integer.class, order.orderMainNo));
        post("/orderCancelApi/batchCancelOrder");
        assertEquals(Integer.valueOf(2), jdbc.queryForObject("SELECT cancel_count FROM mall_order_record WHERE order_main_no = ?", Integer.class, order.orderMainNo));
    }

    @Test
    public void omsSyncRefusesUnknownOrdersAndStatuses() {
        order = new PlacedOrder(jdbc, customer.customerId, 10);
        assertEquals("订单不存在", post("/orderSyncApi/syncOrderToOMS?orderMainNo=none" + order.orderMainNo).get("error"));
        // An orderStatus of 8 is refused, and the error text starts with the main order number
        // followed by a space.
        assertEquals(order.orderMainNo + " 订单状态不存在，请参考OrderStatusEnum类",
                post("/orderSyncApi/orderStatusSyncToOMS?orderMainNo=" + order.orderMainNo + "&orderNo=" + order.orderNo + "&orderStatus=8").get("error"));
    }

    /** The order's product and its group line, which the OMS split reads. */
    private void productOfTheOrder() {
        // pro_id and bar_code are both set to the order's product id.
        jdbc.update("INSERT INTO mall_product (pro_id, pro_name, bar_code, pro_state, platform_group_id, transport_type, create_time) VALUES (?, 'test', ?, 1, 1000, 1, NOW())",
                order.productId, order.productId);
        // The group line uses the order number as its order_group_id, with quantity 2 at unit and
        // origin price 15.
        jdbc.update("INSERT INTO mall_order_group_product (order_group_id, order_product_no, order_no, order_main_no, product_id, group_type,"
                + " quantity, unit_price, origin_price, refund_count, refund_amount) VALUES (?, ?, ?, ?, ?, 4, 2, 15, 15, 0, 0)",
                order.orderNo, order.orderProductNo, order.orderNo, order.orderMainNo, order.productId);
    }

    /** Removes what the OMS sync of the order wrote, and the order's product. */
    private void dropSyncedOrder() {
        jdbc.update("DELETE FROM detail_order WHERE order_no = ?", order.orderNo);
        jdbc.update("DELETE FROM detail_order_product WHERE order_no = ?", order.orderNo);
        jdbc.update("DELETE FROM mall_product WHERE pro_id = ?", order.productId);
    }

    @Test
    public void anOrderSyncedBeforeIsSplitAndSyncedAgain() {
        order = new PlacedOrder(jdbc, customer.customerId, 3);
        jdbc.update("UPDATE mall_order_main SET pay_time = NOW() WHERE order_main_no = ?", order.orderMainNo);
        productOfTheOrder();
        assertEquals(200, post("/orderSyncApi/syncOrderToOMS?orderMainNo=" + order.orderMainNo).get("status"));
        // A second sync of the same paid order still has to answer 200, after the first has
        // already written its rows.
        assertEquals(200, post("/orderSyncApi/syncOrderToOMS?orderMainNo=" + order.orderMainNo).get("status"));
        dropSyncedOrder();
    }

    /** An order whose amount is 0 (a card delivery: the card's points paid all of it) is split and synced too. */
    @Test
    public void anOrderOfAmountZeroIsSyncedToOms() {
        order = new PlacedOrder(jdbc, customer.customerId, 3);
        // Main order and sub-order both get amount 0, so neither level carries an amount.
        jdbc.update("UPDATE mall_order_main SET pay_time = NOW(), order_amount = 0 WHERE order_main_no = ?", order.orderMainNo);
        jdbc.update("UPDATE mall_order SET order_amount = 0 WHERE order_no = ?", order.orderNo);
        productOfTheOrder();
        // Status is read before dropSyncedOrder and asserted after it, so the synced rows are
        // removed even when the sync returns an error.
        Object status = post("/orderSyncApi/syncOrderToOMS?orderMainNo=" + order.orderMainNo).get("status");
        dropSyncedOrder();
        assertEquals(200, status);
    }

    /** A mini-program order paid without WeChat cannot be uploaded to WeChat; the shipments after it still are handled. */
    @Test
    public void shipmentUploadGoesOnPastAnOrderWithoutWeChatPayment() {
        order = new PlacedOrder(jdbc, customer.customerId, 10);
        // Only the first order gets channel_id 86; next keeps the channel PlacedOrder gave it.
        jdbc.update("UPDATE mall_order_main SET channel_id = 86 WHERE order_main_no = ?", order.orderMainNo);
        PlacedOrder next = new PlacedOrder(jdbc, customer.customerId, 10);
        for (PlacedOrder o : new PlacedOrder[] {order, next}) {
            // Both shipments share waybill, shipment_status 0 and the shipment day that the upload
            // below selects by.
            jdbc.update("INSERT INTO mall_order_shipment (orderno, order_main_no, waybillno, shipment_status, shipment_date) VALUES (?, ?, 'SF1', 0, '2020-01-02 10:00:00')",
                    o.orderNo, o.orderMainNo);
        }
        post("/orderDeliverdApi/uploadShipOrderByDate?date=2020-01-02");
        // Only next is read back: its status turning to 1 shows the upload went on after the first
        // order; read before cleanup and asserted after it.
        Integer status = jdbc.queryForObject("SELECT shipment_status FROM mall_order_shipment WHERE order_main_no = ?", Integer.class, next.orderMainNo);
        jdbc.update("DELETE FROM mall_order_shipment WHERE order_main_no IN (?, ?)", order.orderMainNo, next.orderMainNo);
        // next is not held in the order field, so clean would not delete it.
        next.delete();
        assertEquals(Integer.valueOf(1), status);
    }

    @Test
    public void refundStatusReachesTheMainOrderOnlyWhenAllIsRefunded() {
        order = new PlacedOrder(jdbc, customer.customerId, 10);
        // The last argument is the target status; 25 is answered with 500, while 26 and 27 are
        // accepted below.
        assertEquals(500, orderEditApi.refundOrderStatusByForce("R1", "1", order.orderNo, 0, 25).getStatus());
        // With the fourth argument 0, status 26 is written to the sub-order only and the main
        // order stays at 10.
        orderEditApi.refundOrderStatusByForce("R1", "1", order.orderNo, 0, 26);
        assertEquals(26, status("mall_order", "order_no", order.orderNo));
        assertEquals(10, status("mall_order_main", "order_main_no", order.orderMainNo));
        // With the fourth argument 1, status 27 reaches the main order as well.
        orderEditApi.refundOrderStatusByForce("R1", "1", order.orderNo, 1, 27);
        assertEquals(27, status("mall_order_main", "order_main_no", order.orderMainNo));
    }

    @Test
    public void refundedProductsNeverExceedTheQuantityBought() {
        order = new PlacedOrder(jdbc, customer.customerId, 16);
        jdbc.update("INSERT INTO mall_order_group_product (order_group_id, order_product_no, order_no, order_main_no, product_id, group_type,"
                + " quantity, unit_price, refund_count, refund_amount) VALUES (?, ?, ?, ?, ?, 4, 2, 15, 0, 0)",
                order.orderNo, order.orderProductNo, order.orderNo, order.orderMainNo, order.productId);
        RefundProductDTO refund = new RefundProductDTO();
        refund.setRefundNo("R" + order.orderNo);
        // The order number is passed as the order product id, since the group line above uses it
        // as its order_group_id.
        refund.setOrderProductId(order.orderNo);
        refund.setRefundCount(1);
        refund.setRefundAmount(new BigDecimal("15"));
        assertEquals(200, orderEditApi.refundProducts(Collections.singletonList(refund)).getStatus());
        // The same refund for 2 would make 1 + 2 = 3 refunded out of quantity 2, so it is answered
        // with 500, and both the group line and the order product stay at the 1 of the first
        // refund.
        refund.setRefundCount(2);
        assertEquals(500, orderEditApi.refundProducts(Collections.singletonList(refund)).getStatus());
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT refund_count FROM mall_order_group_product WHERE order_group_id = ?", Integer.class, order.orderNo));
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT refund_count FROM mall_order_product WHERE order_product_no = ?", Integer.class, order.orderProductNo));
    }

    /** A product refund fills each line up to what is left unrefunded, and the parent gains only the refunded count. */
    @Test
    public void productRefundTakesOnlyWhatIsLeftOnEachLine() {
        order = new PlacedOrder(jdbc, customer.customerId, 16);
        // The order product holds 4 of which 1 is already refunded.
        jdbc.update("UPDATE mall_order_product SET quantity = 4, refund_count = 1 WHERE order_product_no = ?", order.orderProductNo);
        // Lines A and B each hold 2: A has 1 refunded already, B none, so 3 are left in all.
        jdbc.update("INSERT INTO mall_order_group_product (order_group_id, order_product_no, order_no, order_main_no, product_id, group_type,"
                + " quantity, unit_price, refund_count, refund_amount) VALUES (?, ?, ?, ?, ?, 4, 2, 15, 1, 15), (?, ?, ?, ?, ?, 4, 2, 15, 0, 0)",
                order.orderNo + "A", order.orderProductNo, order.orderNo, order.orderMainNo, order.productId,
                order.orderNo + "B", order.orderProductNo, order.orderNo, order.orderMainNo, order.productId);
        RefundProductDTO refund = new RefundProductDTO();
        refund.setRefundNo("R" + order.orderNo);
        refund.setOrderNo(order.orderNo);
        refund.setProductId(order.productId);
        // Refund of 3 by order number and product id: A takes 1 (2 - 1 left) and B takes 2, giving
        // "2,2" ordered by order_group_id, and the order product rises by 3 from 1 to 4.
        refund.setRefundCount(3);
        refund.setRefundAmount(new BigDecimal("45"));
        assertEquals(200, orderEditApi.refundProducts(Collections.singletonList(refund)).getStatus());
        assertEquals("2,2", jdbc.queryForObject("SELECT GROUP_CONCAT(refund_count ORDER BY order_group_id) FROM mall_order_group_product WHERE order_no = ?",
                String.class, order.orderNo));
        assertEquals(Integer.valueOf(4), jdbc.queryForObject("SELECT refund_count FROM mall_order_product WHERE order_product_no = ?", Integer.class, order.orderProductNo));
    }

    /** A product refund whose order number and product id match no line is answered with an error. */
    @Test
    public void productRefundOfAProductNotInTheOrderIsAnError() {
        order = new PlacedOrder(jdbc, customer.customerId, 16);
        RefundProductDTO refund = new RefundProductDTO();
        refund.setRefundNo("R" + order.orderNo);
        refund.setOrderNo(order.orderNo);
        // No group line has this product id, so nothing matches and the call answers 500.
        refund.setProductId("none" + order.productId);
        refund.setRefundCount(1);
        refund.setRefundAmount(new BigDecimal("15"));
        assertEquals(500, orderEditApi.refundProducts(Collections.singletonList(refund)).getStatus());
    }
}
