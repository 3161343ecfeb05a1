package cc.mirifen.quartz;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ServiceApplication;
import cc.mirifen.mall.service.quartz.job.NeedAddPhoneJob;
import cc.mirifen.mall.service.quartz.job.NeedAddPhoneKefuAgainJob;
import cc.mirifen.mall.service.quartz.job.NeedAddPhoneKefuJob;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/** quartz-qywx "need to add phone": service-staff counters, the 14-day second round, the DingTalk notice. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class NeedAddPhoneJobsTest extends JobTestBase {

    private final String key = "t6" + System.nanoTime();

    @After
    public void clean() {
        jdbc.update("DELETE FROM qi_ye_wei_xin_need_add_phone_kefu WHERE kefu_id = ?", key);
        jdbc.update("DELETE FROM qi_ye_wei_xin_need_add_phone WHERE mobile = ?", key);
        jdbc.update("DELETE FROM mall_user WHERE user_name = ?", key);
    }

    private int phones() {
        return jdbc.queryForObject("SELECT COUNT(*) FROM qi_ye_wei_xin_need_add_phone WHERE mobile = ?", Integer.class, key);
    }

    @Test
    public void serviceStaffCountersStartAgainFromZero() throws Exception {
        jdbc.update("INSERT INTO qi_ye_wei_xin_need_add_phone_kefu (kefu_id, current_count) VALUES (?, 7)", key);
        run(NeedAddPhoneKefuJob.class);
        assertEquals(0, (int) jdbc.queryForObject("SELECT current_count FROM qi_ye_wei_xin_need_add_phone_kefu WHERE kefu_id = ?", Integer.class, key));
    }

    @Test
    public void aMobileOfFourteenDaysAgoIsNotQueuedAgainWhileTheMallCannotTellIfItWasAdded() throws Exception {
        jdbc.update("INSERT INTO qi_ye_wei_xin_need_add_phone (mobile, has_add, create_time) VALUES (?, 0, CURDATE() - INTERVAL 14 DAY + INTERVAL 1 HOUR)", key);
        assertEquals("商城服务调不通了", failure(NeedAddPhoneKefuAgainJob.class));
        assertEquals(1, phones());
    }

    @Test
    public void noticeToStaffEndsNormallyWithoutDingTalk() throws Exception {
        jdbc.update("INSERT INTO mall_user (user_id, user_name, dingding_id, status) VALUES (?, ?, 'd1', 1)", key, key);
        jdbc.update("INSERT INTO qi_ye_wei_xin_need_add_phone (mobile, has_add, to_kefu_id, create_time) VALUES (?, 0, ?, NOW())", key, key);
        run(NeedAddPhoneJob.class);
    }
}
