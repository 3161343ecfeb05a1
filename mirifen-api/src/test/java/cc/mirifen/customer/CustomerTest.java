/*
 * Runs the customer endpoints over HTTP with freshly logged-in customers, then checks the database
 * or Redis behind each call. The tests cover locked order points and the caller check on unlocking
 * them, profile reads with masked mobiles, and updates that must show through cached reads. They
 * also cover mobile binding with and without an SMS code, and channel customer syncs that must not
 * duplicate rows or keep their lock. Two final tests check that a data source name containing
 * quotes is accepted and that an avatar which is not a picture is refused. Unique mobiles and ids
 * come from System.nanoTime and the customer's sign.
 */
package cc.mirifen.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;
import cc.mirifen.common.cache.RedisService;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.LinkedMultiValueMap;

/** The customer's profile, mobile binding and acquisition paths (jobs "customer:"). */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class CustomerTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext ctx;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private RedisService redis;

    private static String mobile() {
        // The result is "13" plus the last nine digits of nanoTime, zero-padded to 11 characters.
        // For example, a remainder of 42 gives "13000000042".
        return String.format("13%09d", System.nanoTime() % 1000000000L);
    }

    /** The points of an order are unlocked only for the customer who placed it. */
    @Test
    public void pointsOfAnotherCustomersOrderStayLocked() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null), other = new LoggedInCustomer(ctx, null);
        String order = "TPO" + c.sign;
        jdbc.update("INSERT INTO mall_order_main (order_main_no, customer_id) VALUES (?, ?)", order, c.customerId);
        // Status 0 is the locked state the point row must still be in after another customer's
        // unlock attempt.
        jdbc.update("INSERT INTO customer_point (customer_id, status, point, source_type, source, create_time) VALUES (?, 0, 100, 1, ?, NOW())", c.customerId, order);
        assertEquals("无权操作", other.call(rest, "/point/unLockPoint?orderNo=" + order).get("error"));
        assertEquals(Integer.valueOf(0), jdbc.queryForObject("SELECT status FROM customer_point WHERE source = ?", Integer.class, order));
    }

    @Test
    public void profileAndCentre() {
        String mobile = mobile();
        LoggedInCustomer c = new LoggedInCustomer(ctx, mobile);
        Map detail = (Map) c.call(rest, "/customer/getCustomerDetail").get("value");
        assertEquals(c.customerId, detail.get("customerId"));
        // The mask keeps the first 3 and last 4 of the 11 digits: 3 + "****" + 4.
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), detail.get("mobile"));

        c.call(rest, "/customer/getCustomerInfo"); // read (and cached) before the update
        // The info was read, and possibly cached, just before this update. The read that follows
        // proves the update reaches later reads.
        assertEquals(200, c.call(rest, "/customer/updateCustomerInfo?customerArea=SH&industry=IT").get("status"));
        Map info = (Map) c.call(rest, "/customer/getCustomerInfo").get("value");
        assertEquals("SH", ((Map) info.get("customerDetail")).get("customerArea"));

        // the centre shows the balance mirifen-balance keeps for the customer: none yet
        assertEquals(0, ((Number) ((Map) c.call(rest, "/customer/getCustomerCentre").get("value")).get("balance")).intValue());
        c.headers.remove("Cookie");
        assertEquals(401, c.call(rest, "/customer/getCustomerDetail").get("status"));
    }

    @Test
    public void bindMobileWithSmsCodeTakesItFromTheOtherCustomer() {
        String mobile = mobile();
        LoggedInCustomer other = new LoggedInCustomer(ctx, mobile);
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        c.headers.set("X-Forwarded-For", c.sign); // the per-address send limit counts this test alone
        assertEquals(200, c.call(rest, "/customer/sendMobileValidateCode?validateCodeType=bindMobile&mobile=" + mobile).get("status"));
        // The SMS code is read from the table the send endpoint writes, so the test needs no real
        // SMS.
        String code = jdbc.queryForObject("SELECT bind_code FROM customer_mobile WHERE mobile = ? AND type = 'bindMobile'", String.class, mobile);

        // A wrong code is refused with 400 and must bind nothing before the correct code is tried.
        assertEquals(400, c.call(rest, "/customer/bindMobile?mobile=" + mobile + "&validateCode=x" + code).get("status"));
        assertEquals(200, c.call(rest, "/customer/bindMobile?mobile=" + mobile + "&validateCode=" + code).get("status"));
        assertEquals(mobile, jdbc.queryForObject("SELECT mobile FROM customer WHERE customer_id = ?", String.class, c.customerId));
        // Binding moves the mobile: the customer who held it is left with a null mobile.
        assertNull(jdbc.queryForObject("SELECT mobile FROM customer WHERE customer_id = ?", String.class, other.customerId));

        // The same SMS code also authorises setting the pay password.
        assertEquals(200, c.call(rest, "/customer/updatePayPassword?type=1&password=pw1&validateCode=" + code).get("status"));
        Map bound = (Map) c.call(rest, "/customer/getCustomerMobilePassWord").get("value");
        assertEquals(1, bound.get("bindMobile"));
        assertEquals(1, bound.get("bindPayPassWord"));
    }

    @Test
    public void mobileBoundWithoutCodeShowsOnTheNextRead() {
        String mobile = mobile();
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        c.call(rest, "/customer/getCustomerDetail"); // read (and cached) before the binding
        // Binding without a code answers with its done message in value. The read that follows,
        // after a cached read, must show the new mobile masked.
        assertEquals("绑定完成", c.call(rest, "/customer/bindMobileOptional?mobile=" + mobile).get("value"));
        Map detail = (Map) c.call(rest, "/customer/getCustomerDetail").get("value");
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), detail.get("mobile"));
    }

    @Test
    public void youZanCustomerIsCreatedOnce() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        // The open id is padded with zeros and cut to exactly 28 characters.
        String openId = ("oYZ" + c.sign + "0000000000000000000000000").substring(0, 28);
        String path = "/customer/createCustomerFromYouZan?unionId=u" + c.sign + "&openId=" + openId;
        assertEquals("同步完成，成功", c.call(rest, path).get("value"));
        // The second sync of the same ids must succeed without adding rows, which is why each
        // count below is exactly 1.
        assertEquals("同步完成，成功", c.call(rest, path).get("value"));
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM customer_channels_add WHERE open_id = ? AND platform_id = 10 AND add_result = 1", Integer.class, openId));
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM customer_openid WHERE open_id = ? AND platform_id = 10", Integer.class, openId));
    }

    /** A synced channels customer leaves its openid unlocked: a next sync of it need not wait out the lock. */
    @Test
    public void channelsCustomerSyncReleasesItsLock() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        String openId = ("oSP" + c.sign + "0000000000000000000000000").substring(0, 28);
        assertEquals("同步完成，成功", c.call(rest, "/customer/createCustomerFromWechatChannels?unionId=u" + c.sign + "&openId=" + openId).get("value"));
        // The sync's lock key is openId + ":customer". It must be gone once the sync returns.
        assertNull(redis.get(openId + ":customer"));
    }

    /** An ad data source whose name holds a quote is made: WeChat answers its id. */
    @Test
    public void adDataSourceNamedWithAQuoteIsMade() {
        // The name goes through a URI variable, so RestTemplate encodes its quotes instead of
        // breaking the query.
        Map r = new LoggedInCustomer(ctx, null).call(rest, "/customer/createDatasource?platformId=4&platformGroupId=1000&type=WEB&name={n}&description=d", "Shop \"A\"");
        assertEquals(200, r.get("status"));
    }

    /** The avatar upload answers in JSON: a file that is no picture is refused. */
    @Test
    public void avatarThatIsNoPictureIsRefused() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        HttpHeaders part = new HttpHeaders();
        // A multipart part named file, with a .txt filename and plain text bytes, stands in for an
        // upload that is not an image.
        part.set(HttpHeaders.CONTENT_DISPOSITION, "form-data; name=\"file\"; filename=\"a.txt\"");
        form.add("file", new HttpEntity<>("text".getBytes(), part));
        // The refusal must come back as a JSON map with an error field, not as an error page.
        assertEquals("无效的图片文件", rest.postForObject("/customer/saveCustomerHeadImage", new HttpEntity<>(form, c.headers), Map.class).get("error"));
    }
}
