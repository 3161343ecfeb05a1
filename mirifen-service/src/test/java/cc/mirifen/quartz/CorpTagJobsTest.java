/*
 * Covers customer tagging for the enterprise-WeChat contacts. The two BI jobs must each make one
 * BI list call. The staff-tag job resumes from a page number stored in Redis. Tag lookups must
 * page through customer_tag rows.
 */
package cc.mirifen.quartz;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import cc.mirifen.ServiceApplication;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.mall.service.quartz.job.CorpTagJob;
import cc.mirifen.mall.service.quartz.job.CorpTagOfStaffJob;
import cc.mirifen.mall.service.quartz.job.CorpTagPUllJob;
import cc.mirifen.qiyeweixin.entity.tag.TagCustomerQueryVo;
import cc.mirifen.qiyeweixin.iservice.tag.CustomerTagInterface;

import org.junit.After;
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
    @Autowired
    private CustomerTagInterface customerTagInterface;

    /**
     * Used as both tag id and customer id, so clean can delete the seeded row by tag.
     */
    private final String key = "t7" + System.nanoTime();

    @After
    public void clean() {
        jdbc.update("DELETE FROM customer_tag WHERE tag_id = ?", key);
    }

    @Test
    public void biTaggingEndsWhenBiHasNoItemsWaiting() throws Exception {
        // Each job is expected to stop after its single BI list call.
        assertEquals(asList("BICustomerDataInvoke#getWaitTagItemList(String,Integer)"), run(CorpTagJob.class));
        assertEquals(asList("BICustomerDataInvoke#getDoTagItemList(String,Integer,Integer)"), run(CorpTagPUllJob.class));
    }

    @Test
    public void staffTagPassResumesAtItsSavedPageAndStartsOverAfterTheLast() throws Exception {
        // A saved page of 100000 with a 60-second expiry. After the run the stored page must be
        // back at 0, so the next pass starts from the beginning.
        redisService.save("QiYeWeiXin:GetUserTagPageNum", 100000, 60L);
        run(CorpTagOfStaffJob.class);
        assertEquals(0, redisService.get("QiYeWeiXin:GetUserTagPageNum"));
    }

    @Test
    public void aTagsCustomersArePaged() {
        // One row under the test tag, so the paged total must be exactly 1.
        jdbc.update("INSERT INTO customer_tag (tag_id, customer_id, create_time) VALUES (?, ?, NOW())", key, key);
        TagCustomerQueryVo query = new TagCustomerQueryVo();
        query.setWxTagId(key);
        assertEquals(1, customerTagInterface.getTagCustomerList(query).getTotal());
    }
}
