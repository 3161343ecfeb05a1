/*
 * Hands order event messages straight to their listener beans. It checks which ones are consumed
 * and which are redelivered, plus their effects on the BI sync table and the buyer's counters.
 * order() stores a buyer, a main order and two sub-orders under one key unique to the instance.
 * clean() removes them along with any sync rows.
 */
package cc.mirifen.mq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cc.mirifen.ServiceApplication;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/** mq-order: order events from MallOrderMessageQueueService. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class OrderListenersTest extends ListenerTestSupport {

    private final String key = "t6" + System.nanoTime();

    @After
    public void clean() {
        jdbc.update("DELETE FROM mall_data_synchro WHERE bill_no = ?", key);
        jdbc.update("DELETE FROM mall_order WHERE order_main_no = ?", key);
        jdbc.update("DELETE FROM mall_order_main WHERE order_main_no = ?", key);
        jdbc.update("DELETE FROM customer WHERE customer_id = ?", key);
    }

    /**
     * Every body carries the main order number. The extra arguments are alternating names and
     * values, as in body("userId", key).
     */
    private Map<String, Object> body(String... pairs) {
        Map<String, Object> body = new HashMap<>();
        body.put("orderMainNo", key);
        for (int i = 0; i < pairs.length; i += 2) {
            body.put(pairs[i], pairs[i + 1]);
        }
        return body;
    }

    private void order() {
        jdbc.update("INSERT INTO customer (customer_id, is_new, current_order_count) VALUES (?, 1, 0)", key);
        // The main order has status 3 on platform 1, with customer id and order number both set to
        // the key.
        jdbc.update("INSERT INTO mall_order_main (order_main_no, customer_id, order_class, order_source, mini_shop, bind_code, status, platform_id, create_time) VALUES (?, ?, 1, 1, 0, '', 3, 1, NOW())", key, key);
        // Two sub-orders, key+"a" with status 3 and key+"b" with status 4, are inserted in one
        // multi-row statement.
        jdbc.update("INSERT INTO mall_order (order_no, order_main_no, status) VALUES (?, ?, 3), (?, ?, 4)", key + "a", key, key + "b", key);
    }

    @Test
    public void everyChangeOfAnOrderIsQueuedForBi() {
        order();
        // Each row gives the tag first, then the name/value pairs for its body.
        String[][] events = {{"omsOrderUpdate", "orderNo", key + "a", "editHistoryId", "h1"}, {"ecOrderRefundApply"}, {"ecOrderRefund"},
            {"ecOrderTakeGood", "orderNo", key + "a"}, {"omsOrderCancel"}, {"confirmGoods", "orderNo", key + "a", "userId", key}};
        for (String[] event : events) {
            String tag = event[0];
            // copyOfRange drops the tag, leaving only the pairs for body().
            assertTrue(tag, receive(tag, key, body(Arrays.copyOfRange(event, 1, event.length))));
            // queryForObject fails unless exactly one row matches. So after each event the order
            // keeps a single BI row of bill_type 1, whose message_type is the latest tag.
            assertEquals(tag, jdbc.queryForObject("SELECT message_type FROM mall_data_synchro WHERE bill_no = ? AND bill_type = 1", String.class, key));
        }
    }

    @Test
    public void eventsOfAnOrderNotYetStoredAreDeliveredAgain() {
        // With no order stored, submit, payment and pay-message events return false for
        // redelivery. The orderDetail event is consumed anyway.
        assertFalse(receive("submitOrder", key, body("userId", key, "ticketNo", "")));
        assertFalse(receive("orderPay", key, body("userId", key)));
        assertFalse(receive("OrderPayMessage", key, body()));
        assertTrue(receive("orderDetail", key, body("userId", key)));
    }

    @Test
    public void takeGoodOfAnOrderNoLongerStoredIsConsumed() {
        // Only the sub-order number is given, and nothing is stored for it, yet the event is
        // consumed.
        assertTrue(receive("ecOrderTakeGood", key, body("orderNo", key + "a")));
    }

    @Test
    public void paymentOfAShopOrderCountsTheBuyersPaidOrders() {
        order();
        assertTrue(receive("orderPay", key, body("userId", key)));
        // The buyer starts with current_order_count 0 and is_new 1. After one payment the expected
        // text is "2/0".
        assertEquals("2/0", jdbc.queryForObject("SELECT CONCAT(current_order_count, '/', is_new) FROM customer WHERE customer_id = ?", String.class, key));
    }

    @Test
    public void paymentOfALaterOrderKeepsTheBuyersFirstOrderTime() {
        order();
        // A first-order time is preset, and the payment must leave its year unchanged instead of
        // overwriting it.
        jdbc.update("UPDATE customer SET first_order_time = '2020-01-02 03:04:05' WHERE customer_id = ?", key);
        assertTrue(receive("orderPay", key, body("userId", key)));
        assertEquals("2020", jdbc.queryForObject("SELECT YEAR(first_order_time) FROM customer WHERE customer_id = ?", String.class, key));
    }

    @Test
    public void submitOfAStoredOrderIsConsumed() {
        order();
        // Once the order exists, the same submit message that was redelivered without it is
        // consumed.
        assertTrue(receive("submitOrder", key, body("userId", key, "ticketNo", "")));
    }
}
