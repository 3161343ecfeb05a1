/*
 * Checks two order jobs whose only work is a Feign call to the mall, which is down, so the
 * fallback answers. Splitting lets the fallback's error fail the run. Planning runs to the end
 * with its one call recorded.
 */
package cc.mirifen.quartz;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import cc.mirifen.ServiceApplication;
import cc.mirifen.mall.service.quartz.job.OrderPlanJob;
import cc.mirifen.mall.service.quartz.job.SourceOrderSpliteJob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * quartz-order: split source orders and run order plans, both on the mall over Feign (its fallback answers here).
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class OrderSplitAndPlanJobsTest extends JobTestBase {

    @Test
    public void splitFailsTheRunWithTheFallbacksError() throws Exception {
        // The root cause failure() finds is the message thrown by the split fallback.
        assertEquals("spliteSourceOrder服务调不通了", failure(SourceOrderSpliteJob.class));
    }

    @Test
    public void planSwallowsTheFallbacksError() throws Exception {
        // run returns normally with just the one execPlan command logged, so the job does not pass
        // the error on.
        assertEquals(asList("OrderPlanApiInvoke#execPlan(Date)"), run(OrderPlanJob.class));
    }
}
