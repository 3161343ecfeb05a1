/*
 * Runs staff-related quartz jobs and checks either the calls they make or a database row. For the
 * sync and portal jobs, run returns the invoked client methods as Class#method(parameter types),
 * and the tests compare that list in order. The DingTalk test seeds a mall_user row under a
 * per-instance key, which clean deletes after each test.
 */
package cc.mirifen.quartz;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cc.mirifen.ServiceApplication;
import cc.mirifen.mall.service.quartz.job.PortalMessageJob;
import cc.mirifen.mall.service.quartz.job.SysUserDingdingIdSyncJob;
import cc.mirifen.mall.service.quartz.job.SysUserSyncJob;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/** quartz-staff: staff sync through baseservice and DingTalk, portal messages. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class StaffJobsTest extends JobTestBase {

    private final String key = "t6" + System.nanoTime();

    @After
    public void clean() {
        jdbc.update("DELETE FROM mall_user WHERE user_id = ?", key);
    }

    @Test
    public void userSyncRunsEachBaseserviceStep() throws Exception {
        // Eight calls in exactly this order; syncLeaveStaff is the only one that takes an
        // argument.
        assertEquals(asList("BaseServiceInvoke#syncDeptStaff()", "BaseServiceInvoke#syncLeaveStaff(String)", "BaseServiceInvoke#autoAddClassUser()",
                "BaseServiceInvoke#autoComputeEvalResult()", "BaseServiceInvoke#createUserPeriodBatch()", "BaseServiceInvoke#batchCreateValues()",
                "BaseServiceInvoke#syncCoolCollegeData()", "BaseServiceInvoke#batchSumScore()"), run(SysUserSyncJob.class));
    }

    @Test
    public void usersGetNoDingTalkIdWhileDingTalkCannotListItsUsers() throws Exception {
        // An active user (status 1) with no dingding_id.
        jdbc.update("INSERT INTO mall_user (user_id, user_nick, status) VALUES (?, ?, 1)", key, key);
        run(SysUserDingdingIdSyncJob.class);
        assertNull(jdbc.queryForObject("SELECT dingding_id FROM mall_user WHERE user_id = ?", String.class, key));
    }

    @Test
    public void portalMessagesAreFetchedThenPushed() throws Exception {
        // The data fetch must come before the push.
        assertEquals(asList("BaseServiceInvoke#invokeApiData(String,String)", "BaseServiceInvoke#pushMessageToDingding()"), run(PortalMessageJob.class));
    }
}
