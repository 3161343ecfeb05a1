/*
 * Runs the message quartz jobs against the database and Redis and checks the rows and set members
 * they change. Every seeded value starts with a per-instance number, no, so clean can remove
 * orders, customers, templates, logs and the Redis member by prefix after each test. The
 * order-message and 14-day tests first make sure a WeChat base row exists for platform 1. They
 * then seed templates, customers, open ids and orders, and check which rows end up sent or logged.
 */
package cc.mirifen.quartz;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cc.mirifen.ServiceApplication;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.mall.service.quartz.job.ConfirmGoods14DayMessageJob;
import cc.mirifen.mall.service.quartz.job.MallOrderMsgMQJob;
import cc.mirifen.mall.service.quartz.job.MallOrderSendMsgJob;
import cc.mirifen.mall.service.quartz.job.PushTemplateMessageToAllJob;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * quartz-message: WeChat template notices handed to the message queue, order template messages, 14-day notice.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class TemplateMessageJobsTest extends JobTestBase {

    @Autowired
    private RedisService redisService;

    /**
     * Suffixes such as A, B, 14 and 13 derive distinct order and customer ids from this number.
     */
    private final String no = "TM" + System.nanoTime();

    @After
    public void clean() {
        jdbc.update("DELETE FROM message_remain WHERE customer_id = ?", no);
        // Only the open-id member is removed here; the names set is not touched by clean.
        redisService.sremove("OPENID_UNSEND_IN_REDIS_KEY", no);
        jdbc.update("DELETE FROM mall_message_config WHERE message_id IN (SELECT message_id FROM template_message WHERE template_id = ?)", no);
        jdbc.update("DELETE FROM template_message WHERE template_id = ?", no);
        // Order numbers are matched by prefix, so suffixed numbers such as no + "A" go too.
        for (String table : new String[] {"mall_order_send_msg", "mall_order", "mall_order_product"}) {
            jdbc.update("DELETE FROM " + table + " WHERE order_no LIKE ?", no + "%");
        }
        for (String table : new String[] {"customer", "customer_openid", "mall_order_main"}) {
            jdbc.update("DELETE FROM " + table + " WHERE customer_id LIKE ?", no + "%");
        }
        // Log rows are found by open id, which the tests build as "o" + no plus a suffix.
        jdbc.update("DELETE FROM mall_template_message_log WHERE open_id LIKE ?", "o" + no + "%");
    }

    @Test
    public void remainingNoticesAreMarkedPushed() throws Exception {
        jdbc.update("INSERT INTO message_remain (customer_id, nick_name, action, type, status, create_time) VALUES (?, 't5', 't5-action', '1', 1, NOW())", no);
        run(MallOrderMsgMQJob.class);
        // The job must move the notice from status 1 to 2.
        assertEquals(Integer.valueOf(2), jdbc.queryForObject("SELECT status FROM message_remain WHERE customer_id = ?", Integer.class, no));
    }

    @Test
    public void noticeToAllTakesTheNamesOutOfRedis() throws Exception {
        // The names set gets a map holding CUSTOMER_ID = no.
        redisService.sadd("NAMES_UNSEND_IN_REDIS_KEY", Collections.singletonMap("CUSTOMER_ID", no));
        redisService.sadd("OPENID_UNSEND_IN_REDIS_KEY", no);
        run(PushTemplateMessageToAllJob.class);
        // The whole names set must be empty afterwards, not only this test's member.
        assertEquals(Long.valueOf(0), redisService.sSize("NAMES_UNSEND_IN_REDIS_KEY"));
        assertFalse(redisService.sIsMember("OPENID_UNSEND_IN_REDIS_KEY", no));
    }

    @Test
    public void orderTemplateMessagesEnd() throws Exception {
        run(MallOrderSendMsgJob.class);
    }

    @Test
    public void anOrderMessageThatCannotBeBuiltDoesNotStopTheNextOne() throws Exception {
        // Inserts the WeChat base row for platform 1 only when none exists, leaving any existing
        // row as it is; the access token expires a day from now.
        jdbc.update("INSERT INTO wei_xin_base (platform_id, appid, appscret, token, access_token, expired) SELECT 1, 'wx-test', 's', 't', 'at', DATE_ADD(NOW(), INTERVAL 1 DAY)"
                + " FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM wei_xin_base WHERE platform_id = 1)");
        // A type-2 template with one keyword1 variable, bound by mall_message_config to action
        // order_msg for platform group 1000, the group the customer is given.
        jdbc.update("INSERT INTO template_message (platform_id, message_type, template_id, first, variable, remark)"
                + " VALUES (1, 2, ?, 'f', '[{\"title\":\"keyword1\",\"value\":\"v\"}]', '')", no);
        int messageId = jdbc.queryForObject("SELECT message_id FROM template_message WHERE template_id = ?", Integer.class, no);
        jdbc.update("INSERT INTO mall_message_config (message_type, message_id, action_id, platform_id, platform_group_id) VALUES (2, ?, 'order_msg', 1, 1000)", messageId);
        jdbc.update("INSERT INTO customer (customer_id, platform_group_id) VALUES (?, 1000)", no);
        jdbc.update("INSERT INTO customer_openid (customer_open_id, customer_id, open_id, platform_id) VALUES (?, ?, ?, 1)", no, no, "o" + no);
        // Main order at status 9 with sub-order B, which carries a deliverer, a waybill and one
        // product.
        jdbc.update("INSERT INTO mall_order_main (order_main_no, customer_id, status, platform_id) VALUES (?, ?, 9, 1)", no, no);
        jdbc.update("INSERT INTO mall_order (order_no, order_main_no, deliver_name, waybill_no) VALUES (?, ?, 'd', 'w')", no + "B", no);
        jdbc.update("INSERT INTO mall_order_product (order_product_no, order_no, group_type, product_name) VALUES (?, ?, 1, 'p')", no, no + "B");
        // no + "A" names an order that is not there; it comes first
        for (String orderNo : new String[] {no + "A", no + "B"}) {
            // Both rows start unsent, with is_send_msg 0.
            jdbc.update("INSERT INTO mall_order_send_msg (order_no, create_time, is_send_msg, platform_id) VALUES (?, NOW(), 0, 1)", orderNo);
        }
        run(MallOrderSendMsgJob.class);
        // Order B must be marked sent even though the job meets A first.
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT is_send_msg FROM mall_order_send_msg WHERE order_no = ?", Integer.class, no + "B"));
    }

    @Test
    public void the14DayNoticeGoesToTheCustomersOfOrdersCompleted14DaysAgo() throws Exception {
        jdbc.update("INSERT INTO wei_xin_base (platform_id, appid, appscret, token, access_token, expired) SELECT 1, 'wx-test', 's', 't', 'at', DATE_ADD(NOW(), INTERVAL 1 DAY)"
                + " FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM wei_xin_base WHERE platform_id = 1)");
        // INSERT IGNORE with the fixed message_id 39 keeps any existing row of that id; both the
        // first line and keyword1 hold ${orderMainNo}.
        jdbc.update("INSERT IGNORE INTO template_message (message_id, platform_id, message_type, template_id, first, variable, remark)"
                + " VALUES (39, 1, 2, ?, '${orderMainNo}', '[{\"title\":\"keyword1\",\"value\":\"${orderMainNo}\"}]', '')", no);
        // Two customers, each with an open id and a main order at status 16: one completed 14 days
        // ago and one 13 days ago, both at 01:00 of that day.
        for (int days : new int[] {14, 13}) {
            jdbc.update("INSERT INTO customer (customer_id, platform_group_id) VALUES (?, 1000)", no + days);
            jdbc.update("INSERT INTO customer_openid (customer_open_id, customer_id, open_id, platform_id) VALUES (?, ?, ?, 1)", no + days, no + days, "o" + no + days);
            jdbc.update("INSERT INTO mall_order_main (order_main_no, customer_id, status, platform_id, complete_time)"
                    + " VALUES (?, ?, 16, 1, CURDATE() - INTERVAL ? DAY + INTERVAL 1 HOUR)", no + days, no + days, days);
        }
        run(ConfirmGoods14DayMessageJob.class);
        // Only the customer of the 14-day order must be logged for message 39.
        assertEquals(asList("o" + no + 14), jdbc.queryForList("SELECT open_id FROM mall_template_message_log WHERE message_id = 39 AND open_id LIKE ?", String.class, "o" + no + "%"));
    }
}
