/*
 * Checks the logistics jobs while the mall service cannot be reached. Two jobs must fail with the
 * mall fallback's message, found by failure() at the bottom of the cause chain. The BI route pull
 * must simply complete.
 */
package cc.mirifen.quartz;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ServiceApplication;
import cc.mirifen.mall.service.quartz.job.BIPullRouterJob;
import cc.mirifen.mall.service.quartz.job.LogisticsJob;
import cc.mirifen.mall.service.quartz.job.ReunionSyncCallSFJob;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * quartz-logistics: routes of orders on the way (mall), BI route pull, SF pickups of the reunion plan (mall).
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class LogisticsJobsTest extends JobTestBase {

    /**
     * Unique per test instance, so clean deletes only the order this test inserted.
     */
    private final String no = "LG" + System.nanoTime();

    @After
    public void clean() {
        jdbc.update("DELETE FROM mall_order WHERE order_no = ?", no);
    }

    @Test
    public void routePullOfAnOrderOnTheWayFailsTheRunWhileTheMallIsDown() throws Exception {
        // An order with status 9, a waybill and a pickup time, so the job has an order whose route
        // it must fetch from the mall.
        jdbc.update("INSERT INTO mall_order (order_no, order_main_no, status, waybill_no, pickup_time) VALUES (?, ?, 9, 'SF1', NOW())", no, no);
        // The unreachable mall makes the Feign fallback throw, and its message is the root cause
        // that failure() returns.
        assertEquals("商城服务调不通了", failure(LogisticsJob.class));
    }

    @Test
    public void sfPickupFailsTheRunWithTheFallbacksError() throws Exception {
        assertEquals("商城服务调不通了", failure(ReunionSyncCallSFJob.class));
    }

    @Test
    public void biRoutePullReturnsAtOnce() throws Exception {
        // Passes as long as run returns without throwing.
        run(BIPullRouterJob.class);
    }
}
