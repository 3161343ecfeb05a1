/*
 * Checks coupon redemption and coupon choice for a fresh logged-in customer, writing the batch,
 * code and rule rows straight into the database. Two helpers build rows: batch inserts a 10-yuan
 * batch, and code adds one unredeemed code to it. The redeem tests call the endpoint over HTTP and
 * then check the listing, the errors, and the counts left in the tables. couponFor bypasses
 * redemption and gives the customer a product-bound coupon directly. The last test feeds those
 * coupons to the coupon service bean and checks which combination it picks.
 */
package cc.mirifen.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;
import cc.mirifen.mall.entity.cashticket.SelectCashVo;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.iservice.cashticket.CashticketCustomerInterface;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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
        // A code starts with status 0 and an activation count of 0, the unredeemed state that the
        // refusal test later expects to stay untouched.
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
        // The response map is the assertion message, so a failure shows the error the endpoint
        // gave.
        assertEquals(redeemed.toString(), 200, redeemed.get("status"));
        List<Map> mine = (List<Map>) c.call(rest, "/cashTicket/getCashticketList").get("value");
        // The customer is new, so the redeemed coupon is expected as the first entry of the list.
        assertEquals(mine.toString(), batch, mine.get(0).get("ticketBatchId"));
        // Redeeming the same code again must be refused with the already-redeemed message.
        assertEquals("兑换码已兑换", c.call(rest, "/cashTicket/convertTicketNo?ticketNo=" + no).get("error"));
    }

    @Test
    public void codesOfAnotherGroupOrOverTheTakeLimitAreRefused() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        assertEquals("兑换码不适用于当前渠道", c.call(rest, "/cashTicket/convertTicketNo?ticketNo=" + code(batch(999, 0))).get("error"));
        String batch = batch(1000, 1);
        // This first redemption uses up the batch's take limit of 1, so a second code from the
        // same batch must be refused.
        c.call(rest, "/cashTicket/convertTicketNo?ticketNo=" + code(batch));
        String second = code(batch);
        Map refused = c.call(rest, "/cashTicket/convertTicketNo?ticketNo=" + second);
        assertTrue(refused.toString(), String.valueOf(refused.get("error")).contains("不可以重复领取"));
        // A refusal must write nothing: the batch still has only the one customer coupon, and the
        // refused code's activation count is still 0.
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM cashticket_customer WHERE ticket_batch_id = ?", Integer.class, batch));
        assertEquals(Integer.valueOf(0), jdbc.queryForObject("SELECT activtion_count FROM cashticket WHERE ticket_no = ?", Integer.class, second));
    }

    /** a coupon of the customer's (amount, composable or not) that applies to one product only; its ticket_customer_id */
    private Integer couponFor(String customerId, int amount, int composeUse, String proId) {
        String batch = batch(1000, 0);
        jdbc.update("UPDATE cashticket_batch SET amount = ?, compose_use = ?, ticet_class = 1 WHERE ticket_batch_id = ?", amount, composeUse, batch);
        jdbc.update("INSERT INTO cashticket_batch_new_rule (ticket_batch_id, rule_type, stats) VALUES (?, 4, 0)", batch);
        jdbc.update("INSERT INTO cashticket_batch_new_rule_detail (rule_id, detail_id) SELECT rule_id, ? FROM cashticket_batch_new_rule WHERE ticket_batch_id = ?", proId, batch);
        jdbc.update("INSERT INTO cashticket_customer (ticket_batch_id, customer_id, status, create_time, begin_time, end_time)"
                + " VALUES (?, ?, 1, NOW(), NOW(), NOW() + INTERVAL 1 DAY)", batch, customerId);
        return jdbc.queryForObject("SELECT ticket_customer_id FROM cashticket_customer WHERE ticket_batch_id = ?", Integer.class, batch);
    }

    private MallProductVO product(String proId) {
        // Each product line is one unit at 50 with coupons allowed, which gives every coupon the
        // same 50-yuan ceiling.
        MallProductVO product = new MallProductVO();
        product.setProId(proId);
        product.setProName(proId);
        product.setCount(1);
        product.setFactPrice(new BigDecimal("50"));
        product.setUseCoupon(1);
        return product;
    }

    /** Two 50-yuan products; a composable 30 on the first pairs first with a 45 on the first (newest, so listed first; worth 50 together), then with a 35 on the second (worth 65). */
    @Test
    public void aCouponTrimmedInOnePairingCountsInFullInTheNext() {
        // Product ids carry nanoTime so the rules of this test match only its own products.
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        String first = "TP1" + System.nanoTime(), second = "TP2" + System.nanoTime();
        Integer composable = couponFor(c.customerId, 30, 1, first);
        Integer onSecond = couponFor(c.customerId, 35, 0, second);
        couponFor(c.customerId, 45, 0, first);
        MallOrderVo order = new MallOrderVo();
        order.setPlatFormId(1);
        order.setProducts(new ArrayList<>(Arrays.asList(product(first), product(second))));
        // The 1000 passed here is the platform group that every batch was created with.
        SelectCashVo chosen = ctx.getBean(CashticketCustomerInterface.class)
                .getEnabledCashticketList(0, 1000, new ArrayList<>(), c.customerId, Collections.singletonList(order)).getSelectCashVo();
        // Trace: 30 + 45 both sit on the first product, so 75 is trimmed to its price of 50. 30 on
        // the first plus 35 on the second counts 30 + 35 = 65. The non-composable 45 alone is only
        // 45, so 65 wins.
        assertEquals(65.0, chosen.getCashAmout().doubleValue(), 0.001);
        // The chosen list holds the ticket_customer_ids in the order the service returns them: the
        // 35 first, then the composable 30.
        assertEquals(Arrays.asList(onSecond, composable), chosen.getSelectCashList());
    }
}
