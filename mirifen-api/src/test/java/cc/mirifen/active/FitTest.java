/*
 * Drives the fit endpoints over HTTP against a server on a random port, seeding each case with
 * rows written straight into the database through JdbcTemplate. Each test builds a fresh logged-in
 * customer and its own activity rows, so cases share no state apart from the category tree that
 * one test adds and then removes. The helpers call, joinStatus and joined send the GET request,
 * unpack the answer and mark a customer as already joined. The tests then compare either the
 * answered status or the error text.
 */
package cc.mirifen.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/** Fit lottery (activity type 19): who may join, and who may draw a prize. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class FitTest {

    /**
     * With a random-port server, this template resolves relative paths such as /fit/isJoinActive
     * against that running server.
     */
    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private ApplicationContext ctx;

    private Map<?, ?> call(LoggedInCustomer c, String path, String bindCode) {
        // bindCode goes in as a URI variable, so the template encodes it, and the customer's
        // headers carry its login.
        return rest.exchange(path + "?bindCode={b}", HttpMethod.GET, new HttpEntity<>(c.headers), Map.class, bindCode).getBody();
    }

    private Object joinStatus(LoggedInCustomer c, String bindCode) {
        Map<?, ?> body = call(c, "/fit/isJoinActive", bindCode);
        // Returns value.status when the body's status is 200 and the error text otherwise, so one
        // assertEquals can check either an Integer or a message. JSON numbers arrive as Integer,
        // which is why equals(200) matches.
        return body.get("status").equals(200) ? ((Map<?, ?>) body.get("value")).get("status") : body.get("error");
    }

    private void joined(LoggedInCustomer c, String bindCode, int status) {
        // Marks the customer as joined without going through the join endpoint, with the given
        // status and no shares. The row's active_no comes from the bind code via ActiveRows.
        jdbc.update("INSERT INTO active_customer (customer_id, active_no, bind_code, status, give_share_count, create_time) VALUES (?, ?, ?, ?, 0, NOW())",
                c.customerId, ActiveRows.activeNo(bindCode), bindCode, status);
    }

    @Test
    public void joinStatusOfACustomer() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        String bindCode = ActiveRows.insert(jdbc, 19, 1, -1, 1);
        assertEquals(0, joinStatus(c, bindCode));
        joined(c, bindCode, 2);
        assertEquals(2, joinStatus(c, bindCode));
        // a white-listed customer may always join again
        jdbc.update("INSERT INTO active_white (customer_id, white_type) VALUES (?, 1)", c.customerId);
        // The active_customer row with status 2 still exists here, so the white-list row alone
        // turns the answer back to 0.
        assertEquals(0, joinStatus(c, bindCode));
    }

    /** the all-products fit (type 22) turns away a customer who bought one of its banned categories */
    @Test
    public void aBuyerOfABannedCategoryMayNotJoin() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        String bindCode = ActiveRows.insert(jdbc, 22, 1, -1, 1);
        jdbc.update("INSERT INTO active_property (bind_code, property_name, property_value) VALUES (?, 'category', 'C22')", bindCode);
        jdbc.update("INSERT INTO customer_product_category (customer_id, product_category_id) VALUES (?, 'C22')", c.customerId);
        // This request adds source=share, which the call helper never sends, so it is built by
        // hand.
        Map<?, ?> body = rest.exchange("/fit/isJoinActive?bindCode={b}&source=share", HttpMethod.GET, new HttpEntity<>(c.headers), Map.class, bindCode).getBody();
        assertEquals(body.toString(), "已购买过活动配置的类目", body.get("error"));
    }

    /** the all-products fit also turns away a buyer of several categories, one of them banned or a child of the banned one */
    @Test
    public void aBuyerOfABannedCategoryAmongOthersMayNotJoin() {
        // A small category tree with FC30 at the top and FC31 and FC32 under it; the activity
        // below bans FC30.
        jdbc.update("INSERT INTO mall_product_category (category_id, parent_id) VALUES ('FC30', '0'), ('FC31', 'FC30'), ('FC32', 'FC30')");
        // One pass buys the banned category itself and the other buys only its child FC31. Each
        // pass uses a new customer and a new activity, so rows from the first pass cannot decide
        // the second.
        for (String bought : new String[]{"FC30", "FC31"}) {
            LoggedInCustomer c = new LoggedInCustomer(ctx, null);
            String bindCode = ActiveRows.insert(jdbc, 22, 1, -1, 1);
            jdbc.update("INSERT INTO active_property (bind_code, property_name, property_value) VALUES (?, 'category', 'FC30')", bindCode);
            // FC99 is an unrelated purchase, showing that another category among the purchases
            // does not let the buyer through.
            jdbc.update("INSERT INTO customer_product_category (customer_id, product_category_id) VALUES (?, 'FC99'), (?, ?)", c.customerId, c.customerId, bought);
            Map<?, ?> body = rest.exchange("/fit/isJoinActive?bindCode={b}&source=share", HttpMethod.GET, new HttpEntity<>(c.headers), Map.class, bindCode).getBody();
            assertEquals(bought + body, "已购买过活动配置的类目", body.get("error"));
        }
        // Removes the tree so that other tests see no FC3 categories; the LIKE pattern matches all
        // three ids.
        jdbc.update("DELETE FROM mall_product_category WHERE category_id LIKE 'FC3%'");
    }

    @Test
    public void closedEndedOrUnknownActivities() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        // These two rows differ from the joinable type-19 activity used in the other tests only in
        // the second argument and in the last two arguments, and both read as ended.
        assertEquals("活动已结束", joinStatus(c, ActiveRows.insert(jdbc, 19, 0, -1, 1)));
        assertEquals("活动已结束", joinStatus(c, ActiveRows.insert(jdbc, 19, 1, -2, -1)));
        // An activity of type 99 and a bind code with no active row at all are both answered as
        // unknown.
        assertEquals("未知的活动", joinStatus(c, ActiveRows.insert(jdbc, 99, 1, -1, 1)));
        assertEquals("未知的活动", joinStatus(c, "B-none"));
    }

    @Test
    public void prizeNeedsEnoughInvitesOnceAndNotTwiceAMinute() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        String bindCode = ActiveRows.insert(jdbc, 19, 1, -1, 1);
        // The rule row matches the activity through active_no only, since its bind_code 'R' is not
        // the activity's.
        jdbc.update("INSERT INTO active_rule (active_no, bind_code, invite_quantity_min) VALUES (?, 'R', 3)", ActiveRows.activeNo(bindCode));
        joined(c, bindCode, 1);
        // Joined with status 1 and with no invites, the customer falls short of the three invites
        // the rule asks for.
        assertEquals("不符合兑奖条件", call(c, "/fit/prizeActive", bindCode).get("error"));
        // An immediate second try is throttled, so the refused first attempt already counts toward
        // the limit.
        assertEquals("操作频繁,请稍后再试", call(c, "/fit/prizeActive", bindCode).get("error"));

        // A second activity where the customer's row has status 2. Its prize call is not throttled
        // by the two calls above, so the limit does not carry over to another bind code.
        String prized = ActiveRows.insert(jdbc, 19, 1, -1, 1);
        joined(c, prized, 2);
        assertEquals("已兑奖", call(c, "/fit/prizeActive", prized).get("error"));
    }

    /** the picture list answers the activity's pictures (it drew a prize instead) */
    @Test
    public void picturesOfTheActivityAreListed() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        String bindCode = ActiveRows.insert(jdbc, 19, 1, -1, 1);
        // The picture row has group type 151 and is tied to the activity through pro_id =
        // active_no; pic_id stays unique per bind code.
        jdbc.update("INSERT INTO mall_product_pic (pic_id, pro_id, group_type, full_relative_url) VALUES (?, ?, 151, 'fit/head.jpg')", "P" + bindCode, ActiveRows.activeNo(bindCode));
        Map<?, ?> body = call(c, "/fit/getActivePicList", bindCode);
        Object value = body.get("value");
        // picActiveHead is printed with String.valueOf, so a list prints as [..] and the closing
        // bracket follows the URL. Any prefix before /fit/head.jpg is accepted.
        assertTrue(body.toString(), value instanceof Map && String.valueOf(((Map<?, ?>) value).get("picActiveHead")).endsWith("/fit/head.jpg]"));
    }

    /** the share landing records the distributor invite of the ncp_bat code, but never a self-invite */
    @Test
    public void shareRecordsTheDistributorInvite() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null), inviter = new LoggedInCustomer(ctx, null);
        jdbc.update("INSERT INTO distributor (distributor_name, status, create_time) VALUES ('test', 1, NOW())");
        // Reads the id of the row just inserted as the highest id, which needs no other
        // distributor row to be written at the same time.
        Integer distributorId = jdbc.queryForObject("SELECT MAX(id) FROM distributor", Integer.class);
        // nanoTime keeps the relation code unique across runs.
        String code = "NB" + System.nanoTime();
        jdbc.update("INSERT INTO distributor_relation (distributor_id, relation_user_id, status, distributor_relation_code, effective_days, distributorable, renewable, robbedable, selfable)"
                + " VALUES (?, ?, 1, ?, 30, 1, 0, 0, 0)", distributorId, inviter.customerId, code);
        String bindCode = ActiveRows.insert(jdbc, 19, 1, -1, 1);

        // Only the side effect matters here, so the body is read as a plain String.
        rest.exchange("/fit/getShare?bindCode={b}&ncp_bat={n}", HttpMethod.GET, new HttpEntity<>(c.headers), String.class, bindCode, code);
        // c landed through the inviter's code, so the invite row names the inviter as the
        // distributor user.
        assertEquals(inviter.customerId, jdbc.queryForObject("SELECT distributor_relation_user_id FROM distribution_invite WHERE invited_customer_id = ?", String.class, c.customerId));

        rest.exchange("/fit/getShare?bindCode={b}&ncp_bat={n}", HttpMethod.GET, new HttpEntity<>(inviter.headers), String.class, bindCode, code);
        // When the inviter lands through its own code, no invite row is written for it.
        assertEquals(Integer.valueOf(0), jdbc.queryForObject("SELECT COUNT(*) FROM distribution_invite WHERE invited_customer_id = ?", Integer.class, inviter.customerId));
    }
}
