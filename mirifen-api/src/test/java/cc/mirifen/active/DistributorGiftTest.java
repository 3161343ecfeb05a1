/*
 * Tests gift redemption and invite deduction through the /gift endpoints. Activities of types 33,
 * 37 and 41 are seeded with ActiveRows, and the salesperson, code, coupon and invite rows are
 * written directly. A salesperson is a customer whose mobile has a shop_sale_persion row of status
 * 1. Redemption moves active_customer from status 1 to 2 and records the redeemer.
 */
package cc.mirifen.active;

import static org.junit.Assert.assertEquals;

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

/** Distributor gift: a salesperson redeems a customer's gift code once; a gift the invitee takes is one fewer for the inviter. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class DistributorGiftTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private ApplicationContext ctx;

    /**
     * Sends the code as rechangeCode with the caller's cookie; the body's status or error tells
     * the outcome.
     */
    private Map<?, ?> redeem(LoggedInCustomer salesperson, String code) {
        return rest.exchange("/gift/setRechange?rechangeCode={c}", HttpMethod.GET, new HttpEntity<>(salesperson.headers), Map.class, code).getBody();
    }

    private String giftCode() {
        // Each call makes a new type-37 activity and an unredeemed code (status 1) held by
        // 'someone'.
        String bindCode = ActiveRows.insert(jdbc, 37, 1, -1, 1), code = "RC" + System.nanoTime();
        jdbc.update("INSERT INTO active_customer (customer_id, active_no, bind_code, rechange_code, status, create_time) VALUES ('someone', ?, ?, ?, 1, NOW())",
                ActiveRows.activeNo(bindCode), bindCode, code);
        return code;
    }

    @Test
    public void salespersonRedeemsACodeOnce() {
        // An 11-digit mobile: 139 plus eight zero-padded digits from nanoTime, so a remainder of
        // 12345 gives 13900012345.
        String mobile = String.format("139%08d", System.nanoTime() % 100000000);
        jdbc.update("INSERT INTO shop_sale_persion (sale_person_mobile, status) VALUES (?, 1)", mobile);
        LoggedInCustomer salesperson = new LoggedInCustomer(ctx, mobile);
        String code = giftCode();

        assertEquals(200, redeem(salesperson, code).get("status"));
        // The redeemer's customer id is stored as rechange_user and the status becomes 2.
        assertEquals(salesperson.customerId, jdbc.queryForObject("SELECT rechange_user FROM active_customer WHERE rechange_code = ? AND status = 2", String.class, code));
        // A second attempt on the same code gets the already-redeemed error.
        assertEquals("核销失败，兑换码已兑换", redeem(salesperson, code).get("error"));
    }

    /** Redeeming a code disables the activity's coupons of the customer who holds the code. */
    @Test
    public void redeemingDisablesTheHoldersCoupons() {
        String mobile = String.format("136%08d", System.nanoTime() % 100000000), code = giftCode(), no = "TN" + System.nanoTime();
        jdbc.update("INSERT INTO shop_sale_persion (sale_person_mobile, status) VALUES (?, 1)", mobile);
        jdbc.update("INSERT INTO cashticket (ticket_no, status) VALUES (?, 1)", no);
        // Links the new coupon to 'someone', the code's holder, under the same bind code as the
        // code's activity.
        jdbc.update("INSERT INTO cashticket_customer (ticket_id, customer_id, bind_code, status) SELECT ticket_id, 'someone', ?, 1 FROM cashticket WHERE ticket_no = ?",
                jdbc.queryForObject("SELECT bind_code FROM active_customer WHERE rechange_code = ?", String.class, code), no);

        assertEquals(200, redeem(new LoggedInCustomer(ctx, mobile), code).get("status"));
        // The coupon's status goes from 1 to 5 after redemption.
        assertEquals(Integer.valueOf(5), jdbc.queryForObject("SELECT status FROM cashticket WHERE ticket_no = ?", Integer.class, no));
    }

    @Test
    public void aGiftTakenIsDeductedFromTheInviter() {
        LoggedInCustomer invitee = new LoggedInCustomer(ctx, null);
        // Type-41 activity; the inviter starts with invite_count 2 and one pending detail (status
        // 0) for the invitee.
        String bindCode = ActiveRows.insert(jdbc, 41, 1, -1, 1), inviteId = "IV" + System.nanoTime();
        jdbc.update("INSERT INTO active_invite (invite_id, active_no, bind_code, customer_id, invite_count) VALUES (?, ?, ?, 'inviter', 2)",
                inviteId, ActiveRows.activeNo(bindCode), bindCode);
        jdbc.update("INSERT INTO active_invite_detail (invite_id, accept_customer_id, bind_code, customer_id, status) VALUES (?, ?, ?, 'inviter', 0)",
                inviteId, invitee.customerId, bindCode);

        assertEquals(200, invitee.call(rest, "/gift/testUpdateInviteWithoutOrder?bindCode={b}&customerId={c}", bindCode, invitee.customerId).get("status"));
        // 2 - 1 = 1 after the invitee takes the gift without an order.
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT invite_count FROM active_invite WHERE invite_id = ?", Integer.class, inviteId));
    }

    /** An invite link to an activity that is not enabled says the gift cannot be taken, and why. */
    @Test
    public void aDisabledActivitysGiftCannotBeTaken() {
        LoggedInCustomer inviter = new LoggedInCustomer(ctx, null), invitee = new LoggedInCustomer(ctx, null);
        // Types 33 and 37 are both made with status 0, so each activity is disabled.
        for (int type : new int[] {33, 37}) {
            String bindCode = ActiveRows.insert(jdbc, type, 0, -1, 1);
            // The source parameter carries the inviter's customer id.
            Map<?, ?> vo = (Map<?, ?>) invitee.call(rest, "/gift/getActiveGiftTakedInfoVo?source={s}&bindCode={b}", inviter.customerId, bindCode).get("value");
            assertEquals(0, vo.get("canTakedStatus"));
            // The reason embeds the activity name 'test' that ActiveRows gives every activity.
            assertEquals("活动:test未启用", vo.get("reson"));
        }
    }

    /** a paid invite order whose success comes twice (a retried callback) is deducted once */
    @Test
    public void aRepeatedInviteOrderIsDeductedOnce() {
        LoggedInCustomer invitee = new LoggedInCustomer(ctx, null);
        String bindCode = ActiveRows.insert(jdbc, 33, 1, -1, 1), inviteId = "IV" + System.nanoTime(), orderNo = "IO" + System.nanoTime();
        jdbc.update("INSERT INTO active_invite (invite_id, active_no, bind_code, customer_id, invite_count) VALUES (?, ?, ?, 'inviter', 2)",
                inviteId, ActiveRows.activeNo(bindCode), bindCode);
        // The pending detail ties the invite to orderNo, which both calls below name.
        jdbc.update("INSERT INTO active_invite_detail (invite_id, accept_customer_id, bind_code, customer_id, order_main_no, status) VALUES (?, ?, ?, 'inviter', ?, 0)",
                inviteId, invitee.customerId, bindCode, orderNo);

        for (int i = 0; i < 2; i++) {
            assertEquals(200, invitee.call(rest, "/gift/testUpdateInvite?bindCode={b}&orderNo={o}", bindCode, orderNo).get("status"));
        }
        // The count is 1, not 0, after two identical success calls.
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT invite_count FROM active_invite WHERE invite_id = ?", Integer.class, inviteId));
    }

    @Test
    public void unknownCodeOrNonSalespersonIsRefused() {
        // This customer has a mobile but no shop_sale_persion row.
        LoggedInCustomer customer = new LoggedInCustomer(ctx, String.format("137%08d", System.nanoTime() % 100000000));
        // An unknown code gets the not-found error even from a caller who is not a salesperson.
        assertEquals("兑换不存在", redeem(customer, "RC-none").get("error"));
        String code = giftCode();
        assertEquals("促销员手机号有误", redeem(customer, code).get("error"));
        // The refused attempt leaves the code at status 1.
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT status FROM active_customer WHERE rechange_code = ?", Integer.class, code));
    }
}
