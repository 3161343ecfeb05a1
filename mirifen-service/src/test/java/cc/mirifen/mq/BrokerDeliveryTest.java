/*
 * Sends messages through the program's real senders and broker and waits until the consumer's
 * effect shows up in the database. The other mq tests instead call listener beans directly. Each
 * test stores whatever rows its listener needs, sends one message and polls a query. One key
 * unique to the instance serves as every id these tests insert or look up.
 */
package cc.mirifen.mq;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ServiceApplication;
import cc.mirifen.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.framework.common.vo.jms.MessageParam;
import cc.mirifen.framework.core.jms.MessageQueueService;
import cc.mirifen.mall.iservice.trade.MallOrderMessageQueueInterface;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

import weixin.popular.bean.user.User;

/** One message a listener group sent by the program's senders through the broker (the ONS stand-in on ons.namesrvAddr). */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class BrokerDeliveryTest extends ListenerTestSupport {

    @Autowired
    private MessageQueueService messageQueueService;
    @Autowired
    private MallOrderMessageQueueInterface orderMessageQueue;

    /**
     * The same value is used as customer id, open id, order number and task id, so clean() can
     * delete by it in every table.
     */
    private final String key = "t6" + System.nanoTime();

    @After
    public void clean() {
        // Each table any of the tests writes to is cleared. A delete that matches no row does
        // nothing, so clean() works after any test.
        jdbc.update("DELETE FROM wei_xin_open_id WHERE open_id = ?", key);
        jdbc.update("DELETE FROM customer_openid WHERE customer_id = ?", key);
        jdbc.update("DELETE FROM customer WHERE customer_id = ?", key);
        jdbc.update("DELETE FROM mall_data_synchro WHERE bill_no = ?", key);
        jdbc.update("DELETE FROM mall_order_main WHERE order_main_no = ?", key);
        jdbc.update("DELETE FROM cashticket_send_log WHERE customer_id = ?", key);
        jdbc.update("DELETE FROM mall_vip_tasks_relation WHERE customer_id = ?", key);
        jdbc.update("DELETE FROM mall_vip_tasks WHERE id = ?", key);
    }

    /** Waits up to a minute (a new topic's route reaches the consumer within 30 s) for the query to answer expected. */
    private void await(Object expected, String sql) throws InterruptedException {
        Object found = null;
        // Polls every 100 ms, at most 600 times (about a minute), and stops at the first match.
        // expected must not be null, because equals is called on it.
        for (int i = 0; i < 600 && !expected.equals(found); i++) {
            Thread.sleep(100);
            // With Object.class each row gives its single column. Only the first row is compared,
            // and an empty result counts as null.
            List<Object> rows = jdbc.queryForList(sql, Object.class, key);
            found = rows.isEmpty() ? null : rows.get(0);
        }
        assertEquals(expected, found);
    }

    private Map<String, Object> body(String... pairs) {
        Map<String, Object> body = new HashMap<>();
        // Arguments are read as alternating name and value. For example, body("userId", k,
        // "taskId", k) gives a map of two entries. An odd count throws on the last missing value.
        for (int i = 0; i < pairs.length; i += 2) {
            body.put(pairs[i], pairs[i + 1]);
        }
        return body;
    }

    @Test
    public void orderCancelReachesBiSync() throws Exception {
        // The order is stored first so the cancel message finds an order with this number.
        jdbc.update("INSERT INTO mall_order_main (order_main_no, customer_id, order_class, order_source, mini_shop, bind_code, status, platform_id, create_time) VALUES (?, ?, 1, 1, 0, '', 3, 1, NOW())", key, key);
        orderMessageQueue.sendCancelOrderQueue(key);
        await("omsOrderCancel", "SELECT message_type FROM mall_data_synchro WHERE bill_no = ?");
    }

    @Test
    public void batchOfWeChatUsersUpdatesTheirFollow() throws Exception {
        jdbc.update("INSERT INTO customer (customer_id, platform_group_id) VALUES (?, 1)", key);
        // subscribe starts at 0, so reading 1 later shows the batch message was applied to this
        // open id.
        jdbc.update("INSERT INTO customer_openid (customer_open_id, customer_id, open_id, platform_id, subscribe) VALUES (?, ?, ?, 1, 0)", key, key, key);
        User user = new User();
        user.setOpenid(key);
        user.setSubscribe(1);
        user.setSubscribe_time(1700000000);
        // The message key is "1|" followed by the open id, and the body is a list holding the one
        // user.
        messageQueueService.sendBaseMessage(MessageQueueTagEnum.batchGetUser, MessageParam.messageParam("1|" + key, Collections.singletonList(user)));
        await(1, "SELECT subscribe FROM customer_openid WHERE customer_id = ?");
    }

    @Test
    public void couponSendLogIsWritten() throws Exception {
        messageQueueService.sendBaseMessage(MessageQueueTagEnum.sendCashLog, MessageParam.messageParam(key,
                body("customerId", key, "ticketBatchId", key, "status", "0", "bindCode", "b1", "versionDetailId", "", "message", "m", "count", "1")));
        // The bind code from the body is what identifies the written log row.
        await("b1", "SELECT bind_code FROM cashticket_send_log WHERE customer_id = ?");
    }

    @Test
    public void vipTaskIsFinished() throws Exception {
        jdbc.update("INSERT INTO mall_vip_tasks (id, task_name) VALUES (?, 'charge')", key);
        // The relation starts unfinished ('0'), and the string "1" is awaited once the task is
        // finished.
        jdbc.update("INSERT INTO mall_vip_tasks_relation (id, customer_id, task_id, task_name, is_finished) VALUES (?, ?, ?, 'charge', '0')", key, key, key);
        messageQueueService.sendBaseMessage(MessageQueueTagEnum.finishVipTask, MessageParam.messageParam(key, body("userId", key, "taskId", key)));
        await("1", "SELECT is_finished FROM mall_vip_tasks_relation WHERE customer_id = ?");
    }
}
