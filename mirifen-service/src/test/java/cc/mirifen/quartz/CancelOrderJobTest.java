/*
 * Checks that CancelOrderJob cancels only unpaid orders created more than ten minutes ago and
 * records each attempt. unpaidOrder seeds an order with an unsuccessful payment row, status and
 * cancelCount read the results, and clean deletes the rows in all three tables after each test.
 */
package cc.mirifen.quartz;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ServiceApplication;
import cc.mirifen.mall.service.quartz.job.CancelOrderJob;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * quartz-order: cancel unpaid orders older than ten minutes (CancelOrderJob, in-process).
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class CancelOrderJobTest extends JobTestBase {

    private final String old = "CO" + System.nanoTime();
    /**
     * A second nanoTime call gives a different value, so the two orders never share an order
     * number.
     */
    private final String young = "CY" + System.nanoTime();

    @After
    public void clean() {
        for (String table : new String[] {"mall_order_main", "mall_order_pay", "mall_order_record"}) {
            // Table names cannot be bound as parameters, so they are concatenated; only the two
            // order numbers are bound.
            jdbc.update("DELETE FROM " + table + " WHERE order_main_no IN (?, ?)", old, young);
        }
    }

    private void unpaidOrder(String no, int minutesAgo) {
        // Status 1 with a create time set minutes in the past. The interval is bound, so each test
        // chooses the order's age.
        jdbc.update("INSERT INTO mall_order_main (order_main_no, customer_id, status, order_source, platform_id, create_time)"
                + " VALUES (?, 't5-customer', 1, 1, 1, NOW() - INTERVAL ? MINUTE)", no, minutesAgo);
        // The payment row has issuccess 0, so the order counts as unpaid.
        jdbc.update("INSERT INTO mall_order_pay (pay_id, order_main_no, paytype_id, pay_subtype_id, issuccess, cash_type, sort, trade_no)"
                + " VALUES (?, ?, 2, 1, 0, 0, 1, ?)", no, no, no);
    }

    private int status(String no) {
        return jdbc.queryForObject("SELECT status FROM mall_order_main WHERE order_main_no = ?", Integer.class, no);
    }

    private Integer cancelCount(String no) {
        // MAX over no rows yields SQL NULL, so this returns null for an order the job never tried.
        return jdbc.queryForObject("SELECT MAX(cancel_count) FROM mall_order_record WHERE order_main_no = ?", Integer.class, no);
    }

    @Test
    public void cancelsOnlyOrdersPastTenMinutesAndCountsEachTry() throws Exception {
        // Worked out: 20 minutes is past the ten-minute limit and 7 is not, so only the old order
        // drops to status 0 and gets a count of 1.
        unpaidOrder(old, 20);
        unpaidOrder(young, 7);
        run(CancelOrderJob.class);
        assertEquals(0, status(old));
        assertEquals(Integer.valueOf(1), cancelCount(old));
        assertEquals(1, status(young));
        assertEquals(null, cancelCount(young));
    }

    @Test
    public void aFailedCancelIsCountedAgainOnTheNextRun() throws Exception {
        unpaidOrder(old, 20);
        // Without its payment row the cancel fails. Two runs leave status 1 and raise cancel_count
        // to 2, one for each attempt.
        jdbc.update("DELETE FROM mall_order_pay WHERE order_main_no = ?", old);
        run(CancelOrderJob.class);
        run(CancelOrderJob.class);
        assertEquals(1, status(old));
        assertEquals(Integer.valueOf(2), cancelCount(old));
    }
}
