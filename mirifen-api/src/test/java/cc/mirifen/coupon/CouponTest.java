package cc.mirifen.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/** My coupons and redeem codes (job "coupons:"). */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class CouponTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext ctx;
    @Autowired
    private JdbcTemplate jdbc;

    /** a batch of 10-yuan coupons valid 7 days, with codes made one by one (create type 1), not shown to the user */
    private String batch(int groupId, int takeLimit) {
        String id = "TB" + System.nanoTime();
        jdbc.update("INSERT INTO cashticket_batch (ticket_batch_id, ticket_batch_name, amount, create_type, discount_mode, discount_amount, quantity, already_quantity,"
                + " period_type, days, min_useamount, platform_group_id, ticket_type, user_visible, status, user_tack_count, use_type, create_time)"
                + " VALUES (?, 'test', 10, 1, 0, 0, 0, 0, 2, 7, 0, ?, 0, 0, 1, ?, 0, NOW())", id, groupId, takeLimit);
        return id;
    }

    private String code(String batchId) {
        String no = "TN" + System.nanoTime();
        jdbc.update("INSERT INTO cashticket (ticket_no, ticket_batch_id, ticket_amount, status, activtion_count, create_time) VALUES (?, ?, 10, 0, 0, NOW())", no, batchId);
        return no;
    }

    @Test
    public void redeemCodeAndListIt() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        String batch = batch(1000, 0);
        String no = code(batch);
        Map redeemed = c.call(rest, "/cashTicket/convertTicketNo?ticketNo=" + no);
        assertEquals(redeemed.toString(), 200, redeemed.get("status"));
        List<Map> mine = (List<Map>) c.call(rest, "/cashTicket/getCashticketList").get("value");
        assertEquals(mine.toString(), batch, mine.get(0).get("ticketBatchId"));
        assertEquals("兑换码已兑换", c.call(rest, "/cashTicket/convertTicketNo?ticketNo=" + no).get("error"));
    }

    @Test
    public void codesOfAnotherGroupOrOverTheTakeLimitAreRefused() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        assertEquals("兑换码不适用于当前渠道", c.call(rest, "/cashTicket/convertTicketNo?ticketNo=" + code(batch(999, 0))).get("error"));
        String batch = batch(1000, 1);
        c.call(rest, "/cashTicket/convertTicketNo?ticketNo=" + code(batch));
        String second = code(batch);
        Map refused = c.call(rest, "/cashTicket/convertTicketNo?ticketNo=" + second);
        assertTrue(refused.toString(), String.valueOf(refused.get("error")).contains("不可以重复领取"));
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM cashticket_customer WHERE ticket_batch_id = ?", Integer.class, batch));
        assertEquals(Integer.valueOf(0), jdbc.queryForObject("SELECT activtion_count FROM cashticket WHERE ticket_no = ?", Integer.class, second));
    }
}
