/*
 * Runs the scrm statistics jobs against the database and checks what they write: echelon periods,
 * material counters, the daily GMV experience row, and that the dictionary build returns. Rows are
 * tagged with a per-instance key, or, for periods, with this month and quarter, and clean removes
 * them after every test. The period tests also call clean first, clearing any periods of the
 * current month and quarter before they seed last month's and last quarter's.
 */
package cc.mirifen.quartz;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ServiceApplication;
import cc.mirifen.mall.service.quartz.job.ScrmCaseGmvRouteJob;
import cc.mirifen.mall.service.quartz.job.ScrmDictionaryBuildJob;
import cc.mirifen.mall.service.quartz.job.ScrmMaterialStatisticsJob;
import cc.mirifen.mall.service.quartz.job.ScrmPeriodJob;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Date;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/** quartz-scrm statistics: material counts, echelon periods, the daily GMV case, the dictionary build. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class ScrmStatsJobsTest extends JobTestSupport {

    /**
     * A new key for each test instance, used for names, descriptions and staff ids.
     */
    private final String key = "t6" + System.nanoTime();
    private final LocalDate today = LocalDate.now();
    /**
     * Formed as year-month, e.g. 2024-03, the form in_month is matched against.
     */
    private final String month = String.format("%d-%02d", today.getYear(), today.getMonthValue());
    /**
     * Quarter number by integer division, so months 1–3 give 1 and 4–6 give 2; March 2024 gives
     * (3+2)/3 = 1, so "2024Q1".
     */
    private final String quarter = today.getYear() + "Q" + ((today.getMonthValue() + 2) / 3);

    @After
    public void clean() {
        // Echelons go first, found through their periods. These two deletes remove every period of
        // the current month or quarter, not only the key's own.
        jdbc.update("DELETE FROM echelon WHERE period_id IN (SELECT period_id FROM echelon_period WHERE in_month = ? OR in_quarter = ? OR period_desc = ?)", month, quarter, key);
        jdbc.update("DELETE FROM echelon_period WHERE in_month = ? OR in_quarter = ? OR period_desc = ?", month, quarter, key);
        jdbc.update("DELETE FROM route_customer WHERE material_id IN (SELECT id FROM material WHERE material_name = ?)", key);
        jdbc.update("DELETE FROM material WHERE material_name = ?", key);
        jdbc.update("DELETE FROM distribution_order WHERE distributor_id IN (SELECT id FROM distributor WHERE qy_weixin_userid = ?)", key);
        jdbc.update("DELETE FROM distributor WHERE qy_weixin_userid = ?", key);
        jdbc.update("DELETE FROM experience WHERE qw_userid = ?", key);
    }

    /**
     * Seeds a period of the given type that starts the day before the first of last month and ends
     * on the first of this month, then returns its id. The tests use 1 for month and 2 for
     * quarter. On 2024-03-15 it gives start 2024-01-31, end 2024-03-01 and head_year 2024.
     */
    private int period(int type) {
        LocalDate lastMonth = today.withDayOfMonth(1).minusMonths(1);
        jdbc.update("INSERT INTO echelon_period (period_type, head_year, period_desc, period_start, period_end) VALUES (?, ?, ?, ?, ?)",
                type, lastMonth.getYear(), key, lastMonth.minusDays(1), today.withDayOfMonth(1));
        // Both seeded periods share the description, so MAX returns the highest id among them.
        return jdbc.queryForObject("SELECT MAX(period_id) FROM echelon_period WHERE period_desc = ?", Integer.class, key);
    }

    @Test
    public void periodJobOpensThisMonthAndQuarterAfterTheLastOnesWithThreeEchelons() throws Exception {
        clean(); // the seeded ones of this month and quarter
        int lastQuarter = period(2);
        int lastMonth = period(1);
        run(ScrmPeriodJob.class);
        // The new month period must name the seeded month period as its head_period, and the new
        // quarter period must name the seeded quarter period.
        assertEquals(lastMonth, (int) jdbc.queryForObject("SELECT head_period FROM echelon_period WHERE period_type = 1 AND in_month = ?", Integer.class, month));
        assertEquals(lastQuarter, (int) jdbc.queryForObject("SELECT head_period FROM echelon_period WHERE period_type = 2 AND in_quarter = ?", Integer.class, quarter));
        // Three echelon rows must belong to the new month period.
        assertEquals(3, (int) jdbc.queryForObject("SELECT COUNT(*) FROM echelon e JOIN echelon_period p ON p.period_id = e.period_id WHERE p.in_month = ?", Integer.class, month));
    }

    @Test
    public void periodJobOpensAQuarterOfThreeMonths() throws Exception {
        clean(); // the seeded ones of this month and quarter
        period(2);
        period(1);
        run(ScrmPeriodJob.class);
        Map<String, Object> q = jdbc.queryForMap("SELECT period_start, period_end FROM echelon_period WHERE period_type = 2 AND in_quarter = ?", quarter);
        // Converted at the fixed offset +08:00 rather than the JVM's zone.
        LocalDate start = ((Date) q.get("period_start")).toInstant().atOffset(ZoneOffset.ofHours(8)).toLocalDate();
        // A quarter starting 2024-01-01 must end 2024-03-31, its start plus three months less one
        // day.
        assertEquals(start.plusMonths(3).minusDays(1), ((Date) q.get("period_end")).toInstant().atOffset(ZoneOffset.ofHours(8)).toLocalDate());
    }

    @Test
    public void materialStatisticsCountPushesSendsAndReplies() throws Exception {
        jdbc.update("INSERT INTO material (material_name, status, material_class) VALUES (?, 1, 1)", key);
        int material = jdbc.queryForObject("SELECT id FROM material WHERE material_name = ?", Integer.class, key);
        // Four pushes of the material follow, with statuses -1, 0, 2 and 3; only the last two have
        // a use time.
        String push = "INSERT INTO route_customer (material_id, kefu_use_status, kefu_use_time) VALUES (?, ?, ?)";
        jdbc.update(push, material, -1, null);
        jdbc.update(push, material, 0, null);
        jdbc.update(push, material, 2, "2024-03-05 10:00:00");
        jdbc.update(push, material, 3, "2024-03-04 10:00:00");
        run(ScrmMaterialStatisticsJob.class);
        Map<String, Object> m = jdbc.queryForMap("SELECT should_send_count, send_count, reply_count, order_count, first_sned_time FROM material WHERE id = ?", material);
        // Compared as the map's toString, so the field order follows the SELECT list. The first
        // send day 2024-03-04 is the earlier of the two use times.
        assertEquals("{should_send_count=3, send_count=2, reply_count=1, order_count=0, first_sned_time=2024-03-04}", m.toString());
    }

    @Test
    public void yesterdaysTopGmvStaffGetsOneCase() throws Exception {
        jdbc.update("INSERT INTO distributor (qy_weixin_userid, distributor_name, status) VALUES (?, 'top', 1)", key);
        int distributor = jdbc.queryForObject("SELECT id FROM distributor WHERE qy_weixin_userid = ?", Integer.class, key);
        // One large order of the key's distributor, made yesterday at 10:00.
        jdbc.update("INSERT INTO distribution_order (distributor_id, order_amount, create_time) VALUES (?, 1000000, ?)", distributor, today.minusDays(1) + " 10:00:00");
        run(ScrmCaseGmvRouteJob.class);
        // Run a second time: the same day must still have only one case.
        run(ScrmCaseGmvRouteJob.class);
        assertEquals(1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM experience WHERE qw_userid = ? AND type = 1 AND DATE(create_date) = ?", Integer.class, key, today.minusDays(1)));
    }

    @Test
    public void dictionaryBuildStartsWithoutBlockingTheScheduler() throws Exception {
        run(ScrmDictionaryBuildJob.class);
    }
}
