/*
 * Checks the reminder jobs of the org group against the shared database. Each test seeds periods,
 * a user and a paper under a key unique to the test instance, runs one job through the inherited
 * run, and reads back the paper_sendlog row that the job wrote. Period rows are inserted only
 * where no period of that type already starts on that date, so seeded calendars are reused and
 * clean removes only rows tagged with the key. The last test only requires the remaining reminder
 * jobs to finish without throwing.
 */
package cc.mirifen.quartz;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ServiceApplication;
import cc.mirifen.mall.service.quartz.job.OrgRemindMonthReportUnConfirmJob;
import cc.mirifen.mall.service.quartz.job.OrgRemindMonthReportUnWriteJob;
import cc.mirifen.mall.service.quartz.job.OrgRemindQuarteAssessUnConfirmJob;
import cc.mirifen.mall.service.quartz.job.OrgRemindQuarteAssessUnWriteJob;
import cc.mirifen.mall.service.quartz.job.OrgRemindQuarteKPIUnConfirmJob;
import cc.mirifen.mall.service.quartz.job.OrgRemindQuarteKPIUnWriteJob;
import cc.mirifen.mall.service.quartz.job.OrgRemindUserAndGrowthUnConfirmJob;
import cc.mirifen.mall.service.quartz.job.OrgRemindWeekEndUnConfirm5Job;
import cc.mirifen.mall.service.quartz.job.OrgRemindWeekEndUnConfirm6Job;
import cc.mirifen.mall.service.quartz.job.OrgRemindWeekEndUnConfirmJob;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/** quartz-org reminders: each unwritten paper of the last period is logged before DingTalk is tried. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class OrgRemindJobsTest extends JobTestSupport {

    /**
     * JUnit 4 builds a new instance for each test, so each test gets its own key. The key serves
     * as paper id, user id and period_desc, which are the columns clean deletes by.
     */
    private final String key = "t6" + System.nanoTime();

    @After
    public void clean() {
        // Deletes by the key in every table the tests write; periods that existed before carry
        // another period_desc and are kept.
        jdbc.update("DELETE FROM paper_sendlog WHERE paper_id = ?", key);
        jdbc.update("DELETE FROM paper WHERE id = ?", key);
        jdbc.update("DELETE FROM period WHERE period_desc = ?", key);
        jdbc.update("DELETE FROM mall_user WHERE user_id = ?", key);
    }

    @Test
    public void unwrittenMonthReportOfLastMonthIsLoggedForItsWriter() throws Exception {
        // First day of the current month; last month then runs from one month before it to the day
        // before it.
        LocalDate start = LocalDate.now().withDayOfMonth(1);
        // The NOT EXISTS guard skips the insert when a month period (type 1) already starts on
        // that date, which is why the start date is bound twice.
        String period = "INSERT INTO period (period_type, period_start, period_end, period_desc) SELECT 1, ?, ?, ? FROM DUAL"
                + " WHERE NOT EXISTS (SELECT 1 FROM period WHERE period_type = 1 AND period_start = ?)"; // unless seeded
        jdbc.update(period, start.minusMonths(1), start.minusDays(1), key, start.minusMonths(1));
        // This month's period is ensured too, under the same guard.
        jdbc.update(period, start, start.plusMonths(1).minusDays(1), key, start);
        // Reads the id back instead of relying on the insert, since the guard may have kept a
        // seeded row instead.
        int last = jdbc.queryForObject("SELECT id FROM period WHERE period_type = 1 AND period_start = ?", Integer.class, start.minusMonths(1));
        // 'd1' is the dingding_id the assertion expects to find in the log.
        jdbc.update("INSERT INTO mall_user (user_id, user_nick, dingding_id, status) VALUES (?, 'n', 'd1', 1)", key);
        // An unwritten paper (status 0) of question class 8 in last month, owned by the user
        // above.
        jdbc.update("INSERT INTO paper (id, user_id, period_id, question_class_id, status) VALUES (?, ?, ?, 8, 0)", key, key, last);
        run(OrgRemindMonthReportUnWriteJob.class);
        // The expected text comes from class 8's own row: 'd1 1 ' then unwrite_title, '|' and
        // unwrite_remind, so remind_type must be 1 and send_text must be title|remind.
        // queryForObject also fails unless exactly one log row exists for the paper.
        assertEquals(jdbc.queryForObject("SELECT CONCAT('d1 1 ', unwrite_title, '|', unwrite_remind) FROM question_class WHERE class_id = 8", String.class),
                jdbc.queryForObject("SELECT CONCAT_WS(' ', dingding_id, remind_type, send_text) FROM paper_sendlog WHERE paper_id = ?", String.class, key));
    }

    @Test
    public void unwrittenUserInterviewOfTheQuarterIsLoggedForItsWriter() throws Exception {
        // monday is the Monday of the current week, which is today itself when today is a Monday.
        LocalDate today = LocalDate.now(), monday = today.with(DayOfWeek.MONDAY);
        // Week periods are type 0 and carry head_year and head_period, the week's number within
        // its year.
        String period = "INSERT INTO period (period_type, period_start, period_end, head_year, head_period, period_desc) SELECT 0, ?, ?, ?, ?, ? FROM DUAL"
                + " WHERE NOT EXISTS (SELECT 1 FROM period WHERE period_type = 0 AND period_start = ?)";
        int first = 0; // the quarter's weeks up to this one, numbered from the year's first Monday as createPeriods does
        // Starts at the Monday of the week holding the quarter's first day: for August, (8 - 1) /
        // 3 * 3 + 1 = 7, so July 1 and the Monday of its week. It then steps a week at a time up
        // to this week's Monday.
        for (LocalDate d = today.withDayOfMonth(1).withMonth((today.getMonthValue() - 1) / 3 * 3 + 1).with(DayOfWeek.MONDAY); !d.isAfter(monday); d = d.plusWeeks(1)) {
            // A quarter starting in January can begin on a Monday of the previous year; such weeks
            // are left out because numbering restarts each year.
            if (d.getYear() != monday.getYear()) continue;
            // Keeps the number of the first week kept; a week whose Monday is day 183 of the year
            // gets (183 - 1) / 7 + 1 = 27.
            first = first == 0 ? (d.getDayOfYear() - 1) / 7 + 1 : first;
            // Each week runs Monday to Sunday and is skipped when a week period already starts
            // that Monday.
            jdbc.update(period, d, d.plusDays(6), d.getYear(), (d.getDayOfYear() - 1) / 7 + 1, key, d);
        }
        // the period the job reads (it starts after this week's) and the one before it: six weeks before the first, a turn of class 1
        LocalDateTime start = today.atTime(0, 0, 1);
        // Yesterday's period spans a single instant and has no head_year or head_period.
        jdbc.update(period, start.minusDays(1), start.minusDays(1), null, null, key, start.minusDays(1));
        // With first at 27, head_period here is 27 - 6 = 21.
        jdbc.update(period, start, today, monday.getYear(), first - 6, key, start);
        // This week's period, inserted above or already seeded.
        int week = jdbc.queryForObject("SELECT id FROM period WHERE period_type = 0 AND period_start = ?", Integer.class, monday);
        jdbc.update("INSERT INTO mall_user (user_id, user_nick, dingding_id, status) VALUES (?, 'n', 'd1', 1)", key);
        // An unwritten paper of class 1 in this week.
        jdbc.update("INSERT INTO paper (id, user_id, period_id, question_class_id, status) VALUES (?, ?, ?, 1, 0)", key, key, week);
        run(OrgRemindUserAndGrowthUnConfirmJob.class);
        // Exactly one log row is expected, for d1, class 1 and remind type 2.
        assertEquals("d1 1 2", jdbc.queryForObject("SELECT CONCAT_WS(' ', dingding_id, question_class_id, remind_type) FROM paper_sendlog WHERE paper_id = ?", String.class, key));
    }

    @Test
    public void theOtherRemindersEndNormally() throws Exception {
        // No data is seeded; each run passes as long as the job does not throw.
        run(OrgRemindMonthReportUnConfirmJob.class);
        run(OrgRemindQuarteAssessUnConfirmJob.class);
        run(OrgRemindQuarteAssessUnWriteJob.class);
        run(OrgRemindQuarteKPIUnConfirmJob.class);
        run(OrgRemindQuarteKPIUnWriteJob.class);
        run(OrgRemindWeekEndUnConfirm5Job.class);
        run(OrgRemindWeekEndUnConfirm6Job.class);
        run(OrgRemindWeekEndUnConfirmJob.class);
    }
}
