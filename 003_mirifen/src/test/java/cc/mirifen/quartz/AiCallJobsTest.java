package cc.mirifen.quartz;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ServiceApplication;
import cc.mirifen.mall.service.quartz.job.AiCallSyncOrderDataJob;
import cc.mirifen.mall.service.quartz.job.AiCallSyncOrderJob;
import cc.mirifen.mall.service.quartz.job.AiCallTelJob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/** AI outbound-call jobs: baseservice's fallback error is not caught, so the scheduler sees the job fail. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class AiCallJobsTest extends JobTestBase {

    @Test
    public void eachJobFailsWithBaseservicesError() throws Exception {
        assertEquals("baseservice服务调不通了", failure(AiCallSyncOrderDataJob.class));
        assertEquals("baseservice服务调不通了", failure(AiCallSyncOrderJob.class));
        assertEquals("baseservice服务调不通了", failure(AiCallTelJob.class));
    }
}
