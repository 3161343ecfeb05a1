/*
 * Walks the login paths over HTTP: the WeChat OAuth redirect and its callback, the mini-program
 * session key and userTicket, the Referer and ticket checks on requests, and SMS code login by
 * mobile. The tests read what they need from the database, such as the sent SMS code and a
 * customer's sign, and from Redis. They read the login cookie straight from Set-Cookie headers.
 * code and webLogin must run after a code was sent for the mobile, because code reads the row that
 * the send creates.
 */
package cc.mirifen.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;
import cc.mirifen.common.cache.RedisService;

import java.net.URLEncoder;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/** The WeChat OAuth, mini-program and H5 SMS login paths (jobs "auth:"), up to where WeChat would answer. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class LoginTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext ctx;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private RedisService redis;

    @Test
    public void wechatOAuthUrlLeadsBackToTheCallback() throws Exception {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        Map body = c.call(rest, "/customer/wechatauthor?scope=snsapi_userinfo&state=s1&redict_url=http://localhost/page");
        assertEquals(200, body.get("status"));
        String url = (String) body.get("value");
        // The callback the server expects WeChat to return to, with redict_url already URL-encoded
        // once. The assertion below encodes the whole callback again, since it sits inside
        // redirect_uri.
        String callback = "http://localhost/mirifen-mall/customer/getWechatauthor?scope=snsapi_userinfo&platformIdKey=1&redict_url="
                + URLEncoder.encode("http://localhost/page", "UTF-8");
        assertTrue(url, url.startsWith("https://open.weixin.qq.com/connect/oauth2/authorize?appid="));
        assertTrue(url, url.contains("&redirect_uri=" + URLEncoder.encode(callback, "UTF-8") + "&response_type=code&scope=snsapi_userinfo&state=s1"));
        // Without scope, state and redict_url, the request is refused with 400.
        assertEquals(400, c.call(rest, "/customer/wechatauthor").get("status"));

        // WeChat answers the code with an openid: the callback sends the user back logged in
        ResponseEntity<String> back = rest.exchange("/customer/getWechatauthor?code=c1&scope=snsapi_base&redict_url=http://localhost/page",
                HttpMethod.GET, new HttpEntity<>(c.headers), String.class);
        // The answer is a redirect whose Location is the page given in redict_url.
        assertEquals("http://localhost/page", back.getHeaders().getFirst("Location"));
        assertTrue(String.valueOf(back.getHeaders().get("Set-Cookie")).contains("mirifen_token="));
    }

    /** The callback sends the user on only to a page of the mall's own domains (dictionary 37). */
    @Test
    public void callbackSendsNoOneToAnotherSite() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        ResponseEntity<String> back = rest.exchange("/customer/getWechatauthor?code=c1&scope=snsapi_base&redict_url=http://elsewhere.example/page",
                HttpMethod.GET, new HttpEntity<>(c.headers), String.class);
        // A redict_url on another host is refused outright, and no Location is given to follow.
        assertEquals(400, back.getStatusCodeValue());
        assertNull(back.getHeaders().getLocation());
    }

    @Test
    public void miniProgramSessionKeyIsKeptPerCustomer() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        // The answer is 0 while no session key is stored for the customer.
        assertEquals(0, c.call(rest, "/customer/getSessionKey").get("value"));
        redis.save("SessionKey:" + c.customerId, "k1", 60L); // what miniProgramLogin keeps after jscode2session
        // The answer becomes 1 once the key exists under SessionKey: plus the customer id.
        assertEquals(1, c.call(rest, "/customer/getSessionKey").get("value"));
        c.headers.remove(HttpHeaders.COOKIE); // the mini-program sends its sign as userTicket
        // Without the cookie, the sign alone in userTicket identifies the customer.
        assertEquals(c.customerId, ((Map) c.call(rest, "/customer/getCustomerDetail?userTicket=" + c.sign).get("value")).get("customerId"));
    }

    @Test
    public void requestsNeedAWhiteListedRefererAndAKnownTicket() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        HttpHeaders h = new HttpHeaders();
        // Only the cookie is copied, so the request lacks any Referer that the customer's usual
        // headers carry.
        h.set(HttpHeaders.COOKIE, c.headers.getFirst(HttpHeaders.COOKIE));
        // The answer is 40001 with no Referer at all, and again below with the Referer of a
        // foreign host.
        assertEquals(40001, rest.exchange("/customer/getCustomerDetail", HttpMethod.GET, new HttpEntity<>(h), Map.class).getBody().get("status"));
        h.set(HttpHeaders.REFERER, "http://elsewhere.example/");
        assertEquals(40001, rest.exchange("/customer/getCustomerDetail", HttpMethod.GET, new HttpEntity<>(h), Map.class).getBody().get("status"));

        // A ticket the server does not know, since the leading x makes it differ from c's sign.
        c.headers.set(HttpHeaders.COOKIE, "mirifen_token=x" + c.sign);
        ResponseEntity<Map> stale = rest.exchange("/customer/getCustomerDetail", HttpMethod.GET, new HttpEntity<>(c.headers), Map.class);
        assertEquals(401, stale.getBody().get("status"));
        // The 401 answer also clears the cookie by setting it empty with Max-Age=0.
        assertTrue(String.valueOf(stale.getHeaders().get("Set-Cookie")).contains("mirifen_token=; Max-Age=0"));
    }

    /** The Referer's host decides: a listed domain further on in the address of another site does not count. */
    @Test
    public void refererCountsByItsHost() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        c.headers.set(HttpHeaders.REFERER, "http://elsewhere.example/page?from=localhost");
        // localhost in the query string does not make the Referer acceptable.
        assertEquals(40001, c.call(rest, "/customer/getCustomerDetail").get("status"));
    }

    @Test
    public void smsCodeLogsInByMobile() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        c.headers.remove(HttpHeaders.COOKIE);
        c.headers.set("X-Forwarded-For", c.sign); // the per-address send limit counts this test alone
        // An 11-character mobile built from the last nine characters of the sign, so each run uses
        // its own number.
        String mobile = "13" + c.sign.substring(c.sign.length() - 9);
        String send = "/customer/sendMobileValidateCode?validateCodeType=login&mobile=" + mobile;
        assertEquals(200, c.call(rest, send).get("status"));
        assertEquals(500, c.call(rest, send).get("status")); // once a minute
        // A wrong code, made by putting x before the real one, is refused with 400 before the
        // right code is used.
        assertEquals(400, c.call(rest, "/customer/webLogin?mobile=" + mobile + "&validateCode=x" + code(mobile)).get("status"));
        String sign = webLogin(c, mobile); // a new customer
        // The sign in the cookie is the one stored for the new customer that this login created.
        assertEquals(jdbc.queryForObject("SELECT sign FROM customer WHERE mobile = ?", String.class, mobile), sign);

        String known = "14" + c.sign.substring(c.sign.length() - 9); // a customer who has the mobile already
        LoggedInCustomer k = new LoggedInCustomer(ctx, known);
        // The send's status is not checked, but webLogin fails if no code row was written, so the
        // once-a-minute limit above did not block this other mobile.
        c.call(rest, "/customer/sendMobileValidateCode?validateCodeType=login&mobile=" + known);
        // Logging in with an existing customer's mobile gives that customer's sign instead of
        // creating a new customer.
        assertEquals(k.sign, webLogin(c, known));
    }

    private String code(String mobile) {
        // Expects exactly one login code row for the mobile; queryForObject throws when there are
        // none or several.
        return jdbc.queryForObject("SELECT bind_code FROM customer_mobile WHERE mobile = ? AND type = 'login'", String.class, mobile);
    }

    /** logs in with the code sent to mobile; the sign in the login cookie set */
    private String webLogin(LoggedInCustomer c, String mobile) {
        ResponseEntity<Map> ok = rest.exchange("/customer/webLogin?mobile=" + mobile + "&validateCode=" + code(mobile), HttpMethod.GET, new HttpEntity<>(c.headers), Map.class);
        assertEquals(200, ok.getBody().get("status"));
        String cookie = ok.getHeaders().get("Set-Cookie").stream().filter(x -> x.startsWith("mirifen_token=")).findFirst().get();
        // Takes the text between mirifen_token= and the first ';', so mirifen_token=abc; Path=/
        // gives abc. This needs at least one attribute after the value, since indexOf must find a
        // ';'.
        return cookie.substring("mirifen_token=".length(), cookie.indexOf(';'));
    }

    /** A mini-program login without a code is refused before WeChat is asked. */
    @Test
    public void miniProgramLoginWantsACode() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        // signature, encryptedData and iv are all given, so the refusal comes from the missing
        // code alone.
        assertEquals("code不能为空", c.call(rest, "/customer/miniProgramLogin?signature=s&encryptedData=e&iv=i").get("error"));
    }
}
