/*
 * Drives the WeChat message listeners through receive and checks what they leave in the database.
 * Each test seeds rows under one per-instance key, which serves as customer id, open id and bind
 * code. clean removes those rows after every test. A true result from receive is read as a
 * consumed message, and false as one that will be delivered again.
 */
package cc.mirifen.mq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cc.mirifen.ServiceApplication;
import cc.mirifen.mall.entity.customer.SubscribeVo;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/** mq-wechat: follow/unfollow and the notices that only log or parse. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class WechatListenersTest extends ListenerTestSupport {

    /**
     * JUnit builds a new instance for each test, so every test gets its own nanoTime-based key.
     * Every row a test writes is tied to this key, which lets clean find it.
     */
    private final String key = "t6" + System.nanoTime();

    @After
    public void clean() {
        jdbc.update("DELETE FROM customer_openid WHERE customer_id = ?", key);
        jdbc.update("DELETE FROM customer WHERE customer_id = ?", key);
        jdbc.update("DELETE FROM interaction_detail WHERE customer_id = ?", key);
        jdbc.update("DELETE FROM interaction WHERE customer_id = ?", key);
        jdbc.update("DELETE FROM active_scan WHERE customer_id = ?", key);
        // The scan tests use the key as bind code but record customers key+"a" and key+"b", so
        // those active_scan rows are only reached by this bind_code delete.
        jdbc.update("DELETE FROM active_scan WHERE bind_code = ?", key);
    }

    /**
     * The open id and platform 1 match the customer_openid row that
     * unfollowMarksTheFollowerAndFollowWaitsForWeChat seeds, so the listener finds that row.
     */
    private SubscribeVo subscribeVo() {
        SubscribeVo vo = new SubscribeVo();
        vo.setOpenId(key);
        vo.setPlatformId(1);
        return vo;
    }

    @Test
    public void unfollowMarksTheFollowerAndFollowWaitsForWeChat() {
        jdbc.update("INSERT INTO customer (customer_id, platform_group_id) VALUES (?, 1)", key);
        // The row starts with subscribe 1, so the later read of 0 can only come from the
        // unSubscribe handling.
        jdbc.update("INSERT INTO customer_openid (customer_open_id, customer_id, open_id, platform_id, subscribe) VALUES (?, ?, ?, 1, 1)", key, key, key);
        assertTrue(receive("unSubscribe", key, subscribeVo()));
        assertEquals(0, (int) jdbc.queryForObject("SELECT subscribe FROM customer_openid WHERE open_id = ?", Integer.class, key));
        // the follower's WeChat profile cannot be read here, so the follow is delivered again
        assertFalse(receive("subscribe", key, subscribeVo()));
    }

    @Test
    public void followsScansAndUploadNoticesAreConsumed() {
        Map<String, Object> follow = new HashMap<>();
        follow.put("userId", key);
        follow.put("bindCode", "b1");
        follow.put("platformId", 1);
        // The follow notice carries userId, bindCode and platformId; with these set it is
        // consumed.
        assertTrue(receive("attentionNumber", key, follow));
        // Empty payloads for picScan and userInfo are still consumed.
        assertTrue(receive("picScan", key, new HashMap<>()));
        assertTrue(receive("userInfo", key, new HashMap<>()));
        Map<String, Object> upload = new HashMap<>();
        upload.put("platformId", 1);
        upload.put("groupId", key);
        upload.put("maps", new HashMap<>());
        assertTrue(receive("uploadUsers", key, upload));
        // a temporary QR code message without its customer is delivered again
        assertFalse(receive("pushTempQrcode", key, new HashMap<>()));
    }

    /** The scan of the code key by customer, who is also its openId. */
    private Map<String, Object> scan(String customer) {
        // The customer fills both userId and openId, while bind code is always the key. This lets
        // several customers scan one code.
        Map<String, Object> scan = new HashMap<>();
        scan.put("platformId", 1);
        scan.put("userId", customer);
        scan.put("dtFrom", "t6");
        scan.put("bindCode", key);
        scan.put("openId", customer);
        return scan;
    }

    @Test
    public void aScanOfACodeWithoutActivityIsConsumed() {
        // No active row is seeded for this bind code, yet the scan is still consumed.
        assertTrue(receive("scanCode", key, scan(key)));
    }

    @Test
    public void twoCustomersScanningOneCodeAreBothRecorded() {
        // Two distinct customers scan the same code. A count of 2 afterwards shows the second scan
        // was added rather than replacing the first.
        for (String customer : new String[] {key + "a", key + "b"}) {
            assertTrue(receive("scanCode", key, scan(customer)));
        }
        assertEquals(Integer.valueOf(2), jdbc.queryForObject("SELECT COUNT(*) FROM active_scan WHERE bind_code = ?", Integer.class, key));
    }
}
