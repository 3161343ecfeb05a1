/*
 * Runs the application on a random port and drives the subscribe endpoints as a logged-in
 * customer, checking both the JSON answers and the rows they leave in the database. The first test
 * seeds a template row, reads it back by its numeric id, then saves one accepted and one rejected
 * consent and checks how each is stored. The second test sends order requests from two customers
 * against one order to show that only its owner is served.
 */
package cc.mirifen.subscribe;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;
import cc.mirifen.PlacedOrder;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/** WeChat subscribe-message templates and the customer's consents (job "subscribe:"). */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class SubscribeTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext ctx;
    @Autowired
    private JdbcTemplate jdbc;

    @Test
    public void templatesAndConsents() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        // The id is the last nine digits of nanoTime, so it fits in an int and differs between
        // runs; it is used both as the seeded message_id and, inside the A/B prefixes, as the
        // consent template ids.
        int id = (int) (System.nanoTime() % 1000000000);
        jdbc.update("INSERT INTO template_message (message_id, message_name, template_id, platform_id, status) VALUES (?, 'm', 'TPL', 1, 1)", id);
        // The JSON goes in as the URI variable {l}, so the template expands and encodes it into
        // the query. The request names the row by its message_id, and the answer carries that
        // row's template_id, "TPL".
        List<Map> templates = (List<Map>) c.call(rest, "/subscribe/getTempMessageList?itemList={l}", "{\"templateId\":" + id + "}").get("value");
        assertEquals("TPL", templates.get(0).get("templateId"));

        // The A and B prefixes make ORDER BY tmpl_id return the accepted consent first and the
        // rejected one second, which the index-based checks below rely on.
        String items = "[{\"templateId\":\"A" + id + "\",\"subscribeStatus\":\"accept\"},{\"templateId\":\"B" + id + "\",\"subscribeStatus\":\"reject\"}]";
        c.call(rest, "/subscribe/saveTempMessageList?itemList={l}&proId=P1&proType=1&chanId=3&referer=/pages/item?id=1", items);
        List<Map<String, Object>> rows = jdbc.queryForList("SELECT tmpl_id, status, push_type, page_path FROM subscribe_message WHERE customer_id = ? ORDER BY tmpl_id", c.customerId);
        assertEquals(2, rows.size());
        // An "accept" status is stored as 1 and a "reject" as 0.
        assertEquals(1, rows.get(0).get("status"));
        assertEquals(0, rows.get(1).get("status"));
        assertEquals(2, rows.get(0).get("push_type"));
        // The referer "/pages/item?id=1" is stored without its leading slash and its query string.
        assertEquals("pages/item", rows.get(0).get("page_path"));
    }

    /** An order plan is set up, and an order notice sent, only for the logged-in customer's own order. */
    @Test
    public void orderPlanAndNoticeOnlyForOwnOrders() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null), other = new LoggedInCustomer(ctx, null);
        PlacedOrder order = new PlacedOrder(jdbc, c.customerId, 1);
        try {
            // The second customer is refused with the same error text on both endpoints, even
            // though testMessage5 is given the main order number as its orderNo.
            assertEquals("无权操作", other.call(rest, "/subscribe/testMessage2?orderMainNo=" + order.orderMainNo).get("error"));
            assertEquals("无权操作", other.call(rest, "/subscribe/testMessage5?orderNo=" + order.orderMainNo).get("error"));
            assertEquals(200, c.call(rest, "/subscribe/testMessage2?orderMainNo=" + order.orderMainNo).get("status"));
        } finally {
            // The seeded order is removed in finally, so a failed assertion does not leave it in
            // the database.
            order.delete();
        }
    }
}
