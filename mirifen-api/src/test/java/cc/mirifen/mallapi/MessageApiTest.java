/*
 * Exercises the black-list filter and template-message endpoints over HTTP against the running
 * application, sharing one database row and one Redis key between setup, tests and teardown.
 * Before each test a type-4 row is inserted that lists a fresh blocked id and allows two sends per
 * window, and the cached list is dropped so the service reads that row. After each test every
 * type-4 row is deleted and the cache dropped again. Tests go through filter, which posts the ids
 * as query parameters with the caller's headers, and read "value", "status" or "error" from the
 * reply map.
 */
package cc.mirifen.mallapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;
import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * Messages other services send through the mall, and the black list that filters their recipients
 * (job "mall-api: send WeChat/template/keyword messages and blacklist filtering"). Black list type 4 = official-account
 * customer messages.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class MessageApiTest {

    /**
     * Key under which the service caches the type-4 list; it is removed after every row change,
     * otherwise the service would keep filtering with the list it read before.
     */
    private static final String LIST_CACHE = "MessageErpBlackListService_getListByBlackType4";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext ctx;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private RedisCacheUtil redis;

    private LoggedInCustomer caller;
    /**
     * Both ids end in System.nanoTime so they differ from rows of other runs; "other" is never
     * listed, so it passes the id check and meets only the count limit.
     */
    private final String blocked = "BL" + System.nanoTime(), other = "OK" + System.nanoTime();

    @Before
    public void blackList() {
        caller = new LoggedInCustomer(ctx, null);
        // The blocked id is the second entry of the comma-separated "X,<blocked>", so the service
        // has to split the column to match it; unit_time_limit_count 2 is the limit the window
        // test counts against.
        jdbc.update("INSERT INTO message_black_list (black_type, customer_id, status, unit_time_limit_count, unit_time_same_limit_count, unit_time_type)"
                + " VALUES (4, ?, 1, 2, 0, 1)", "X," + blocked);
        redis.remove(LIST_CACHE);
    }

    @After
    public void clean() {
        jdbc.update("DELETE FROM message_black_list WHERE black_type = 4");
        redis.remove(LIST_CACHE);
    }

    private Map filter(String customerIds) {
        return rest.postForObject("/messageBlackListApi/filter?messageType=4&customerIds=" + customerIds + "&content=hi",
                new HttpEntity<>(caller.headers), Map.class);
    }

    @Test
    public void listedCustomersAreFilteredOut() {
        assertEquals(other, filter(blocked + "," + other).get("value"));
        String refused = (String) filter(blocked).get("error");
        assertTrue(refused, refused.contains("customerId"));
    }

    @Test
    public void aCustomerGetsNoMoreThanTheLimitInTheWindow() {
        assertEquals(200, filter(other).get("status"));
        assertEquals(200, filter(other).get("status"));
        String refused = (String) filter(other).get("error");
        assertTrue(refused, refused.contains("总发送次数限制：2"));
    }

    /** an entry whose limits are left empty still filters by its ids */
    @Test
    public void anEntryWithoutLimitsStillFilters() {
        jdbc.update("UPDATE message_black_list SET unit_time_limit_count = NULL, unit_time_same_limit_count = NULL WHERE black_type = 4");
        redis.remove(LIST_CACHE);
        assertEquals(other, filter(blocked + "," + other).get("value"));
    }

    @Test
    public void actionWithoutMessagesSendsNothing() {
        // The JSON params go in through the {p} variable because its braces written into the URL
        // would be read as a template variable; the "none" prefix gives an action id with no
        // messages.
        Map sent = rest.postForObject("/mallTempMsgApi/sendTempMsg?actionId=none" + other + "&customerId=" + caller.customerId + "&params={p}",
                new HttpEntity<>(caller.headers), Map.class, "{\"a\":\"1\"}");
        assertEquals("消息推送失败", sent.get("error"));
    }
}
