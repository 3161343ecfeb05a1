/*
 * Tests two payment jobs. BackupWealthData must copy a card's remaining count into
 * mall_wealth_back under today's date and skip a card with nothing left. MallOrderBillJob must
 * finish without a bank configuration.
 */
package cc.mirifen.quartz;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ServiceApplication;
import cc.mirifen.mall.service.quartz.job.BackupWealthData;
import cc.mirifen.mall.service.quartz.job.MallOrderBillJob;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * quartz-payment: back up card balances of the day; CMB bill reconciliation.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class PaymentJobsTest extends JobTestBase {

    /**
     * Unique per test; the second card uses the suffix -0, and clean removes both ids from both
     * tables.
     */
    private final String card = "PC" + System.nanoTime();

    @After
    public void clean() {
        jdbc.update("DELETE FROM prepay_card WHERE card_id IN (?, ?)", card, card + "-0");
        jdbc.update("DELETE FROM mall_wealth_back WHERE card_id IN (?, ?)", card, card + "-0");
    }

    @Test
    public void backsUpCardsWithARemainderUnderTodaysDate() throws Exception {
        // Status 2 with 3 remaining, so it is expected in the backup.
        jdbc.update("INSERT INTO prepay_card (card_id, status, remain_count, card_type, belong_customer_id, sale_value) VALUES (?, 2, 3, 1, 't5-customer', 30)", card);
        // Status 4 with 0 remaining, so it is expected to be left out.
        jdbc.update("INSERT INTO prepay_card (card_id, status, remain_count, card_type) VALUES (?, 4, 0, 1)", card + "-0");
        run(BackupWealthData.class);
        // back_date is compared with today as eight digits, year then month then day;
        // queryForObject fails if the row is absent.
        assertEquals(Integer.valueOf(3), jdbc.queryForObject("SELECT remain_count FROM mall_wealth_back WHERE card_id = ? AND back_date = DATE_FORMAT(NOW(), '%Y%m%d')", Integer.class, card));
        assertEquals(Integer.valueOf(0), jdbc.queryForObject("SELECT COUNT(*) FROM mall_wealth_back WHERE card_id = ?", Integer.class, card + "-0"));
    }

    @Test
    public void billReconciliationRunsWithoutABankConfiguration() throws Exception {
        // Passes as long as the job does not throw.
        run(MallOrderBillJob.class);
    }
}
