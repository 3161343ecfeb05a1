/*
 * Checks the SMS and message jobs against real tables. A helper seeds an enabled activity whose
 * window contains now, plus its push property. Each test adds tasks or reservations under the same
 * per-instance number and asserts how the job changed them. The last test only requires the jobs
 * that depend on unreachable services to finish, and fixes the one Feign call made by the new-user
 * gift order job.
 */
package cc.mirifen.quartz;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import cc.mirifen.ServiceApplication;
import cc.mirifen.mall.service.quartz.job.ConfirmOrderSmsJob;
import cc.mirifen.mall.service.quartz.job.DailySmsMesageJob;
import cc.mirifen.mall.service.quartz.job.NewUserGiftOrderInfoMesageJob;
import cc.mirifen.mall.service.quartz.job.NewUserGiftSmsMesageJob;
import cc.mirifen.mall.service.quartz.job.OrderDeliverySmsJob;
import cc.mirifen.mall.service.quartz.job.PushCustomerServiceMesageJob;
import cc.mirifen.mall.service.quartz.job.PushDailySmsMesageJob;
import cc.mirifen.mall.service.quartz.job.ReserveMesageJob;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * quartz-message: daily market SMS, reservation reminders and the other activity/order SMS jobs.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class MessageJobsTest extends JobTestBase {

    /**
     * Used as active_no, bind_code, para_info, pro_id and customer_id alike, so clean can remove
     * everything by equality.
     */
    private final String no = "MS" + System.nanoTime();

    @After
    public void clean() {
        jdbc.update("DELETE FROM active WHERE active_no = ?", no);
        jdbc.update("DELETE FROM active_property WHERE bind_code = ?", no);
        jdbc.update("DELETE FROM task_sms_message WHERE para_info = ?", no);
        jdbc.update("DELETE FROM active_reserve WHERE pro_id = ?", no);
        jdbc.update("DELETE FROM customer WHERE customer_id = ?", no);
    }

    /** An enabled activity of the type with an every-day push rule. */
    private void activity(int type) {
        // The window runs from one day before now to one day after, and status is 1, so the
        // activity counts as running whenever the job looks.
        jdbc.update("INSERT INTO active (active_no, active_name, active_type, bind_code, platform_id, status, begin_time, end_time)"
                + " VALUES (?, 't5', ?, ?, 1, 1, NOW() - INTERVAL 1 DAY, NOW() + INTERVAL 1 DAY)", no, type, no);
        // Bound to the same code as the activity, so the property belongs to it.
        jdbc.update("INSERT INTO active_property (bind_code, property_key, property_value, property_remark, status) VALUES (?, '1', '每天', '2', 1)", no);
    }

    @Test
    public void dailySmsMarksTodaysTasksPushedAndDropsMaskedNumbers() throws Exception {
        activity(32);
        // Two pending tasks of type 1 created now: one plain mobile and one containing asterisks.
        jdbc.update("INSERT INTO task_sms_message (mobile, para_info, status, type, create_time) VALUES ('13800000000', ?, 0, 1, NOW()), ('138****0000', ?, 0, 1, NOW())", no, no);
        run(DailySmsMesageJob.class);
        // GROUP_CONCAT over what remains returns only the plain number, so the masked row must
        // have been deleted, not merely skipped.
        assertEquals("13800000000", jdbc.queryForObject("SELECT GROUP_CONCAT(mobile) FROM task_sms_message WHERE para_info = ?", String.class, no));
        // queryForObject needs exactly one row, so exactly one task reached status 1, and it must
        // carry a msg_id.
        assertNotNull(jdbc.queryForObject("SELECT msg_id FROM task_sms_message WHERE para_info = ? AND status = 1", String.class, no));
    }

    @Test
    public void dailySmsPushesEveryPageOfTodaysTasks() throws Exception {
        activity(32);
        // seq_1_to_201 yields one row per number from 1 to 201, giving 201 distinct mobiles from
        // 13900000001 to 13900000201.
        jdbc.update("INSERT INTO task_sms_message (mobile, para_info, status, type, create_time)"
                + " SELECT CONCAT('1390000', LPAD(seq, 4, '0')), ?, 0, 1, NOW() FROM seq_1_to_201", no);
        run(DailySmsMesageJob.class);
        // No task may stay at status 0; the job has to push every one of the 201 tasks, however
        // many it takes per batch.
        assertEquals(Integer.valueOf(0), jdbc.queryForObject("SELECT COUNT(*) FROM task_sms_message WHERE para_info = ? AND status = 0", Integer.class, no));
    }

    @Test
    public void aReminderTheQueueTakesIsMarkedSent() throws Exception {
        // Activity type 28, which the reminder job reads.
        activity(28);
        jdbc.update("INSERT INTO customer (customer_id, nick_name, platform_group_id) VALUES (?, 't5', 1)", no);
        // An unsent reservation (is_send '0') for the seeded customer, created now.
        jdbc.update("INSERT INTO active_reserve (customer_id, pro_id, is_send, create_time) VALUES (?, ?, '0', NOW())", no, no);
        run(ReserveMesageJob.class);
        // The flag switches to '1' once the job hands the reminder on.
        assertEquals("1", jdbc.queryForObject("SELECT is_send FROM active_reserve WHERE pro_id = ?", String.class, no));
    }

    @Test
    public void theOtherMessageJobsEndDespiteTheServicesBeingDown() throws Exception {
        run(PushDailySmsMesageJob.class);
        run(PushCustomerServiceMesageJob.class);
        // This job makes exactly one Feign call, recorded even though the service is down.
        assertEquals(asList("BIOrderDetailInvoke#getCustomerOrderList(Date)"), run(NewUserGiftOrderInfoMesageJob.class));
        run(NewUserGiftSmsMesageJob.class);
        run(ConfirmOrderSmsJob.class);
        run(OrderDeliverySmsJob.class);
    }
}
