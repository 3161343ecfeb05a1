/*
 * Tests the official-account callback and token endpoints of platform 1 over HTTP on a random
 * port. Setup gives the platform row a current access token 'at', reads the row's callback token
 * and clears the cached token key. signedEvent signs events with weixin-popular's SignatureUtil
 * from that token, a timestamp and the fixed nonce n1, and posts them as XML with the test
 * customer's headers. Tests then check a database effect, such as the subscribe flag or a
 * customer_online row, or the reply text. Teardown moves the expiry a day ahead again and deletes
 * the refresh lock key, because some tests clear or back-date the expiry or take the lock.
 */
package cc.mirifen.weixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;
import cc.mirifen.common.cache.RedisService;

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
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

import weixin.popular.util.SignatureUtil;

/** The official-account server callback of platform 1 (URL check, signed event dispatch) and its token lookup. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class WeixinCallbackTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private ApplicationContext ctx;

    /**
     * A fresh logged-in customer for each test. Its headers go on every request, and its openId is
     * the sender of most events.
     */
    private LoggedInCustomer c;
    /**
     * The platform's callback token, which every valid signature is computed from.
     */
    private String token;

    @Before
    public void platform() {
        c = new LoggedInCustomer(ctx, null);
        // the seeded account, with a current access token so that the callback fetches none
        jdbc.update("UPDATE wei_xin_base SET access_token = 'at', expired = DATE_ADD(NOW(), INTERVAL 1 DAY) WHERE platform_id = 1");
        token = jdbc.queryForObject("SELECT token FROM wei_xin_base WHERE platform_id = 1", String.class);
        // Removes the cached token of platform 1, so the lookups asserted below read the 'at' just
        // written to the row rather than an earlier cached value.
        ctx.getBean(RedisService.class).delete("WECHAT_ACCESSTOKEN1");
    }

    @After
    public void tokenStaysCurrent() {
        jdbc.update("UPDATE wei_xin_base SET expired = DATE_ADD(NOW(), INTERVAL 1 DAY) WHERE platform_id = 1");
        ctx.getBean(RedisService.class).delete("wechat_accesstoken_lock1");
    }

    /**
     * Posts XML to the platform 1 callback, with the signature and timestamp filled in as template
     * variables. The nonce is fixed at n1 and must match the nonce used when signing. The
     * customer's headers are copied into a new map so the content type can be set without changing
     * the customer's own headers.
     */
    private String post(String signature, String timestamp, String xml) {
        HttpHeaders headers = new HttpHeaders();
        headers.putAll(c.headers);
        headers.setContentType(MediaType.TEXT_XML);
        return rest.exchange("/weixinapi/index/1?signature={s}&timestamp={t}&nonce=n1", HttpMethod.POST, new HttpEntity<>(xml, headers), String.class, signature, timestamp).getBody();
    }

    /** Posts a signed event of platform 1 from openId; the reply. */
    private String signedEvent(String openId, String event) {
        // nanoTime gives a different value on each call. The same string is used in the signature,
        // the query and CreateTime.
        String timestamp = String.valueOf(System.nanoTime());
        return post(SignatureUtil.generateEventMessageSignature(token, timestamp, "n1"), timestamp, "<xml><ToUserName>gh</ToUserName><FromUserName>" + openId
                + "</FromUserName><CreateTime>" + timestamp + "</CreateTime><MsgType>event</MsgType>" + event + "</xml>");
    }

    private Integer subscribe() {
        // queryForObject throws if the customer's openId has no customer_openid row, so the test
        // customer must have one.
        return jdbc.queryForObject("SELECT subscribe FROM customer_openid WHERE open_id = ?", Integer.class, c.openId);
    }

    @Test
    public void urlCheckEchoesTheChallenge() {
        // A GET with only echostr and no signature must return the challenge text unchanged.
        assertEquals("echo123", rest.exchange("/weixinapi/index/1?echostr=echo123", HttpMethod.GET, new HttpEntity<>(c.headers), String.class).getBody());
    }

    @Test
    public void signedUnsubscribeEventIsDispatchedForgedOneIsNot() {
        // Sets the flag to 1 first, so a processed unsubscribe shows up as a change to 0.
        jdbc.update("UPDATE customer_openid SET subscribe = 1 WHERE open_id = ?", c.openId);
        String timestamp = String.valueOf(System.nanoTime());
        String xml = "<xml><ToUserName>gh</ToUserName><FromUserName>" + c.openId + "</FromUserName><CreateTime>" + timestamp
                + "</CreateTime><MsgType>event</MsgType><Event>unsubscribe</Event></xml>";

        // Posts the same XML and timestamp with a wrong signature, and the flag must stay 1. This
        // has to run before the signed post, because afterwards the flag is already 0 and the
        // check would prove nothing.
        post("forged", timestamp, xml);
        assertEquals(Integer.valueOf(1), subscribe());

        // The correctly signed copy is answered with success and sets the flag to 0.
        assertEquals("success", post(SignatureUtil.generateEventMessageSignature(token, timestamp, "n1"), timestamp, xml));
        assertEquals(Integer.valueOf(0), subscribe());
    }

    @Test
    public void menuClickOfAnOpenidWithoutCustomerReachesItsHandler() {
        // An openId that belongs to no customer. The CLICK event must still create exactly one
        // customer_online row for it; a duplicate row would fail the count.
        String openId = "TU" + System.nanoTime();
        signedEvent(openId, "<Event>CLICK</Event><EventKey>transfer_to_admin</EventKey>");
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM customer_online WHERE open_id = ?", Integer.class, openId));
    }

    @Test
    public void scanOfAnInviteActivityCodeWithoutInviteRepliesItsKeyword() {
        long n = System.nanoTime();
        // An S followed by nanoTime padded to 31 digits, 32 characters in all. For n = 123 that is
        // S, then 28 zeros, then 123.
        String scene = String.format("S%031d", n);
        // Seeds a dictionary entry of type 28, a keyword of platform 1 with title T and content C
        // plus n, and an activity of type 28 open from a day ago to a day ahead.
        jdbc.update("INSERT INTO dictionary (platform_group_id, dictionary_type_id, dictionary_key, dictionary_name, status) VALUES (1000, 28, '2', 'test', 1)");
        jdbc.update("INSERT INTO wei_xin_keyword (type, keyword, title, content, platform_id, status) VALUES ('text', ?, 'T', ?, 1, 1)", "K" + n, "C" + n);
        jdbc.update("INSERT INTO active (active_no, active_name, active_type, bind_code, status, begin_time, end_time, platform_id, platform_group_id)"
                + " VALUES (?, 'test', 28, ?, 1, DATE_ADD(NOW(), INTERVAL -1 DAY), DATE_ADD(NOW(), INTERVAL 1 DAY), 1, 1000)", "A" + n, "B" + n);
        // Links the scene to the activity as its bind code and to the keyword. The subquery finds
        // a single keyword because K plus n is new on each run.
        jdbc.update("INSERT INTO active_qrcode (active_no, active_type, bind_code, qrcode_name, keyword_id) VALUES (?, 28, ?, 'test', (SELECT id FROM wei_xin_keyword WHERE keyword = ?))", "A" + n, scene, "K" + n);
        // The reply must contain TC plus n, which is the keyword's title T directly followed by
        // its content C plus n.
        assertTrue(signedEvent(c.openId, "<Event>SCAN</Event><EventKey>" + scene + "</EventKey>").contains("TC" + n));
    }

    @Test
    public void tokenOfAPlatformForOtherServices() {
        // Platform 1's token comes back under value as a map with accessToken and appid, and appid
        // must equal the row's column.
        Map<?, ?> base = (Map<?, ?>) rest.exchange("/weixinapi/getAccessToken?platformId=1", HttpMethod.GET, new HttpEntity<>(c.headers), Map.class).getBody().get("value");
        assertEquals("at", base.get("accessToken"));
        assertEquals(jdbc.queryForObject("SELECT appid FROM wei_xin_base WHERE platform_id = 1", String.class), base.get("appid"));
        // The second endpoint, called with POST, returns the token string itself as value.
        assertEquals("at", rest.exchange("/accessTokenApi/getAccessTokenValueByPlatformId?platformId=1", HttpMethod.POST, new HttpEntity<>(c.headers), Map.class).getBody().get("value"));
        // An unknown platform id gives a null value instead of a token.
        assertNull(rest.exchange("/weixinapi/getAccessToken?platformId=987654", HttpMethod.GET, new HttpEntity<>(c.headers), Map.class).getBody().get("value"));
    }

    @Test
    public void tradeManagementConfirmationIsAskedOfItsOwnAddress() {
        Map<?, ?> reply = (Map<?, ?>) rest.exchange("/weixinapi/getTradeManagementConfirmationCompleted", HttpMethod.GET, new HttpEntity<>(c.headers), Map.class).getBody().get("value");
        // For a fresh customer the reply reports completed as false.
        assertEquals(Boolean.FALSE, reply.get("completed"));
    }

    private Map<?, ?> tokenOfPlatform1() {
        // Returns the whole body, not just value, so callers can check the status as well.
        return rest.exchange("/weixinapi/getAccessToken?platformId=1", HttpMethod.GET, new HttpEntity<>(c.headers), Map.class).getBody();
    }

    @Test
    public void rowWithoutExpiryGivesNoTokenAndNoError() {
        // With no expiry in the row, the reply is still status 200 but carries no token.
        jdbc.update("UPDATE wei_xin_base SET expired = NULL WHERE platform_id = 1");
        Map<?, ?> reply = tokenOfPlatform1();
        assertEquals(200, reply.get("status"));
        assertNull(reply.get("value"));
    }

    @Test
    public void expiredTokenIsNotServedWhileAnEarlierRefreshStillHoldsTheLock() {
        // Puts the expiry an hour in the past and takes the refresh lock, as a refresh already in
        // progress would. The expired token must then not be served; teardown deletes the lock
        // key.
        jdbc.update("UPDATE wei_xin_base SET expired = NOW() - INTERVAL 1 HOUR WHERE platform_id = 1");
        ctx.getBean(RedisService.class).setnx("wechat_accesstoken_lock1", "1");
        assertNull(tokenOfPlatform1().get("value"));
    }
}
