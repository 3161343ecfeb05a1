/*
 * Checks which Feign commands each marketing job issues. run returns the Hystrix command keys
 * executed on the test thread, in order, so each assertion fixes both how many calls a job makes
 * and their sequence. The results do not depend on the remote services answering.
 */
package cc.mirifen.quartz;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import cc.mirifen.ServiceApplication;
import cc.mirifen.mall.service.quartz.job.RealTimeMarketTaskJob;
import cc.mirifen.mall.service.quartz.job.ShanghaiTuangouAiCallJob;
import cc.mirifen.mall.service.quartz.job.ShanghaiTuangouSmsJob;
import cc.mirifen.mall.service.quartz.job.TaskPushAICallJob;
import cc.mirifen.mall.service.quartz.job.ToolsJob;
import cc.mirifen.mall.service.quartz.job.UserGroupJob;
import cc.mirifen.mall.service.quartz.job.UserGrouJob;
import cc.mirifen.utils.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/** Marketing tasks pushed to baseservice/tools. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class MarketingJobsTest extends JobTestSupport {

    @Test
    public void eachJobPushesItsTasks() throws Exception {
        // Exactly one real-time push, with no further calls.
        assertEquals(asList("RealTimeTaskInvoke#pushRealTimeTaskByType(int)"), run(RealTimeMarketTaskJob.class));
        String push = "TaskMessageInvoke#pushTask(Integer)";
        // This job calls pushTask four times in one run.
        assertEquals(asList(push, push, push, push), run(TaskPushAICallJob.class));
        assertEquals(asList("TaskMessageInvoke#pullUserToRedis()"), run(UserGrouJob.class));
        assertEquals(asList("TaskMessageInvoke#updateAllGroupNum()"), run(UserGroupJob.class));
        // Written out literally, but it is the same command key as push, called once.
        assertEquals(asList("TaskMessageInvoke#pushTask(Integer)"), run(ShanghaiTuangouSmsJob.class));
        assertEquals(asList(push), run(ShanghaiTuangouAiCallJob.class));
    }

    @Test
    public void toolsJobRunsTheSubscriptionOnlyOnTenthMinutes() throws Exception {
        // Decides the expected list from the current minute, read just before the job runs.
        boolean tenth = DateUtil.getCurrentMinute() % 10 == 0;
        // At a minute divisible by ten, for example :30, the subscription call comes before
        // goNotice; at :31 only goNotice is expected.
        assertEquals(tenth ? asList("ToolsInvoke#subScribeJob()", "ToolsInvoke#goNotice(Date)") : asList("ToolsInvoke#goNotice(Date)"), run(ToolsJob.class));
    }
}
