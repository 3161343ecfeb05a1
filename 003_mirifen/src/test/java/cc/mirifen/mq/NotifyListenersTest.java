package cc.mirifen.mq;

import static java.util.Collections.singletonList;
import static java.util.Collections.singletonMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

    private final String key = "t6" + System.nanoTime();

    @After
    public void clean() {
        jdbc.update("DELETE FROM mall_vip_tasks_relation WHERE customer_id = ?", key);
        jdbc.update("DELETE FROM mall_vip_tasks WHERE id = ?", key);
        redisService.delete("VIP_DAY_SEND_OPENID_LIST_TEMP" + key);
    }

    private Map<String, Object> notice(String action, Object list) {
        Map<String, Object> notice = new HashMap<>();
        notice.put("action", action);
        notice.put("list", list);
        return notice;
    }

    @Test
    public void templateNoticesWithNothingToSendAreConsumedAndOnesWithoutConfigComeAgain() {
        for (String tag : new String[] {"templeteMessageSend", "pushTaskAction"}) {
            assertTrue(tag, receive(tag, key, notice(key, new ArrayList<>())));
            assertFalse(tag, receive(tag, key, notice(key, singletonList(singletonMap("CUSTOMER_ID", key)))));
        }
    }

    @Test
    public void vipDayNoticeMarksTheCustomerAsNotifiedToday() throws Exception {
        Map<String, Object> customer = new HashMap<>();
        customer.put("CUSTOMER_ID", key);
        customer.put("LEVEL", key);
        customer.put("NICK_NAME", "n");
        assertTrue(receive("vipDayNotice", key, singletonList(customer)));
        for (int i = 0; i < 30 && !redisService.sIsMember("VIP_DAY_SEND_OPENID_LIST_TEMP" + key, key); i++) {
            Thread.sleep(100);
        }
        assertTrue(redisService.sIsMember("VIP_DAY_SEND_OPENID_LIST_TEMP" + key, key));
    }

    @Test
    public void aVipTaskWithoutRewardsIsFinished() {
        jdbc.update("INSERT INTO mall_vip_tasks (id, task_name) VALUES (?, 'charge')", key);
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
        body.put("editHistoryId", "");
        assertTrue(receive("OrderPlanNotice", key, body));
    }
}
