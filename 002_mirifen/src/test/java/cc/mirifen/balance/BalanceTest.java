package cc.mirifen.balance;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;
import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.junit4.SpringRunner;

/** Stored-value cards and balance, served by mirifen-balance (not reachable here) (job "balance:"). */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class BalanceTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext ctx;

    @Test
    public void cardChargeStopsAfterThreeUnknownCardsWithoutAskingTheBalanceService() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        assertEquals(500, c.call(rest, "/balance/giftCharge?cardNo=C1").get("status")); // the service's fallback throws
        assertEquals(500, c.call(rest, "/balance/records").get("status"));
        ctx.getBean(RedisCacheUtil.class).set("CardChargeError_" + c.customerId, 3, 60);
        assertEquals("错误次数太多，请明天再试", c.call(rest, "/balance/giftCharge?cardNo=C1").get("error"));
        c.headers.remove("Cookie");
        assertEquals(401, c.call(rest, "/balance/giftCharge?cardNo=C1").get("status"));
    }
}
