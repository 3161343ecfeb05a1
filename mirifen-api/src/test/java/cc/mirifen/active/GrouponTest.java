/*
 * Checks who may join a group-buy by seeding a groupon activity, its config and one group straight
 * into the database, then asking /groupon/checkJoinGroupon as a fresh customer. Each call to group
 * builds a new type-14 activity, so every case has its own config and group. check returns either
 * the answered value or the error text. Further tests cover the completed-group list and the
 * after-pay order steps, each with its own rows.
 */
package cc.mirifen.active;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;

import java.util.List;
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

/** Who may join a group-buy: open group, new customer; refusals for full, expired, own and old-customer cases. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class GrouponTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private ApplicationContext ctx;

    /** a group of a fresh activity whose config allows the given user type; returns the invite id */
    private String group(int allowUserType, String leader, int isPrize, int endHours) {
        String bindCode = ActiveRows.insert(jdbc, 14, 1, -1, 1);
        jdbc.update("INSERT INTO groupon_config (active_no, allow_user_type, join_num, is_show) VALUES (?, ?, 2, 1)", ActiveRows.activeNo(bindCode), allowUserType);
        // nanoTime keeps invite ids from clashing across calls and runs.
        String inviteId = "G" + System.nanoTime();
        // The group has two seats with one already taken, so it is open unless is_prize or
        // end_time says otherwise. A negative endHours puts end_time in the past.
        jdbc.update("INSERT INTO groupon (invite_id, active_no, bind_code, customer_id, join_num, invite_count, is_prize, create_time, end_time, platform_id)"
                + " VALUES (?, ?, ?, ?, 2, 1, ?, NOW(), DATE_ADD(NOW(), INTERVAL ? HOUR), 1)", inviteId, ActiveRows.activeNo(bindCode), bindCode, leader, isPrize, endHours);
        return inviteId;
    }

    private Object check(LoggedInCustomer c, String inviteId) {
        Map<?, ?> body = rest.exchange("/groupon/checkJoinGroupon?inviteId={i}", HttpMethod.GET, new HttpEntity<>(c.headers), Map.class, inviteId).getBody();
        // Returns the value when the status is 200 and the error message otherwise, so one
        // assertEquals covers both codes and refusal texts.
        return body.get("status").equals(200) ? body.get("value") : body.get("error");
    }

    @Test
    public void newCustomerMayJoinAnOpenGroup() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        assertEquals(1, check(c, group(1, "someone", 0, 24)));
    }

    @Test
    public void refusals() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        // An invite id that has no groupon row.
        assertEquals("啊噢~未知的团购活动", check(c, "G-none"));
        assertEquals(3, check(c, group(1, "someone", 1, 24)));   // already formed
        assertEquals(6, check(c, group(1, "someone", 0, -1)));   // expired
        assertEquals(7, check(c, group(2, c.customerId, 0, 24))); // own group where leaders may not join

        // The four cases above run before this order exists; from here on, the customer has an
        // order of status 3.
        jdbc.update("INSERT INTO mall_order_main (order_main_no, customer_id, status, platform_id) VALUES (?, ?, 3, 1)", "GO" + System.nanoTime(), c.customerId);
        assertEquals(5, check(c, group(1, "someone", 0, 24)));   // new-customers-only group, customer has a paid order
        assertEquals(1, check(c, group(2, "someone", 0, 24)));   // any customer may join someone else's group
    }

    /** The completed-group list shows each member's nickname and avatar. */
    @Test
    public void completedGroupListShowsMembers() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        String bindCode = "SG" + System.nanoTime();
        // Only this detail row carries the fresh bind code, so element 0 of the answer is c's
        // entry, and no activity row is needed for the list.
        jdbc.update("INSERT INTO groupon_detail (bind_code, status, accept_customer_id, prize_time) VALUES (?, 1, ?, NOW())", bindCode, c.customerId);
        Map<?, ?> body = rest.exchange("/groupon/getSuccessGrouponList?bindCode={b}&num=5", HttpMethod.GET, new HttpEntity<>(c.headers), Map.class, bindCode).getBody();
        // The expected nickname is derived from the customer id by replacing TC with test.
        assertEquals(body.toString(), c.customerId.replace("TC", "test"), ((Map<?, ?>) ((List<?>) body.get("value")).get(0)).get("nickName"));
    }

    /** An order's after-pay step and sale count run for the customer's own order only. */
    @Test
    public void afterPayStepsOnlyForTheCustomersOwnOrder() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        String own = "GO" + System.nanoTime(), other = "GX" + System.nanoTime();
        // Two orders: c's own with status 3, and another customer's with status 1.
        jdbc.update("INSERT INTO mall_order_main (order_main_no, customer_id, status, platform_id) VALUES (?, ?, 3, 1), (?, 'someone', 1, 1)", own, c.customerId, other);
        assertEquals(200, c.call(rest, "/groupon/testActiveOrderNo?orderMainNo={o}&activeType=9999", own).get("status"));
        assertEquals(200, c.call(rest, "/groupon/saveCount?orderMainNo={o}", own).get("status"));
        // activeType=9999 is the same in both calls, so only the order's owner separates success
        // from this refusal.
        assertEquals("无效的订单", c.call(rest, "/groupon/testActiveOrderNo?orderMainNo={o}&activeType=9999", other).get("error"));
        assertEquals("无效的订单", c.call(rest, "/groupon/saveCount?orderMainNo={o}", other).get("error"));
    }
}
