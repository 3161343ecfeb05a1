/*
 * Tests the refund jobs. MallOrderRefundJob retries failed pay refunds inside the service, while
 * RefundCsmsQuartzJob and TmallRefundJob reach remote services whose calls run lists in order.
 * Each test's rows share one order number, which clean deletes from all five refund tables.
 */
package cc.mirifen.quartz;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import cc.mirifen.ServiceApplication;
import cc.mirifen.mall.service.quartz.job.ActiveRefundJob;
import cc.mirifen.mall.service.quartz.job.MallOrderRefundJob;
import cc.mirifen.mall.service.quartz.job.RefundCsmsQuartzJob;
import cc.mirifen.mall.service.quartz.job.TmallRefundJob;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * quartz-refund: retry failed pay refunds in-process; CSMS and Tmall refunds over Feign (fallbacks answer here).
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class RefundJobsTest extends JobTestBase {

    private final String no = "RF" + System.nanoTime();

    @After
    public void clean() {
        // Table names are fixed strings joined into the SQL; only the order number is bound.
        for (String table : new String[] {"mall_order_main", "mall_order_pay", "mall_refund_pay_detail", "mall_refund", "mall_refund_detail"}) {
            jdbc.update("DELETE FROM " + table + " WHERE order_main_no = ?", no);
        }
    }

    /**
     * Runs a count query whose single parameter is this test's order number.
     */
    private int count(String sql) {
        return jdbc.queryForObject(sql, Integer.class, no);
    }

    @Test
    public void aFailedWechatRefundIsFiledAgainAndKeptUntilItGoesThrough() throws Exception {
        // A paid order with a total of 10.
        jdbc.update("INSERT INTO mall_order_main (order_main_no, customer_id, status, platform_id, total_amount, create_time) VALUES (?, 't5-customer', 3, 1, 10, NOW())", no);
        // A successful payment of 10 with paytype 2, the same paytype as the first failed refund
        // below.
        jdbc.update("INSERT INTO mall_order_pay (pay_id, order_main_no, paytype_id, pay_subtype_id, issuccess, cash_type, sort, trade_no, payamount)"
                + " VALUES (?, ?, 2, 1, 1, 0, 1, ?, 10)", no, no, no);
        // A failed refund (status 0) of 10 with paytype 2; its id has the suffix -w.
        jdbc.update("INSERT INTO mall_refund_pay_detail (refund_pay_id, order_main_no, order_no, paytype_id, refund_status, really_return_amount, return_amount)"
                + " VALUES (?, ?, ?, 2, 0, 10, 10)", no + "-w", no, no + "-1");
        // A second failed refund, of 5 with paytype 8 and id suffix -b, on the same sub-order.
        jdbc.update("INSERT INTO mall_refund_pay_detail (refund_pay_id, order_main_no, order_no, paytype_id, refund_status, really_return_amount, return_amount)"
                + " VALUES (?, ?, ?, 8, 0, 5, 5)", no + "-b", no, no + "-1");
        run(MallOrderRefundJob.class);
        // Exactly one new refund is filed, with the fixed retry reason and create_source 3.
        assertEquals(1, count("SELECT COUNT(*) FROM mall_refund WHERE order_main_no = ? AND reason = '再次请求退款' AND create_source = 3"));
        // Both details stay at status 0, since neither refund goes through here.
        assertEquals(2, count("SELECT COUNT(*) FROM mall_refund_pay_detail WHERE order_main_no = ? AND refund_status = 0"));
    }

    @Test
    public void csmsRefundIsAskedOfCsms() throws Exception {
        // Only the remote CSMS job call is reached.
        assertEquals(asList("RefundCsmsQuartzInvoke#refundCsmsQuartzJob()"), run(RefundCsmsQuartzJob.class));
    }

    @Test
    public void tmallRefundAsksForTheRefundsOfEachShopWithAToken() throws Exception {
        // The shop list comes first, then one refund query, then the shop's last-update time, in
        // this order.
        assertEquals(asList("RefundCsmsQuartzInvoke#listPlatformInfo(PlatformDTO)", "TmallRefundInvoke#getReceiveRefund(BaseShop)",
                "RefundCsmsQuartzInvoke#updatePlatformLastUpdateTimeByParam(PlatformDTO)"), run(TmallRefundJob.class));
    }

    @Test
    public void activeRefundRuns() throws Exception {
        // Passes as long as the job does not throw.
        run(ActiveRefundJob.class);
    }
}
