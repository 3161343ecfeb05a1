/*
 * Runs the activity-related Quartz jobs and one sale-handle check against seeded rows, then reads
 * back their database effects. One nanoTime value fills the activity number, bind code, customer,
 * collage, draw and order ids, and clean deletes by it after each test. The lucky-draw tests vary
 * prize mode, count, condition and subscription totals, then count winners by prize_id.
 */
package cc.mirifen.quartz;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ServiceApplication;
import cc.mirifen.active.entity.active.ActivePvEntity;
import cc.mirifen.active.iservice.active.ActivePvInterface;
import cc.mirifen.active.service.sales.ActiveSaleHandle;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.service.quartz.job.ActiveCheckinRemind;
import cc.mirifen.mall.service.quartz.job.AutoGenerateActiveJob;
import cc.mirifen.mall.service.quartz.job.CollageJob;
import cc.mirifen.mall.service.quartz.job.LuckyJob;
import cc.mirifen.mall.service.quartz.job.MamaActiveImportJob;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quartz.JobExecutionException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * quartz-activity: next period of periodic activities, lottery draw, expired collages, check-in reminders, mama invites.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class ActivityJobsTest extends JobTestBase {

    /**
     * Used both as an id and as a bind code, so a single value ties the activity, draw, collage,
     * invite and order rows to one test.
     */
    private final String no = "AC" + System.nanoTime();
    @Autowired
    private ActivePvInterface activePvService;
    /**
     * Spring fills a Map of this type with every ActiveSaleHandle bean, keyed by bean name. The
     * last test looks handles up by those names.
     */
    @Autowired
    private Map<String, ActiveSaleHandle> saleHandles;

    @After
    public void clean() {
        // The remark match also removes the next-period activity the job generates, whose remark
        // contains this number.
        jdbc.update("DELETE FROM active WHERE active_no = ? OR remark LIKE ?", no, "%" + no + "%");
        jdbc.update("DELETE FROM customer WHERE customer_id = ?", no);
        jdbc.update("DELETE FROM collage WHERE id = ?", no);
        jdbc.update("DELETE FROM collage_detail WHERE collage_id = ?", no);
        jdbc.update("DELETE FROM active_lucky_draw WHERE id = ?", no);
        jdbc.update("DELETE FROM active_lucky_draw_prize WHERE lucky_draw_id = ?", no);
        jdbc.update("DELETE FROM active_lucky_draw_user WHERE lucky_draw_id = ?", no);
        jdbc.update("DELETE FROM active_lucky_draw_condition WHERE prize_condition = ?", no);
        jdbc.update("DELETE FROM active_reserve WHERE pro_id = ?", no);
        jdbc.update("DELETE FROM qy_invite WHERE customer_id = ?", no);
        jdbc.update("DELETE FROM active_invite_detail WHERE customer_id = ?", no);
        // With the trailing wildcard, any QR code whose name begins with the number is removed,
        // not just the seeded one.
        jdbc.update("DELETE FROM active_qrcode WHERE qrcode_name LIKE ?", no + "%");
        jdbc.update("DELETE FROM active_pv WHERE bind_code = ?", no);
        jdbc.update("DELETE FROM active_property WHERE bind_code = ?", no);
        jdbc.update("DELETE FROM mall_order WHERE order_main_no = ?", no);
        jdbc.update("DELETE FROM mall_order_main WHERE order_main_no = ?", no);
    }

    /**
     * The begin and end expressions are spliced into the SQL as text, so callers pass SQL date
     * expressions, not values. The row is an active activity of type 1 with this number as both
     * activity number and bind code.
     */
    private void active(String beginAndEnd, int isPeriod) {
        jdbc.update("INSERT INTO active (active_no, active_name, active_type, bind_code, platform_id, platform_group_id, status, is_period, begin_time, end_time)"
                + " VALUES (?, 't5', 1, ?, 1, 1, 1, ?, " + beginAndEnd + ")", no, no, isPeriod);
    }

    @Test
    public void aPeriodicActivityEndingTodayGetsItsNextPeriodOnce() throws Exception {
        // The activity began seven days ago and ends today at 01:00. Running the job twice and
        // then using queryForMap, which requires exactly one row, checks that only one next period
        // exists.
        active("CURDATE() - INTERVAL 7 DAY, CURDATE() + INTERVAL 1 HOUR", 1);
        run(AutoGenerateActiveJob.class);
        run(AutoGenerateActiveJob.class);
        Map<String, Object> next = jdbc.queryForMap("SELECT begin_time, end_time FROM active WHERE remark LIKE ?", "%" + no + "%");
        // Worked out: the next period starts at the old end, today 01:00, and ends seven days
        // later at 01:00. The original is then marked is_period 2.
        assertEquals(jdbc.queryForObject("SELECT CURDATE() + INTERVAL 1 HOUR", Object.class).toString(), next.get("begin_time").toString());
        assertEquals(jdbc.queryForObject("SELECT CURDATE() + INTERVAL 7 DAY + INTERVAL 1 HOUR", Object.class).toString(), next.get("end_time").toString());
        assertEquals(Integer.valueOf(2), jdbc.queryForObject("SELECT is_period FROM active WHERE active_no = ?", Integer.class, no));
    }

    /** the next period gets its own copy of the activity's QR code */
    @Test
    public void theNextPeriodGetsACopyOfTheQrCode() throws Exception {
        active("CURDATE() - INTERVAL 7 DAY, CURDATE() + INTERVAL 1 HOUR", 1);
        // A type-2 QR code bound to the activity. The join then counts the QR codes that belong to
        // the generated activity, expecting exactly one.
        jdbc.update("INSERT INTO active_qrcode (active_no, active_type, bind_code, qrcode_name) VALUES (?, 2, ?, ?)", no, no, no);
        run(AutoGenerateActiveJob.class);
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM active_qrcode q JOIN active a ON a.active_no = q.active_no WHERE a.remark LIKE ?", Integer.class, "%" + no + "%"));
    }

    private int drawStatus() {
        return jdbc.queryForObject("SELECT status FROM active_lucky_draw WHERE id = ?", Integer.class, no);
    }

    @Test
    public void theDrawGivesThePrizeToASubscriberAndCloses() throws Exception {
        // The draw window lies in 2000, so it has already ended. Status 0 leaves it open for
        // LuckyJob.
        jdbc.update("INSERT INTO active_lucky_draw (id, bind_code, status, period, begin_time, end_time) VALUES (?, ?, 0, 1, '2000-01-01', '2000-01-02')", no, no);
        // The prize id equals the draw id, so a user row's prize_id equal to the number identifies
        // the winner of this prize.
        jdbc.update("INSERT INTO active_lucky_draw_prize (id, lucky_draw_id, level, prize_type, prize_mode, prize_count, prize_name) VALUES (?, ?, 2, 1, 1, 1, 't5')", no, no);
        jdbc.update("INSERT INTO active_lucky_draw_user (lucky_draw_id, bind_code, customer_id, is_used, subscribe_total_count) VALUES (?, ?, 't5-customer', 0, 1)", no, no);
        run(LuckyJob.class);
        // Status 2 is the closed state this test expects after a draw.
        assertEquals(2, drawStatus());
        assertEquals(no, jdbc.queryForObject("SELECT prize_id FROM active_lucky_draw_user WHERE lucky_draw_id = ?", String.class, no));
    }

    /**
     * The timeout fails the test if the draw keeps going instead of finishing while users have
     * zero subscriptions.
     */
    @Test(timeout = 60000)
    public void subscribersWithoutSubscriptionsDoNotHoldUpTheDraw() throws Exception {
        jdbc.update("INSERT INTO active_lucky_draw (id, bind_code, status, period, begin_time, end_time) VALUES (?, ?, 0, 1, '2000-01-01', '2000-01-02')", no, no);
        jdbc.update("INSERT INTO active_lucky_draw_prize (id, lucky_draw_id, level, prize_type, prize_mode, prize_count, prize_name) VALUES (?, ?, 2, 1, 1, 2, 't5')", no, no);
        // Two of the three users have subscribe_total_count 0. With two places, the single-row
        // query shows that only t5-c wins.
        jdbc.update("INSERT INTO active_lucky_draw_user (lucky_draw_id, bind_code, customer_id, is_used, subscribe_total_count) VALUES (?, ?, 't5-a', 0, 0), (?, ?, 't5-b', 0, 0), (?, ?, 't5-c', 0, 1)",
                no, no, no, no, no, no);
        run(LuckyJob.class);
        assertEquals(2, drawStatus());
        assertEquals("t5-c", jdbc.queryForObject("SELECT customer_id FROM active_lucky_draw_user WHERE lucky_draw_id = ? AND prize_id = ?", String.class, no, no));
    }

    /** a condition prize goes to probability x the matching subscribers, here 4 x 0.5 of its 3 places */
    @Test
    public void aConditionPrizeGoesToItsShareOfTheMatchingSubscribers() throws Exception {
        jdbc.update("INSERT INTO active_lucky_draw_condition (prize_condition, prize_condition_class, num1, num2, probability) VALUES (?, 1, 1, 9, 0.5)", no);
        // The prize row needs the generated condition id, so it is read back by the unique
        // prize_condition value.
        int condition = jdbc.queryForObject("SELECT prize_condition_id FROM active_lucky_draw_condition WHERE prize_condition = ?", Integer.class, no);
        jdbc.update("INSERT INTO active_lucky_draw (id, bind_code, status, period, begin_time, end_time) VALUES (?, ?, 0, 1, '2000-01-01', '2000-01-02')", no, no);
        // Mode 2 with three places. Worked out: 4 matching subscribers × 0.5 gives 2 winners,
        // below the 3 places, so 2 rows are expected.
        jdbc.update("INSERT INTO active_lucky_draw_prize (id, lucky_draw_id, level, prize_type, prize_mode, prize_count, prize_name, prize_condition_id) VALUES (?, ?, 2, 1, 2, 3, 't5', ?)", no, no, condition);
        jdbc.update("INSERT INTO active_lucky_draw_user (lucky_draw_id, bind_code, customer_id, is_used, subscribe_total_count) VALUES (?, ?, 't5-a', 0, 1), (?, ?, 't5-b', 0, 1), (?, ?, 't5-c', 0, 1), (?, ?, 't5-d', 0, 1)",
                no, no, no, no, no, no, no, no);
        run(LuckyJob.class);
        assertEquals(Integer.valueOf(2), jdbc.queryForObject("SELECT COUNT(*) FROM active_lucky_draw_user WHERE lucky_draw_id = ? AND prize_id = ?", Integer.class, no, no));
    }

    /** an all-win prize (mode 3) after a fixed-user prize goes to every subscriber left */
    @Test
    public void anAllWinPrizeGoesToEverySubscriberLeft() throws Exception {
        jdbc.update("INSERT INTO active_lucky_draw (id, bind_code, status, period, begin_time, end_time) VALUES (?, ?, 0, 1, '2000-01-01', '2000-01-02')", no, no);
        // Level 1, mode 1, fixed to user t5-a. Level 2, mode 3, has five places, more than the
        // users left.
        jdbc.update("INSERT INTO active_lucky_draw_prize (id, lucky_draw_id, level, prize_type, prize_mode, prize_count, prize_name, prize_user) VALUES (?, ?, 1, 1, 1, 1, 't5', 't5-a')", no + "-1", no);
        jdbc.update("INSERT INTO active_lucky_draw_prize (id, lucky_draw_id, level, prize_type, prize_mode, prize_count, prize_name) VALUES (?, ?, 2, 1, 3, 5, 't5')", no + "-2", no);
        jdbc.update("INSERT INTO active_lucky_draw_user (lucky_draw_id, bind_code, customer_id, is_used, subscribe_total_count) VALUES (?, ?, 't5-a', 0, 1), (?, ?, 't5-b', 0, 1), (?, ?, 't5-c', 0, 1)",
                no, no, no, no, no, no);
        run(LuckyJob.class);
        assertEquals(no + "-1", jdbc.queryForObject("SELECT prize_id FROM active_lucky_draw_user WHERE lucky_draw_id = ? AND customer_id = 't5-a'", String.class, no));
        // After t5-a takes the fixed prize, t5-b and t5-c remain, so the all-win prize has exactly
        // 2 winners despite its count of 5.
        assertEquals(Integer.valueOf(2), jdbc.queryForObject("SELECT COUNT(*) FROM active_lucky_draw_user WHERE lucky_draw_id = ? AND prize_id = ?", Integer.class, no, no + "-2"));
    }

    @Test
    public void theDrawMarksTheSubscribersReminderSent() throws Exception {
        jdbc.update("INSERT INTO active_lucky_draw (id, bind_code, status, period, begin_time, end_time) VALUES (?, ?, 0, 1, '2000-01-01', '2000-01-02')", no, no);
        jdbc.update("INSERT INTO active_lucky_draw_prize (id, lucky_draw_id, level, prize_type, prize_mode, prize_count, prize_name) VALUES (?, ?, 2, 1, 1, 1, 't5')", no, no);
        jdbc.update("INSERT INTO active_lucky_draw_user (lucky_draw_id, bind_code, customer_id, is_used, subscribe_total_count) VALUES (?, ?, 't5-customer', 0, 1)", no, no);
        // is_send is stored as the string '0', and the assertion expects the string '1'.
        jdbc.update("INSERT INTO active_reserve (customer_id, pro_id, is_send, create_time) VALUES ('t5-customer', ?, '0', NOW())", no);
        run(LuckyJob.class);
        assertEquals("1", jdbc.queryForObject("SELECT is_send FROM active_reserve WHERE pro_id = ?", String.class, no));
    }

    @Test
    public void aDrawWithoutPrizesStaysOpen() throws Exception {
        // Without prize rows the draw stays at status 0.
        jdbc.update("INSERT INTO active_lucky_draw (id, bind_code, status, period, begin_time, end_time) VALUES (?, ?, 0, 1, '2000-01-01', '2000-01-02')", no, no);
        run(LuckyJob.class);
        assertEquals(0, drawStatus());
    }

    @Test
    public void expiredCollagesAreClearedWithTheirMembersBeforeTheNotice() throws Exception {
        active("NOW() - INTERVAL 1 DAY, NOW() + INTERVAL 1 DAY", 0);
        jdbc.update("INSERT INTO customer (customer_id, nick_name, platform_group_id) VALUES (?, 't5', 1)", no);
        // The collage ended a minute ago with status 0, and its member has status 1. The current
        // activity is seeded first so the collage has an activity to refer to.
        jdbc.update("INSERT INTO collage (id, active_no, bind_code, customer_id, status, end_time) VALUES (?, ?, ?, ?, 0, NOW() - INTERVAL 1 MINUTE)", no, no, no, no);
        jdbc.update("INSERT INTO collage_detail (id, collage_id, customer_id, status) VALUES (?, ?, ?, 1)", no, no, no);
        // The failure is caught so the status checks still run. The statuses must already be
        // written before the notice step throws.
        try {
            run(CollageJob.class);
        } catch (JobExecutionException e) {
            // the owner's notice needs the official account's WeChat token, which is not set up here
        }
        // Expected afterwards: collage status 3 and member status 2.
        assertEquals(Integer.valueOf(3), jdbc.queryForObject("SELECT status FROM collage WHERE id = ?", Integer.class, no));
        assertEquals(Integer.valueOf(2), jdbc.queryForObject("SELECT status FROM collage_detail WHERE collage_id = ?", Integer.class, no));
    }

    @Test
    public void mamaInvitesAreRecounted() throws Exception {
        jdbc.update("INSERT INTO qy_invite (bind_code, customer_id, invite_count) VALUES ('t5-mama', ?, 0)", no);
        // Two detail rows against a stored count of 0. The job must recount from the details,
        // giving 2.
        jdbc.update("INSERT INTO active_invite_detail (bind_code, customer_id) VALUES ('t5-mama', ?), ('t5-mama', ?)", no, no);
        run(MamaActiveImportJob.class);
        assertEquals(Integer.valueOf(2), jdbc.queryForObject("SELECT invite_count FROM qy_invite WHERE customer_id = ?", Integer.class, no));
    }

    @Test
    public void checkinRemindersAreHandedOff() throws Exception {
        // No effect is checked; the run must only finish without throwing.
        run(ActiveCheckinRemind.class);
    }

    /** a page view handed over as a record is written on the async thread */
    @Test(timeout = 60000)
    public void aPageViewRecordIsSaved() throws Exception {
        ActivePvEntity pv = new ActivePvEntity();
        pv.setBindCode(no);
        pv.setCustomerId(no);
        activePvService.saveActivePv(pv);
        // The record is written on another thread, so this polls every 100 ms. The test timeout
        // bounds the wait.
        while (jdbc.queryForObject("SELECT COUNT(*) FROM active_pv WHERE bind_code = ?", Integer.class, no) == 0) {
            Thread.sleep(100);
        }
    }

    /** with orderNum other than 0 a customer who has paid before may order, as the cart let him (user cut and super VIP) */
    @Test
    public void anActivityNotOnlyForNewCustomersTakesTheOrderOfAPayingOne() {
        active("NOW() - INTERVAL 1 DAY, NOW() + INTERVAL 1 DAY", 0);
        // orderNum 1 together with a status-3 order makes this customer one who has paid before.
        jdbc.update("INSERT INTO active_property (bind_code, property_key, property_value) VALUES (?, 'orderNum', '1')", no);
        jdbc.update("INSERT INTO mall_order_main (order_main_no, customer_id) VALUES (?, ?)", no, no);
        jdbc.update("INSERT INTO mall_order (order_no, order_main_no, status) VALUES (?, ?, 3)", no, no);
        for (String handle : new String[]{"userCutHandle", "activeType_53"}) {
            // The handle's bean name is the assertion message, so a failure says which handle
            // refused. A null error means the customer may join. An unknown bean name gives null
            // from the map and throws.
            assertEquals(handle, null, saleHandles.get(handle).checkCanJoin(no, no, new MallMainOrderVo()).getError());
        }
    }
}
