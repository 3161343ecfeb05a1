package cc.mirifen.quartz;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import cc.mirifen.ServiceApplication;
import cc.mirifen.mall.service.quartz.job.RefreshVipLevelEverydayJob;
import cc.mirifen.mall.service.quartz.job.UpdateWeixinFollowerCountJob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * quartz-customer: VIP level rebuild (mall) and follower count (WeChat); neither is reachable here, both runs must still end.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class CustomerJobsTest extends JobTestBase {

    @Test
    public void bothSwallowTheirOutsideErrors() throws Exception {
        assertEquals(asList("CustomerInfoInvoke#levelUpEverydayJob()"), run(RefreshVipLevelEverydayJob.class));
        assertEquals(asList(), run(UpdateWeixinFollowerCountJob.class));
    }
}
