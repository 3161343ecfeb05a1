/*
 * Drives QuartzInterface against the scheduler's JDBC tables and checks the QRTZ_ rows directly.
 * Each test uses a job name unique to its instance in the DEFAULT group; clean deletes that job
 * and the invite rows the run-once test seeds. Add must store a job once and refuse a duplicate,
 * an unknown class or a bad cron. Pause, resume and re-timing must change the trigger row in
 * place, and a one-off run must execute the job on the scheduler's own threads, which the test
 * waits for by polling.
 */
package cc.mirifen.quartz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cc.mirifen.ServiceApplication;
import cc.mirifen.common.enums.quartz.QuartzJobGroupEnum;
import cc.mirifen.mall.entity.quartz.QuartzTriggersEntityVo;
import cc.mirifen.mall.iservice.quartz.QuartzInterface;
import cc.mirifen.mall.service.quartz.job.MamaActiveImportJob;
import cc.mirifen.mall.service.quartz.job.TestJob;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * quartz-admin: jobs added, paused, resumed, re-timed, run once and deleted in the JDBC job store through QuartzInterface.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class QuartzServiceTest extends JobTestBase {

    private static final QuartzJobGroupEnum GROUP = QuartzJobGroupEnum.DEFAULT;

    @Autowired
    private QuartzInterface quartz;

    /**
     * JUnit 4 makes a new instance per test, so no two tests share a job name.
     */
    private final String name = "t5-" + System.nanoTime();

    @After
    public void clean() {
        // Called after every test, including tests that already deleted the job or never added
        // one.
        quartz.deleteJob(name, GROUP.getValue());
        jdbc.update("DELETE FROM qy_invite WHERE customer_id = ?", name);
        jdbc.update("DELETE FROM active_invite_detail WHERE customer_id = ?", name);
    }

    /**
     * Reads one column of this job's trigger. The left join lets t. columns be read for any
     * trigger, while c. columns need a cron trigger. The column name is joined into the SQL, so
     * only fixed column names are passed, and queryForObject needs exactly one trigger row.
     */
    private String trigger(String column) {
        return jdbc.queryForObject("SELECT " + column + " FROM QRTZ_TRIGGERS t LEFT JOIN QRTZ_CRON_TRIGGERS c"
                + " ON c.SCHED_NAME = t.SCHED_NAME AND c.TRIGGER_NAME = t.TRIGGER_NAME AND c.TRIGGER_GROUP = t.TRIGGER_GROUP"
                + " WHERE t.JOB_NAME = ? AND t.JOB_GROUP = ?", String.class, name, GROUP.getValue());
    }

    @Test
    public void addStoresTheJobOnceWithItsCronAndDeleteRemovesIt() throws Exception {
        assertTrue(quartz.addQuartz4JobClass(name, GROUP, TestJob.class, "t5", "0 0 3 * * ?"));
        // The second add under the same name returns false, and the stored cron stays the first
        // one, 3:00 and not 4:00.
        assertFalse(quartz.addQuartz4JobClass(name, GROUP, TestJob.class, "t5", "0 0 4 * * ?"));
        assertEquals("0 0 3 * * ?", trigger("c.CRON_EXPRESSION"));
        // The job detail keeps the class name.
        assertEquals(TestJob.class.getName(), jdbc.queryForObject("SELECT JOB_CLASS_NAME FROM QRTZ_JOB_DETAILS WHERE JOB_NAME = ?", String.class, name));
        quartz.deleteJob(name, GROUP.getValue());
        assertFalse(quartz.checkExists(name, GROUP.getValue()));
        // Deleting the job removes its triggers as well.
        assertEquals(Integer.valueOf(0), jdbc.queryForObject("SELECT COUNT(*) FROM QRTZ_TRIGGERS WHERE JOB_NAME = ?", Integer.class, name));
    }

    @Test
    public void addRefusesAnUnknownClassOrABadCron() {
        // The overload that takes a class name as a string refuses a class that cannot be found.
        assertFalse(quartz.addQuartz4JobClass(name, GROUP, "cc.mirifen.NoSuchJob", "t5", "0 0 3 * * ?"));
        assertFalse(quartz.addQuartz4JobClass(name, GROUP, TestJob.class, "t5", "not a cron"));
        // Neither refused add leaves a job behind.
        assertFalse(quartz.checkExists(name, GROUP.getValue()));
    }

    @Test
    public void theTriggerListNamesTheJobItsClassAndCron() {
        quartz.addQuartz4JobClass(name, GROUP, TestJob.class, "t5", "0 0 3 * * ?");
        // Page 1 of size 10, filtered by name and group; getList is not typed, hence the cast.
        QuartzTriggersEntityVo row = (QuartzTriggersEntityVo) quartz.getQrtzTriggers(1, 10, name, GROUP.getValue()).getList().get(0);
        assertEquals(name, row.getJobName());
        assertEquals(TestJob.class.getName(), row.getJobClassName());
        assertEquals("0 0 3 * * ?", row.getCronExpression());
    }

    @Test
    public void pauseAndResumeSwitchTheTrigger() {
        quartz.addQuartz4JobClass(name, GROUP, TestJob.class, "t5", "0 0 3 * * ?");
        quartz.pauseJob(name, GROUP.getValue());
        // PAUSED and WAITING are the states the scheduler writes into TRIGGER_STATE.
        assertEquals("PAUSED", trigger("t.TRIGGER_STATE"));
        quartz.resumeJob(name, GROUP.getValue());
        assertEquals("WAITING", trigger("t.TRIGGER_STATE"));
    }

    @Test
    public void reTimingKeepsTheJobAndReplacesTheCron() {
        // Re-timing a job that does not exist fails instead of creating one.
        assertFalse(quartz.modifyJobTime(name, GROUP.getValue(), "0 30 5 * * ?").isSuccess());
        quartz.addQuartz4JobClass(name, GROUP, TestJob.class, "t5", "0 0 3 * * ?");
        assertTrue(quartz.modifyJobTime(name, GROUP.getValue(), "0 30 5 * * ?").isSuccess());
        assertEquals("0 30 5 * * ?", trigger("c.CRON_EXPRESSION"));
        // The job is kept; only its cron changes.
        assertTrue(quartz.checkExists(name, GROUP.getValue()));
    }

    @Test
    public void runOnceRunsTheJobOnTheSchedulersThreads() throws Exception {
        // The invite starts at count 0; the detail row shares its bind code and customer.
        jdbc.update("INSERT INTO qy_invite (bind_code, customer_id, invite_count) VALUES ('t5-once', ?, 0)", name);
        jdbc.update("INSERT INTO active_invite_detail (bind_code, customer_id) VALUES ('t5-once', ?)", name);
        // This cron fires only in a year far ahead, so the only run during the test is the one-off
        // below.
        quartz.addQuartz4JobClass(name, GROUP, MamaActiveImportJob.class, "t5", "0 0 3 1 1 ? 2099");
        // Returns once the run is handed to the scheduler; the job itself runs on another thread.
        assertTrue(quartz.executeOneceJob(name, GROUP.getValue()));
        String sql = "SELECT invite_count FROM qy_invite WHERE customer_id = ?";
        // Polls up to 40 times, 250 ms apart (about 10 seconds), and stops as soon as the count
        // leaves 0.
        for (int i = 0; i < 40 && jdbc.queryForObject(sql, Integer.class, name) == 0; i++) {
            Thread.sleep(250);
        }
        // The one detail row raises the count to 1.
        assertEquals(Integer.valueOf(1), jdbc.queryForObject(sql, Integer.class, name));
    }
}
