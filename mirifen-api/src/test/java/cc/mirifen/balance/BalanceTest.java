package cc.mirifen.balance;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;
import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.junit4.SpringRunner;

/** Stored-value cards and balance, served by mirifen-balance (job "balance:"). */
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
        assertEquals("卡号不存在", c.call(rest, "/balance/giftCharge?cardNo=C1").get("error"));
        Map records = (Map) c.call(rest, "/balance/records").get("value");
        assertEquals(0, ((Number) ((Map) records.get("userBalance")).get("usableTotalBalance")).intValue());
        ctx.getBean(RedisCacheUtil.class).set("CardChargeError_" + c.customerId, 3, 60);
        assertEquals("错误次数太多，请明天再试", c.call(rest, "/balance/giftCharge?cardNo=C1").get("error"));
        c.headers.remove("Cookie");
        assertEquals(401, c.call(rest, "/balance/giftCharge?cardNo=C1").get("status"));
    }
}
