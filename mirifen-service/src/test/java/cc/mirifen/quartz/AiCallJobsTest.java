/*
 * Runs the three AI outbound-call jobs and checks, through the list run returns, that each one
 * makes exactly one expected baseservice call.
 */
package cc.mirifen.quartz;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import cc.mirifen.ServiceApplication;
import cc.mirifen.mall.service.quartz.job.AiCallSyncOrderDataJob;
import cc.mirifen.mall.service.quartz.job.AiCallSyncOrderJob;
import cc.mirifen.mall.service.quartz.job.AiCallTelJob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/** AI outbound-call jobs: each asks baseservice for its step. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class AiCallJobsTest extends JobTestBase {

    @Test
    public void eachJobAsksBaseserviceForItsStep() throws Exception {
        // Each expected list holds one Class#method entry. Any extra call, or a different one,
        // fails the comparison.
        assertEquals(asList("BaseServiceInvoke#syncOrderDataEveryFiveMinite()"), run(AiCallSyncOrderDataJob.class));
        assertEquals(asList("BaseServiceInvoke#syncOrderEveryFiveMinite()"), run(AiCallSyncOrderJob.class));
        assertEquals(asList("BaseServiceInvoke#makeTheCallEveryFiveMinite()"), run(AiCallTelJob.class));
    }
}
