package cc.mirifen.quartz;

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

    private final String no = "TM" + System.nanoTime();

    @After
    public void clean() {
        jdbc.update("DELETE FROM message_remain WHERE customer_id = ?", no);
        redisService.sremove("OPENID_UNSEND_IN_REDIS_KEY", no);
    }

    @Test
    public void remainingNoticesAreMarkedPushed() throws Exception {
        jdbc.update("INSERT INTO message_remain (customer_id, nick_name, action, type, status, create_time) VALUES (?, 't5', 't5-action', '1', 1, NOW())", no);
        run(MallOrderMsgMQJob.class);
        assertEquals(Integer.valueOf(2), jdbc.queryForObject("SELECT status FROM message_remain WHERE customer_id = ?", Integer.class, no));
    }

    @Test
    public void noticeToAllTakesTheNamesOutOfRedis() throws Exception {
        redisService.sadd("NAMES_UNSEND_IN_REDIS_KEY", Collections.singletonMap("CUSTOMER_ID", no));
        redisService.sadd("OPENID_UNSEND_IN_REDIS_KEY", no);
        run(PushTemplateMessageToAllJob.class);
        assertEquals(Long.valueOf(0), redisService.sSize("NAMES_UNSEND_IN_REDIS_KEY"));
        assertFalse(redisService.sIsMember("OPENID_UNSEND_IN_REDIS_KEY", no));
    }

    @Test
    public void orderTemplateAnd14DayMessagesEnd() throws Exception {
        run(MallOrderSendMsgJob.class);
        run(ConfirmGoods14DayMessageJob.class);
    }
}
