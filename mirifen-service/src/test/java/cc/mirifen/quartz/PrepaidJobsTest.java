/*
 * Runs the prepaid-card jobs while the mall service cannot be reached, checking what each job
 * still writes or which remote calls it reaches before failing or finishing. run returns the
 * Invoke methods reached, named as Interface#method(parameter types). failure returns the message
 * that a failing job ends with.
 */
package cc.mirifen.quartz;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import cc.mirifen.ServiceApplication;
import cc.mirifen.mall.service.quartz.job.DataCheckJob;
import cc.mirifen.mall.service.quartz.job.PrePayMessageJob;
import cc.mirifen.mall.service.quartz.job.PrePayOrderPlanJob;
import cc.mirifen.mall.service.quartz.job.PrePayRecommendJob;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quartz.JobExecutionException;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * quartz-prepaid: card owners and plan orders, card messages, recommendations, card status check.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class PrepaidJobsTest extends JobTestBase {

    /**
     * Used as both the card id and the order number that links the card to its order.
     */
    private final String no = "PP" + System.nanoTime();

    @After
    public void clean() {
        jdbc.update("DELETE FROM prepay_card WHERE card_id = ?", no);
        jdbc.update("DELETE FROM mall_order_main WHERE order_main_no = ?", no);
    }

    @Test
    public void planOrdersFixTheCardOwnerFirstThenFailWhileTheMallIsDown() throws Exception {
        // An order owned by t5-owner; the card below points at it but has an empty owner.
        jdbc.update("INSERT INTO mall_order_main (order_main_no, customer_id, status, platform_id, create_time) VALUES (?, 't5-owner', 3, 1, NOW())", no);
        jdbc.update("INSERT INTO prepay_card (card_id, status, remain_count, order_main_no, belong_customer_id) VALUES (?, 2, 3, ?, '')", no, no);
        // The job ends with the mall-down message, yet the next check finds the owner already
        // copied onto the card, so that step is done and kept before the mall is asked.
        assertEquals("商城服务调不通了", failure(PrePayOrderPlanJob.class));
        assertEquals("t5-owner", jdbc.queryForObject("SELECT belong_customer_id FROM prepay_card WHERE card_id = ?", String.class, no));
    }

    @Test
    public void statusCheckSwallowsTheSmsFallbackForAnInconsistentCard() throws Exception {
        // Status 4 while 2 uses remain is the inconsistent state the check looks for.
        jdbc.update("INSERT INTO prepay_card (card_id, status, remain_count) VALUES (?, 4, 2)", no);
        // Only the SMS send is reached, and the job still ends normally.
        assertEquals(asList("SmsInvoke#send(String,String)"), run(DataCheckJob.class));
    }

    @Test
    public void messagesFailTheRunWhileTheMallIsDownAndRecommendationsSwallowTheFallbacksErrors() throws Exception {
        // PrePayMessageJob has to throw JobExecutionException with exactly this message.
        try {
            run(PrePayMessageJob.class);
            fail("PrePayMessageJob did not fail");
        } catch (JobExecutionException e) {
            assertEquals("prepay message push failed", e.getMessage());
        }
        // The recommendation job reaches only getCanRecommendOrder and ends without throwing.
        assertEquals(asList("BIOrderDetailInvoke#getCanRecommendOrder()"), run(PrePayRecommendJob.class));
    }
}
