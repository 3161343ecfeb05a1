/*
 * Checks the organisation jobs and services on real tables. The period test seeds day, week,
 * month, quarter and year periods, then checks the next ones the job creates and their head_year.
 * The bonus test builds a two-week paper history and checks the raised level. Further tests call
 * question, task, vote and interview services directly. Clean removes the rows tied to the
 * per-instance key and all future periods, and drops the cached current period of every type so
 * the next read reloads it.
 */
package cc.mirifen.quartz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cc.mirifen.ServiceApplication;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.mall.service.quartz.job.OrgBonusesJob;
import cc.mirifen.mall.service.quartz.job.OrgDayReportJob;
import cc.mirifen.mall.service.quartz.job.OrgExportJob;
import cc.mirifen.mall.service.quartz.job.OrgKpiNumJob;
import cc.mirifen.mall.service.quartz.job.OrgPeriodCreateJob;
import cc.mirifen.mall.service.quartz.job.OrgUserExtendImportJob;
import cc.mirifen.mall.service.quartz.job.OrgWeekEndSendUserVisiteJob;
import cc.mirifen.mall.service.quartz.job.OrgWeekEndUnFinishJob;
import cc.mirifen.organization.entity.QuestionEntity;
import cc.mirifen.organization.idomain.IOrgQuestionDomain;
import cc.mirifen.organization.iservice.IOrgPaperAnswerRelationService;
import cc.mirifen.organization.iservice.IOrgUserInterviewService;
import cc.mirifen.organization.iservice.IOrgVoteOperateService;

import java.io.IOException;
import java.io.InputStream;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.web.multipart.MultipartFile;

