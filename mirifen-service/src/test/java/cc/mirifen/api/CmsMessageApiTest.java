/*
 * Calls the messaging contract endpoints over HTTP: SMS task saving, Sobot conversation intake,
 * keyword content for WeChat cards, and DingTalk text messages. Tests seed customer, staff and
 * keyword rows keyed by a nano-clock string. They check both the JSON answer and the rows left
 * behind, and the after-hook deletes by that key from each table the tests write to.
 */
package cc.mirifen.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cc.mirifen.ServiceApplication;

import java.util.Date;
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
 * cms-api: staff messaging, SMS task records and Sobot intake, called on their contract paths.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class CmsMessageApiTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    private final String key = "t4s" + System.nanoTime();

    @After
    public void clean() {
        jdbc.update("DELETE FROM task_sms_message WHERE mobile = ?", key);
        jdbc.update("DELETE FROM customer WHERE customer_id = ?", key);
        jdbc.update("DELETE FROM customer_openid WHERE customer_id = ?", key);
        jdbc.update("DELETE FROM mall_user WHERE user_id = ?", key);
        jdbc.update("DELETE FROM customer_user WHERE customer_id = ?", key);
        jdbc.update("DELETE FROM wei_xin_keyword WHERE keyword = ?", key);
    }

    @Test
    public void smsTaskRecordIsSavedOncePerPhoneAndItem() {
        // Two identical saves must each answer status 200 while leaving only one row.
        for (int i = 0; i < 2; i++) {
            Map<?, ?> saved = rest.getForObject("/taskSmsApi/save?phone={p}&status=1&type=1&itemJson={j}", Map.class, key, "{\"a\":1}");
            assertEquals(200, saved.get("status"));
        }
        // The stored row has status 0 even though both requests passed status=1.
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM task_sms_message WHERE mobile = ? AND para_info = '{\"a\":1}'"
                + " AND status = 0 AND type = 1", Integer.class, key));
    }

    /**
     * Posts a conversation with one content entry: partnerid is the customer's open id,
     * staff_emails names the staff member, and start_time is expected back as the link's create
     * time.
     */
    private void sobot(String sysCode, String cid) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The email is padded with spaces, so the link is made only if matching against
        // mall_user.user_name ignores the surrounding whitespace.
        String body = "{\"sys_code\":\"" + sysCode + "\",\"type\":\"conversation\",\"content\":[{\"human_recep_flag\":1,\"partnerid\":\"" + key
                + "o\",\"staff_emails\":\" " + key + "@x \",\"source\":1,\"start_time\":1700000000000,\"cid\":\"" + cid + "\"}]}";
        assertEquals(200, rest.postForObject("/sobotApi/getMessage", new HttpEntity<>(body, headers), Map.class).get("status"));
    }

    @Test
    public void sobotManualConversationLinksTheCustomerToTheStaffMemberOnce() {
        jdbc.update("INSERT INTO customer (customer_id, platform_group_id) VALUES (?, 1000)", key);
        jdbc.update("INSERT INTO customer_openid (customer_open_id, customer_id, open_id, platform_id) VALUES (?, ?, ?, 1)", key, key, key + "o");
        jdbc.update("INSERT INTO mall_user (user_id, user_name) VALUES (?, ?)", key, key + "@x");
        sobot("21", key);
        // The conversation is sent twice with the same cid, then from sys code 20 with another
        // cid. queryForMap below fails unless exactly one customer_user row results.
        sobot("21", key);
        sobot("20", key + "other");
        Map<String, Object> row = jdbc.queryForMap("SELECT user_id, user_name, cid, create_time FROM customer_user WHERE customer_id = ?", key);
        assertEquals(key, row.get("user_id"));
        assertEquals(key + "@x", row.get("user_name"));
        // The link's create time equals the conversation's start_time in epoch milliseconds, not
        // the time of the call.
        assertEquals(1700000000000L, ((Date) row.get("create_time")).getTime());
    }

    /** a mini-program card keyword whose image cannot be fetched or parsed answers an error, not a card without image */
    @Test
    public void aCardKeywordWhoseImageCannotBeUploadedAnswersAnError() {
        for (String image : new String[] {"http://localhost:1/" + key + ".png", "http://localhost/" + key + " 1.png"}) {
            jdbc.update("INSERT INTO wei_xin_keyword (type, keyword, title, url, image_url, platform_id, parent_id, status)"
                    + " VALUES ('miniprogrampage', ?, 't', 'pages/index/index', ?, 1, 0, 1)", key, image);
            // Both iterations use the same keyword, so MAX(id) picks the row just inserted.
            Integer id = jdbc.queryForObject("SELECT MAX(id) FROM wei_xin_keyword WHERE keyword = ?", Integer.class, key);
            Map<?, ?> content = rest.getForObject("/keyworldApi/getKeyworldContent?keyworldId=" + id, Map.class);
            // The image url is the assertion message, and a null body is mapped to null so that it
            // fails as an assertion rather than with a NullPointerException.
            assertEquals(image, "上传临时素材出错", content == null ? null : content.get("error"));
        }
    }

    @Test
    public void dingTalkMessagesAreSentAndAnswerTheTaskId() {
        Map<?, ?> sent = rest.getForObject("/dingDingApi/sendTextMessage?dingdingId=d&content=c", Map.class);
        assertTrue(sent.toString(), (Boolean) sent.get("success"));
        // value holds a numeric id returned by the send.
        assertTrue(sent.toString(), sent.get("value") instanceof Number);
        assertTrue((Boolean) rest.getForObject("/oaMessageApi/sendTextMessage?dingdingId=d&content=c", Map.class).get("success"));
    }
}
