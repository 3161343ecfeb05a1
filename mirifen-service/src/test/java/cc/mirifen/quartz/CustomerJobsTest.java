/*
 * Runs the VIP-level and follower-count jobs. Both must end normally when their outside services
 * are unreachable, and with a stored token the follower-count job writes one count row for
 * platform 1.
 */
package cc.mirifen.quartz;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import cc.mirifen.ServiceApplication;
import cc.mirifen.mall.service.quartz.job.RefreshVipLevelEverydayJob;
import cc.mirifen.mall.service.quartz.job.UpdateWeixinFollowerCountJob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * quartz-customer: VIP level rebuild (mall) and follower count (WeChat); neither is reachable here, both runs must still end.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class CustomerJobsTest extends JobTestBase {

    @Test
    public void bothSwallowTheirOutsideErrors() throws Exception {
        // The VIP job makes one mall call. The follower job makes none of the recorded calls, so
        // its list is empty.
        assertEquals(asList("CustomerInfoInvoke#levelUpEverydayJob()"), run(RefreshVipLevelEverydayJob.class));
        assertEquals(asList(), run(UpdateWeixinFollowerCountJob.class));
    }

    @Test
    public void followerCountIsAskedWithTheStoredTokenAndKept() throws Exception {
        // Adds a platform-1 WeChat row with a token valid until tomorrow, but only when none
        // exists, so an existing row is kept.
        jdbc.update("INSERT INTO wei_xin_base (platform_id, appid, appscret, token, access_token, expired) SELECT 1, 'wx-test', 's', 't', 'at', DATE_ADD(NOW(), INTERVAL 1 DAY)"
                + " FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM wei_xin_base WHERE platform_id = 1)");
        // Old counts are cleared, so the count of 1 afterwards is the row this run wrote.
        jdbc.update("DELETE FROM weixin_follower_count WHERE platform_id = 1");
        run(UpdateWeixinFollowerCountJob.class);
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM weixin_follower_count WHERE platform_id = 1", Integer.class));
    }
}
