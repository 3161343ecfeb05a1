/*
 * Runs the coupon jobs. The resend job deletes send logs older than a week at most once a day,
 * using a date-keyed Redis marker, and leaves a failed resend pending. The monthly job marks a
 * recent buyer as sent on another thread. The expiry notice fails while the mall is unreachable.
 */
package cc.mirifen.quartz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import cc.mirifen.ServiceApplication;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.mall.service.quartz.job.AutoSendCashticketJob;
import cc.mirifen.mall.service.quartz.job.CashExpireNoticeJob;
import cc.mirifen.mall.service.quartz.job.CashticketLogJob;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * quartz-coupon: monthly coupons to recent buyers, expiry notices (mall), resend of pending coupons with a daily log purge.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class CouponJobsTest extends JobTestBase {

    @Autowired
    private RedisService redisService;

    /**
     * Rows in all three tables are tied to this customer id, so clean removes exactly them.
     */
    private final String customer = "CP" + System.nanoTime();

    @After
    public void clean() {
        jdbc.update("DELETE FROM cashticket_send_log WHERE customer_id = ?", customer);
        jdbc.update("DELETE FROM mall_order_main WHERE customer_id = ?", customer);
        jdbc.update("DELETE FROM cash_ticket_month_send_customer WHERE customer_id = ?", customer);
    }

    private int logs(String where) {
        // The condition is concatenated as SQL text; only the customer is bound.
        return jdbc.queryForObject("SELECT COUNT(*) FROM cashticket_send_log WHERE customer_id = ? AND " + where, Integer.class, customer);
    }

    @Test
    public void resendPurgesOldLogsOnceADayAndKeepsAFailedResendPending() throws Exception {
        // The marker key carries today's date. Deleting it first makes this run perform the purge,
        // whatever earlier runs did today.
        String key = DateUtils.date() + ":deleteCoupon";
        redisService.delete(key);
        // Eight days old, so it falls under the purge and must be gone afterwards.
        jdbc.update("INSERT INTO cashticket_send_log (customer_id, bind_code, status, create_time) VALUES (?, 'old', 0, NOW() - INTERVAL 8 DAY)", customer);
        // The bind code points at no activity, so the resend cannot succeed and the row must keep
        // status 0.
        jdbc.update("INSERT INTO cashticket_send_log (customer_id, bind_code, status, message, create_time) VALUES (?, ?, 0, '', NOW())", customer, "t5-no-such-active");
        run(CashticketLogJob.class);
        assertEquals(0, logs("bind_code = 'old'"));
        assertNotNull(redisService.get(key));
        assertEquals(1, logs("status = 0 AND bind_code = 't5-no-such-active'"));
    }

    @Test
    public void monthlyCouponsQueueRecentBuyersAndMarkThemSent() throws Exception {
        jdbc.update("INSERT INTO mall_order_main (order_main_no, customer_id, status, platform_id, create_time, pay_time) VALUES (?, ?, 3, 1, NOW(), NOW())", customer, customer);
        run(AutoSendCashticketJob.class);
        // The fixed bind code is the one the monthly job is expected to record.
        String sql = "SELECT COUNT(*) FROM cash_ticket_month_send_customer WHERE customer_id = ? AND bind_code = '1610155593754087425' AND status = 1";
        int sent = 0;
        // The marking happens on another thread, so this polls every 500 ms for up to 60 tries,
        // about 30 seconds.
        for (int i = 0; i < 60 && sent == 0; i++) {
            Thread.sleep(500);
            sent = jdbc.queryForObject(sql, Integer.class, customer);
        }
        assertEquals(1, sent);
    }

    @Test
    public void expiryNoticeFailsTheRunWhileTheMallIsDown() throws Exception {
        assertEquals("商城服务调不通了", failure(CashExpireNoticeJob.class));
    }
}
