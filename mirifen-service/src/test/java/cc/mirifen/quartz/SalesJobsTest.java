/*
 * Tests the sales clue jobs by the remote calls that run lists. SalesClueCleanJob reads today's
 * calendar row: on work type 0 it cleans, arranges and tags clues, and on type 1 it only tags.
 * clean deletes today's calendar row.
 */
package cc.mirifen.quartz;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import cc.mirifen.ServiceApplication;
import cc.mirifen.mall.service.quartz.job.SalesClueCleanJob;
import cc.mirifen.mall.service.quartz.job.SalesClueManagerJob;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/** quartz-sales: clue cleaning on mirifen-sales, steered by today's calendar row. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class SalesJobsTest extends JobTestSupport {

    @After
    public void clean() {
        jdbc.update("DELETE FROM calendar WHERE date = ?", LocalDate.now());
    }

    @Test
    public void cluesAreCleanedAndArrangedOnlyOnDaysOfWorkType0() throws Exception {
        // REPLACE overwrites any calendar row already stored for today.
        jdbc.update("REPLACE INTO calendar (date, qy_work_type) VALUES (?, 0)", LocalDate.now());
        assertEquals(asList("ClueCleanInvoke#cleanClue(String,String)", "ClueCleanInvoke#autoArrangeClue(String,String)", "ClueCleanInvoke#signTag(String)"),
                run(SalesClueCleanJob.class));
        // The same day is switched to type 1, which leaves only the tagging call.
        jdbc.update("UPDATE calendar SET qy_work_type = 1 WHERE date = ?", LocalDate.now());
        assertEquals(asList("ClueCleanInvoke#signTag(String)"), run(SalesClueCleanJob.class));
    }

    @Test
    public void managersAreReassignedOnSales() throws Exception {
        // The manager job makes a single updateClueManager call.
        assertEquals(asList("ClueCleanInvoke#updateClueManager(Integer,Integer)"), run(SalesClueManagerJob.class));
    }
}
