package cc.mirifen.quartz;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import cc.mirifen.ServiceApplication;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.mall.service.quartz.job.CorpTagJob;
import cc.mirifen.mall.service.quartz.job.CorpTagOfStaffJob;
import cc.mirifen.mall.service.quartz.job.CorpTagPUllJob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/** quartz-qywx customer tagging: BI's tag lists and the staff-tag pass over the contacts. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class CorpTagJobsTest extends JobTestBase {

    @Autowired
    private RedisService redisService;

    @Test
    public void biTaggingEndsWhenBiHasNoItemsWaiting() throws Exception {
        assertEquals(asList("BICustomerDataInvoke#getWaitTagItemList(String,Integer)"), run(CorpTagJob.class));
        assertEquals(asList("BICustomerDataInvoke#getDoTagItemList(String,Integer,Integer)"), run(CorpTagPUllJob.class));
    }

    @Test
    public void staffTagPassResumesAtItsSavedPageAndStartsOverAfterTheLast() throws Exception {
        redisService.save("QiYeWeiXin:GetUserTagPageNum", 100000, 60L);
        run(CorpTagOfStaffJob.class);
        assertEquals(0, redisService.get("QiYeWeiXin:GetUserTagPageNum"));
    }
}