/** quartz-org: HR periods and papers; DingTalk and Jiandaoyun are not reachable here. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class OrgJobsTest extends JobTestBase {

    /**
     * Used only by clean, to delete the CURRENT_PERIOD_ cache keys.
     */
    @Autowired
    private RedisService redisService;
    @Autowired
    private IOrgQuestionDomain questionDomain;
    @Autowired
    private IOrgPaperAnswerRelationService relationService;
    @Autowired
    private IOrgVoteOperateService voteOperateService;
    @Autowired
    private IOrgUserInterviewService interviewService;

    /**
     * Used as user, paper, question and resource identifiers; questions use it as a name prefix,
     * hence the LIKE in clean.
     */
    private final String key = "t6" + System.nanoTime();
    /**
     * Fixed when the instance is built, so every date in one test is computed from the same day.
     */
    private final LocalDate today = LocalDate.now();

    @After
    public void clean() {
        // Deleting every period that starts after now also removes those the job created, plus any
        // left by earlier runs.
        jdbc.update("DELETE FROM period WHERE period_desc = ? OR period_start > NOW()", key);
        jdbc.update("DELETE FROM vote WHERE paper_id = ?", key);
        jdbc.update("DELETE FROM paper WHERE user_id = ?", key);
        jdbc.update("DELETE FROM mall_resource_group_user WHERE user_id = ?", key);
        // Group rows carry no name, so they are found through their resource's name.
        jdbc.update("DELETE g FROM mall_resource_group g JOIN mall_resource r ON r.resource_id = g.resource_id WHERE r.resource_name = ?", key);
        jdbc.update("DELETE FROM mall_resource WHERE resource_name = ?", key);
        jdbc.update("DELETE FROM question WHERE question_name LIKE ?", key + "%");
        jdbc.update("DELETE FROM paper_answer WHERE id = ?", key);
        jdbc.update("DELETE FROM paper_answer_relation WHERE answer_id = ?", key);
        jdbc.update("DELETE FROM mall_user WHERE user_id = ?", key);
        // Types 0 to 4 cover every period type seeded here.
        for (int type = 0; type <= 4; type++) {
            redisService.delete("CURRENT_PERIOD_" + type);
        }
    }

    @Test
    public void periodJobAddsTomorrowAfterTodaysDayPeriod() throws Exception {
        // Clears future periods and cached current periods first, so tomorrow's day period can
        // only come from this run.
        clean();
        String insert = "INSERT INTO period (period_type, period_start, period_end, head_year, head_period, period_desc) VALUES (?, ?, ?, ?, ?, ?)";
        // head_period 100 is used only if no day period exists for today; otherwise the existing
        // one is kept and read below.
        jdbc.update("INSERT INTO period (period_type, period_start, period_end, head_year, head_period, period_desc) SELECT 4, ?, ?, ?, 100, ? FROM DUAL"
                + " WHERE NOT EXISTS (SELECT 1 FROM period WHERE period_type = 4 AND DATE(period_start) = ?)", today, today, today.getYear(), key, today); // unless seeded
        // Whatever today's day period is numbered, tomorrow's is expected to follow it.
        int current = jdbc.queryForObject("SELECT head_period FROM period WHERE period_type = 4 AND DATE(period_start) = ?", Integer.class, today);
        for (int type = 0; type <= 3; type++) { // the quarter and the year end in five days, so the next ones are made too
            // Types 0 and 1 end in 40 days, so the job has nothing to add for them.
            jdbc.update(insert, type, today.minusDays(1), today.plusDays(type < 2 ? 40 : 5), today.getYear(), 1, key);
        }
        run(OrgPeriodCreateJob.class);
        // Tomorrow continues the count within the same year, but restarts at 1 when tomorrow is in
        // a new year, as on the last day of December.
        int expected = today.plusDays(1).getYear() == today.getYear() ? current + 1 : 1;
        assertEquals(expected, (int) jdbc.queryForObject("SELECT head_period FROM period WHERE period_type = 4 AND DATE(period_start) = ?", Integer.class, today.plusDays(1)));
        // each carries the year it ends in, not today's
        LocalDate next = today.plusDays(6);
        // A quarter starting on next ends about two months later, a year about eleven months
        // later. Each head_year is the year of that end date, so a quarter starting in November
        // carries the following year.
        assertEquals(Arrays.asList(next.plusMonths(2).getYear(), next.plusMonths(11).getYear()),
                jdbc.queryForList("SELECT head_year FROM period WHERE period_type IN (2, 3) AND DATE(period_start) = ? ORDER BY period_type", Integer.class, next));
    }

    @Test
    public void bonusJobRaisesTheLevelOfAReportPassedAfterAPassedUnpaidOne() throws Exception {
        // Monday of the current week; each week period runs Monday to Sunday.
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        // Inserted only when no week period already starts on that Monday.
        String period = "INSERT INTO period (period_type, period_start, period_end, period_desc) SELECT 0, ?, ?, ? FROM DUAL"
                + " WHERE NOT EXISTS (SELECT 1 FROM period WHERE period_type = 0 AND period_start = ?)"; // unless seeded
        for (int week = 0; week <= 3; week++) {
            jdbc.update(period, monday.minusWeeks(week), monday.minusWeeks(week).plusDays(6), key, monday.minusWeeks(week));
        }
        // Finds the week period starting on a given Monday, whether seeded here or already
        // present.
        String periodId = "SELECT id FROM period WHERE period_type = 0 AND period_start = ?";
        // the job judges the week before last; the week before that passed at level 1 and is not paid yet
        jdbc.update("INSERT INTO mall_resource (resource_name, resource_html_url) VALUES (?, 'userinterview')", key);
        // Puts the key user into a group of a resource with url 'userinterview'.
        jdbc.update("INSERT INTO mall_resource_group (resource_id) SELECT resource_id FROM mall_resource WHERE resource_name = ?", key);
        jdbc.update("INSERT INTO mall_resource_group_user (group_id, user_id) SELECT g.group_id, ? FROM mall_resource_group g"
                + " JOIN mall_resource r ON r.resource_id = g.resource_id WHERE r.resource_name = ?", key, key);
        String paper = "INSERT INTO paper (id, user_id, period_id, question_class_id, status, report_status, level) VALUES (?, ?, ?, 1, 1, ?, ?)";
        // Three weeks back: passed (report_status 1) at level 1 and not yet paid.
        jdbc.update(paper, key + "p", key, jdbc.queryForObject(periodId, Integer.class, monday.minusWeeks(3)), 1, 1);
        // Two weeks back: not yet judged, level 0. This is the paper the job judges.
        jdbc.update(paper, key, key, jdbc.queryForObject(periodId, Integer.class, monday.minusWeeks(2)), 0, 0);
        // One vote of type 1 on the judged paper.
        jdbc.update("INSERT INTO vote (vote_type, paper_id, vote_user_id, user_id) VALUES (1, ?, 'v', ?)", key, key);
        run(OrgBonusesJob.class);
        // The judged paper must now be passed and at level 2, one above the previous passed level.
        assertEquals("1 2", jdbc.queryForObject("SELECT CONCAT_WS(' ', report_status, level) FROM paper WHERE id = ?", String.class, key));
    }

    @Test
    public void reportKpiBonusExportAndWeekEndJobsEndNormally() throws Exception {
        // None of these jobs has an observable result here; each must end without an exception.
        run(OrgDayReportJob.class);
        run(OrgKpiNumJob.class);
        run(OrgBonusesJob.class);
        run(OrgExportJob.class);
        run(OrgWeekEndSendUserVisiteJob.class);
        run(OrgWeekEndUnFinishJob.class);
        run(OrgUserExtendImportJob.class);
    }

    /**
     * Class 9 is used only here. The key is unique, so the lookup by name returns exactly one id.
     */
    private int question() {
        jdbc.update("INSERT INTO question (question_name, question_class_id) VALUES (?, 9)", key);
        return jdbc.queryForObject("SELECT id FROM question WHERE question_name = ?", Integer.class, key);
    }

    @Test
    public void aQuestionReadAfterItsUpdateOrDeleteIsTheStoredOne() {
        // Reads after insert, update and delete, each time expecting the stored state: the new
        // name, then null.
        int id = question();
        assertEquals(key, questionDomain.select(id).getQuestionName());
        QuestionEntity update = new QuestionEntity();
        update.setId(id);
        update.setQuestionName(key + "2");
        questionDomain.update(update);
        assertEquals(key + "2", questionDomain.select(id).getQuestionName());
        questionDomain.delete(id);
        assertNull(questionDomain.select(id));
    }

    @Test
    public void onlyTheOwnerOrTheOwnersLeaderMarksAWeekTaskFinished() {
        // The owner is key, and key+"l" is recorded as the owner's leader.
        jdbc.update("INSERT INTO mall_user (user_id, leader) VALUES (?, ?)", key, key + "l");
        jdbc.update("INSERT INTO paper_answer (id, question_id, user_id) VALUES (?, ?, ?)", key, question(), key);
        jdbc.update("INSERT INTO paper_answer_relation (answer_id, content) VALUES (?, 'task')", key);
        int id = jdbc.queryForObject("SELECT id FROM paper_answer_relation WHERE answer_id = ?", Integer.class, key);
        // A user who is neither owner nor leader gets the no-permission message back.
        assertEquals("无权限操作", relationService.modityRelationAnswer(id, key + "x", 1, 1).getMessage());
        assertTrue(relationService.modityRelationAnswer(id, key, null, 1).isSuccess());
        assertTrue(relationService.modityRelationAnswer(id, key + "l", 1, null).isSuccess());
        // Together, the owner's and the leader's calls leave both finish flags at 1.
        assertEquals("1 1", jdbc.queryForObject("SELECT CONCAT_WS(' ', is_finish_leader, is_finish_employe) FROM paper_answer_relation WHERE id = ?", String.class, id));
    }

    @Test
    public void aSecondCommentOnAPaperWithinAMinuteIsSaved() {
        // A submitted paper (status 1) for the key user to comment on.
        jdbc.update("INSERT INTO paper (id, user_id, period_id, question_class_id, status) VALUES (?, ?, 1, 1, 1)", key, key);
        assertTrue(voteOperateService.saveVote(key + "v", key, "a", 2).isSuccess());
        assertTrue(voteOperateService.saveVote(key + "v", key, "b", 2).isSuccess());
        // queryForObject requires exactly one row, so the second save within the minute replaced
        // the first comment instead of adding a row.
        assertEquals("b", jdbc.queryForObject("SELECT `commit` FROM vote WHERE paper_id = ?", String.class, key));
    }

    @Test
    public void anInterviewRecordingWhoseStreamCannotBeReadIsAFailedUpload() {
        // A one-byte mp3 whose stream always throws when opened.
        MultipartFile file = new MockMultipartFile("file", "a.mp3", null, new byte[1]) {
            @Override
            public InputStream getInputStream() throws IOException {
                throw new IOException("stream closed");
            }
        };
        // The read failure comes back as an unsuccessful result rather than an exception.
        assertFalse(interviewService.getFilePath(1, new MultipartFile[] {file}).isSuccess());
    }
}
