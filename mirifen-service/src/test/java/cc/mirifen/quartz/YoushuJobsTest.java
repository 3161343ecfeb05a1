/*
 * Runs the two youshu quartz jobs and checks how each ends. The visit job must fail, and failure
 * returns its error message. The order-sum job must complete, and its run returns the single
 * client call it made.
 */
package cc.mirifen.quartz;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import cc.mirifen.ServiceApplication;
import cc.mirifen.mall.service.quartz.job.CustomerVisiteJob;
import cc.mirifen.mall.service.quartz.job.YoushuOrderSumJob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * quartz-youshu: visits and order sums reported through the mall (its fallback answers here).
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class YoushuJobsTest extends JobTestBase {

    @Test
    public void visitsFailTheRunAndOrderSumsSwallowTheFallbacksError() throws Exception {
        // Compared as exact text.
        assertEquals("商城服务调不通了", failure(CustomerVisiteJob.class));
        assertEquals(asList("YouShuOrderApiInvoke#addOrderSum(Date)"), run(YoushuOrderSumJob.class));
    }
}
