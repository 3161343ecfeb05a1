/*
 * Runs the BI jobs. The two order-check jobs must each make one BI call, the distribution job must
 * fail with the mall-unreachable message, and the two TeamBition jobs must simply return.
 */
package cc.mirifen.quartz;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import cc.mirifen.ServiceApplication;
import cc.mirifen.mall.service.quartz.job.BINoticeTeamBitionJob;
import cc.mirifen.mall.service.quartz.job.BIPullTeamBitionJob;
import cc.mirifen.mall.service.quartz.job.DistributionJob;
import cc.mirifen.mall.service.quartz.job.ShiYaoJianOrderCheckJob;
import cc.mirifen.mall.service.quartz.job.ShiYaoJianOrderTransferJob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/** quartz-bi: BI order checks go to BI, the mall's distribution stats fail the job; TeamBition runs on its own thread. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class BiJobsTest extends JobTestBase {

    @Test
    public void orderChecksGoToBiAndDistributionStatsFailWhileTheMallIsDown() throws Exception {
        assertEquals(asList("BIOrderDetailInvoke#shiYaoJianOrderCheck()"), run(ShiYaoJianOrderCheckJob.class));
        assertEquals(asList("BIOrderDetailInvoke#shiYaoJianOrderTransfer()"), run(ShiYaoJianOrderTransferJob.class));
        // failure returns the message the failed run produced. This compares it with the job's
        // fixed text for an unreachable mall.
        assertEquals("商城服务调不通了", failure(DistributionJob.class));
    }

    @Test
    public void teamBitionSyncsReturnAtOnce() throws Exception {
        // Nothing is asserted; these runs only have to come back.
        run(BINoticeTeamBitionJob.class);
        run(BIPullTeamBitionJob.class);
    }
}
