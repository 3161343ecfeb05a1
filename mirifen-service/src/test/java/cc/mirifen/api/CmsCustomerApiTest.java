/*
 * Exercises the customer, activity and coupon-holder contract endpoints over HTTP. It seeds
 * customer, activity and coupon-batch rows straight into the database and asserts on the JSON maps
 * returned. Every row carries a key built from the nano clock, sometimes with a suffix, and the
 * after-hook removes them by exact match or by key prefix. The value and detail helpers unwrap the
 * response's value field, which holds the payload, while message holds any refusal.
 */
package cc.mirifen.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cc.mirifen.ServiceApplication;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * cms-api: customers, activities and coupon holders for CMS/SCRM, called on their contract paths.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class CmsCustomerApiTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    private final String key = "t4c" + System.nanoTime();

    @After
    public void clean() {
        jdbc.update("DELETE FROM customer WHERE customer_id = ?", key);
        jdbc.update("DELETE FROM customer_openid WHERE customer_id = ?", key);
        // Prefix matches catch the "on" and "off" suffixed rows that active() creates.
        jdbc.update("DELETE FROM active WHERE active_no LIKE ?", key + "%");
        jdbc.update("DELETE FROM active_cashticket WHERE bind_code LIKE ?", key + "%");
        jdbc.update("DELETE FROM cashticket_batch WHERE ticket_batch_id LIKE ?", key + "%");
        jdbc.update("DELETE FROM cashticket_customer WHERE ticket_batch_id = ?", key);
    }

    private Object value(String path, Object... vars) {
        return rest.getForObject(path, Map.class, vars).get("value");
    }

    private Map<?, ?> detail(String path, Object... vars) {
        return (Map<?, ?>) value(path, vars);
    }

    @Test
    public void customerIsFoundByIdAndByOpenId() {
        jdbc.update("INSERT INTO customer (customer_id, nick_name, is_new, platform_group_id, status) VALUES (?, 'nick', 1, 1000, 1)", key);
        jdbc.update("INSERT INTO customer_openid (customer_open_id, customer_id, open_id, platform_id) VALUES (?, ?, ?, 1)", key, key, key + "o");
        // The customer is looked up by id on platform 1, the platform of the open-id row inserted
        // above, which is how openId reaches the answer.
        Map<?, ?> info = detail("/cmsCustomerInfoApi/getCustomerInfo?customerId={c}&platformId=1", key);
        assertEquals(1, info.get("isNew"));
        assertEquals(key + "o", info.get("openId")); // the detail's properties too (it answered only isNew)
        assertEquals(key + "o", detail("/cmsCustomerInfoApi/getCustomer?customerId={c}&platformId=1", key).get("openId"));
        // The open id is the key plus "o", so both by-open-id lookups must go through
        // customer_openid to get back to the customer.
        assertEquals(key, detail("/cmsCustomerInfoApi/getCustomerByOpenId?openId={o}", key + "o").get("customerId"));
        assertEquals("nick", detail("/cmsCustomerInfoApi/getCustomerInfoByOpenId?openId={o}", key + "o").get("nickName"));
    }

    /**
     * One code serves as activity number, bind code and coupon batch id, linking the activity to a
     * single batch with one coupon. beginDays shifts the start from now: -1 gives an activity
     * already running until five days on, and 1 gives one that starts tomorrow.
     */
    private void active(String no, int beginDays) {
        jdbc.update("INSERT INTO active (active_no, active_name, bind_code, begin_time, end_time, status, platform_group_id, create_time)"
                + " VALUES (?, 'act', ?, NOW() + INTERVAL ? DAY, NOW() + INTERVAL 5 DAY, 1, 1000, NOW())", no, no, beginDays);
        jdbc.update("INSERT INTO cashticket_batch (ticket_batch_id, platform_group_id) VALUES (?, 1000)", no);
        jdbc.update("INSERT INTO active_cashticket (bind_code, ticket_batch_id, count) VALUES (?, ?, 1)", no, no);
    }

    private Integer takenCount(String batch) {
        // Returns null when the column was never set, which is what the refused case checks.
        return jdbc.queryForObject("SELECT user_tack_count FROM cashticket_batch WHERE ticket_batch_id = ?", Integer.class, batch);
    }

    @Test
    public void takenCountIsSetOnlyForAnActivityThatRuns() {
        active(key + "on", -1);
        active(key + "off", 1);
        // The running activity accepts the count, and its batch's user_tack_count becomes 3.
        assertEquals("保存成功.", value("/activeApi/setCashSendNum?activeNo={a}&userTackCount=3", key + "on"));
        assertEquals(Integer.valueOf(3), takenCount(key + "on"));
        Map<?, ?> refused = rest.getForObject("/activeApi/setCashSendNum?activeNo={a}&userTackCount=3", Map.class, key + "off");
        assertEquals("活动:act未开始.", refused.get("message"));
        // The refusal leaves the batch of the activity that has not started untouched, so its
        // column stays null.
        assertEquals(null, takenCount(key + "off"));
        // Both lookups find an activity whether or not it has started: one by bind code, one by
        // activity number.
        assertEquals(key + "on", detail("/activeApi/getActiveEntityByQrcode?bindCode={b}", key + "on").get("activeNo"));
        assertEquals(key + "off", detail("/activeApi/getActiveByActiveNo?activeNo={a}", key + "off").get("activeNo"));
    }

    @Test
    public void couponHoldersAnswerTheParameterAndTheJsonForm() {
        jdbc.update("INSERT INTO cashticket_batch (ticket_batch_id, ticket_batch_name, platform_group_id, amount) VALUES (?, 'b', 1000, 5)", key);
        jdbc.update("INSERT INTO cashticket_customer (ticket_batch_id, customer_id, status, end_time) VALUES (?, ?, 1, NOW() + INTERVAL 3 DAY)", key, key);
        // The GET form filters by platformGroupId, while the JSON form below sends platformId with
        // the same 1000, and both must return the identical list.
        List<?> byParams = (List<?>) value("/cashCustomerApi/getCashCustomerInfoList?ticketBatchId={t}&status=1&platformGroupId=1000", key);
        HttpHeaders json = new HttpHeaders();
        json.setContentType(MediaType.APPLICATION_JSON);
        String body = "{\"ticketBatchId\":\"" + key + "\",\"status\":1,\"platformId\":1000}";
        List<?> byJson = (List<?>) rest.postForObject("/cashCustomerApi/getCashCustomerInfoList", new HttpEntity<>(body, json), Map.class).get("value");
        assertEquals(byParams, byJson);
        assertEquals(key, ((Map<?, ?>) byJson.get(0)).get("customerId"));
        // remark holds the coupon batch as JSON text, so its name is checked as a substring.
        assertTrue(((Map<?, ?>) byJson.get(0)).get("remark").toString().contains("\"ticketBatchName\":\"b\""));
    }
}
