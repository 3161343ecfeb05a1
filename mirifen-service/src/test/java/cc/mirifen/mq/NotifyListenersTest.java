/*
 * Hands notification messages straight to their listener beans and checks the return flag, the
 * rows written and redis state. The template tests build a full chain before sending. That chain
 * is a platform-1 WeChat base row, a template message, a config that links the action (the key) to
 * it, and a customer with an open id. A successful send then shows up as a row in
 * mall_template_message_log. One key unique to the instance names the action, template, customer
 * and redis set.
 */
package cc.mirifen.mq;

import static java.util.Collections.singletonList;
import static java.util.Collections.singletonMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cc.mirifen.ServiceApplication;
import cc.mirifen.common.cache.RedisService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/** mq-notify: template notices, VIP-day notices, VIP task completion, plan notices. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class NotifyListenersTest extends ListenerTestSupport {

    @Autowired
    private RedisService redisService;

    /**
     * The open id is always "o" plus this key, which is how the template log rows are found and
     * removed.
     */
    private final String key = "t6" + System.nanoTime();

    @After
    public void clean() {
        jdbc.update("DELETE FROM mall_vip_tasks_relation WHERE customer_id = ?", key);
        jdbc.update("DELETE FROM mall_vip_tasks WHERE id = ?", key);
        // The set name is the prefix plus the key, because the VIP-day test uses the key as the
        // customer's LEVEL.
        redisService.delete("VIP_DAY_SEND_OPENID_LIST_TEMP" + key);
        jdbc.update("DELETE FROM mall_message_config WHERE action_id = ?", key);
        jdbc.update("DELETE FROM template_message WHERE template_id = ?", key);
        jdbc.update("DELETE FROM customer WHERE customer_id = ?", key);
        // Deleting by customer id removes the open-id rows for both platform 1 and platform 2.
        jdbc.update("DELETE FROM customer_openid WHERE customer_id = ?", key);
        jdbc.update("DELETE FROM mall_template_message_log WHERE open_id = ?", "o" + key);
        // Only the platform-2 row carries the key as appid. The shared platform-1 row stays, and
        // its insert below adds it only when it is missing.
        jdbc.update("DELETE FROM wei_xin_base WHERE appid = ?", key);
    }

    /**
     * The shape the template listeners read: an action id and a list of per-customer maps.
     */
    private Map<String, Object> notice(String action, Object list) {
        Map<String, Object> notice = new HashMap<>();
        notice.put("action", action);
        notice.put("list", list);
        return notice;
    }

    @Test
    public void templateNoticesWithNothingToSendOrWithoutConfigAreConsumed() {
        // Both tags must consume an empty list and a one-customer list while no config exists for
        // the action.
        for (String tag : new String[] {"templeteMessageSend", "pushTaskAction"}) {
            assertTrue(tag, receive(tag, key, notice(key, new ArrayList<>())));
            assertTrue(tag, receive(tag, key, notice(key, singletonList(singletonMap("CUSTOMER_ID", key)))));
        }
    }

    /** A template message (platform 1) with one body item of the given value for the action, and its customer. */
    private void templateConfigOfTheAction(String bodyValue) {
        // INSERT ... SELECT ... WHERE NOT EXISTS adds the platform-1 base row only once across
        // tests, with an access token that expires a day later.
        jdbc.update("INSERT INTO wei_xin_base (platform_id, appid, appscret, token, access_token, expired) SELECT 1, 'wx-test', 's', 't', 'at', DATE_ADD(NOW(), INTERVAL 1 DAY)"
                + " FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM wei_xin_base WHERE platform_id = 1)");
        // The variable column holds a JSON array with one item titled keyword1. A quote inside
        // bodyValue would break this literal, so only simple values or placeholders are passed.
        jdbc.update("INSERT INTO template_message (platform_id, message_type, template_id, first, variable, remark)"
                + " VALUES (1, 2, ?, 'f', ?, '')", key, "[{\"title\":\"keyword1\",\"value\":\"" + bodyValue + "\"}]");
        // The database generates message_id, so it is read back to link the config row.
        int messageId = jdbc.queryForObject("SELECT message_id FROM template_message WHERE template_id = ?", Integer.class, key);
        // The config and the customer both use platform group 1000, so the customer falls under
        // this action's config.
        jdbc.update("INSERT INTO mall_message_config (message_type, message_id, action_id, platform_id, platform_group_id) VALUES (2, ?, ?, 1, 1000)", messageId, key);
        jdbc.update("INSERT INTO customer (customer_id, platform_group_id) VALUES (?, 1000)", key);
        jdbc.update("INSERT INTO customer_openid (customer_open_id, customer_id, open_id, platform_id) VALUES (?, ?, ?, 1)", key, key, "o" + key);
    }

    @Test
    public void aTemplateConfigOfTheActionIsSentAsATemplateMessage() {
        templateConfigOfTheAction("v");
        assertTrue(receive("templeteMessageSend", key, notice(key, singletonList(singletonMap("CUSTOMER_ID", key)))));
        assertEquals(key, jdbc.queryForObject("SELECT template_id FROM mall_template_message_log WHERE open_id = ?", String.class, "o" + key));
    }

    @Test
    public void aNoticeForAPlatformWithoutTemplateMessagesDoesNotBlockItsResend() {
        templateConfigOfTheAction("v");
        // A platform-2 base row and open id are added, and the config is moved to platform 2.
        jdbc.update("INSERT INTO wei_xin_base (platform_id, appid, appscret, token, access_token, expired) VALUES (2, ?, 's', 't', 'at', DATE_ADD(NOW(), INTERVAL 1 DAY))", key);
        jdbc.update("INSERT INTO customer_openid (customer_open_id, customer_id, open_id, platform_id) VALUES (?, ?, ?, 2)", key + "h5", key, "o" + key);
        jdbc.update("UPDATE mall_message_config SET platform_id = 2 WHERE action_id = ?", key);
        // This first notice must still be consumed while the config points at platform 2.
        assertTrue(receive("templeteMessageSend", key, notice(key, singletonList(singletonMap("CUSTOMER_ID", key)))));
        jdbc.update("UPDATE mall_message_config SET platform_id = 1 WHERE action_id = ?", key);
        // After the config moves back to platform 1, the same notice is sent again. The log row
        // shows the earlier send did not block this one.
        assertTrue(receive("templeteMessageSend", key, notice(key, singletonList(singletonMap("CUSTOMER_ID", key)))));
        assertEquals(key, jdbc.queryForObject("SELECT template_id FROM mall_template_message_log WHERE open_id = ?", String.class, "o" + key));
    }

    @Test
    public void aNickNameWithQuotesIsSentInTheTemplateBody() {
        // The body value is a placeholder that the customer's NICK_NAME fills. The nickname
        // contains double quotes, and the send must still succeed.
        templateConfigOfTheAction("${NICK_NAME}");
        Map<String, String> item = new HashMap<>();
        item.put("CUSTOMER_ID", key);
        item.put("NICK_NAME", "Tom \"T\"");
        assertTrue(receive("templeteMessageSend", key, notice(key, singletonList(item))));
        assertEquals(key, jdbc.queryForObject("SELECT template_id FROM mall_template_message_log WHERE open_id = ?", String.class, "o" + key));
    }

    @Test
    public void vipDayNoticeMarksTheCustomerAsNotifiedToday() throws Exception {
        Map<String, Object> customer = new HashMap<>();
        customer.put("CUSTOMER_ID", key);
        customer.put("LEVEL", key);
        customer.put("NICK_NAME", "n");
        assertTrue(receive("vipDayNotice", key, singletonList(customer)));
        // Waits up to 30 × 100 ms (about 3 s), because the set may be filled only after receive
        // has returned.
        for (int i = 0; i < 30 && !redisService.sIsMember("VIP_DAY_SEND_OPENID_LIST_TEMP" + key, key); i++) {
            Thread.sleep(100);
        }
        assertTrue(redisService.sIsMember("VIP_DAY_SEND_OPENID_LIST_TEMP" + key, key));
    }

    @Test
    public void aVipTaskWithoutRewardsIsFinished() {
        jdbc.update("INSERT INTO mall_vip_tasks (id, task_name) VALUES (?, 'charge')", key);
        // The relation starts with is_finished '0', and "1" is expected after the message.
        jdbc.update("INSERT INTO mall_vip_tasks_relation (id, customer_id, task_id, task_name, is_finished) VALUES (?, ?, ?, 'charge', '0')", key, key, key);
        Map<String, Object> body = new HashMap<>();
        body.put("userId", key);
        body.put("taskId", key);
        assertTrue(receive("finishVipTask", key, body));
        assertEquals("1", jdbc.queryForObject("SELECT is_finished FROM mall_vip_tasks_relation WHERE id = ?", String.class, key));
    }

    @Test
    public void planNoticeIsConsumed() {
        Map<String, Object> body = new HashMap<>();
        body.put("orderMainNo", key);
        body.put("orderNo", key);
        // An empty editHistoryId is part of the body the plan listener is given.
        body.put("editHistoryId", "");
        assertTrue(receive("OrderPlanNotice", key, body));
    }
}
