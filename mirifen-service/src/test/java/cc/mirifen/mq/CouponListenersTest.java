/*
 * Hands coupon messages straight to the listener beans through ListenerTestSupport.receive. The
 * tests check the returned flag (consumed or redelivered) and the coupon rows that were written.
 * One key unique to the instance is used as customer id, batch id and bind code, and clean()
 * removes every row made for it.
 */
package cc.mirifen.mq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cc.mirifen.ServiceApplication;
import cc.mirifen.active.entity.invite.ActiveInviteDetailEntity;
import cc.mirifen.active.vo.ActiveCashticketMessageVo;
import cc.mirifen.mall.entity.cashticket.CashSendVo;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/** mq-coupon: coupons sent on request, their send log, activity coupons and red-packet invites. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class CouponListenersTest extends ListenerTestSupport {

    private final String key = "t6" + System.nanoTime();

    @After
    public void clean() {
        // This runs first because its subselect finds the coupons through cashticket_customer
        // rows, which the next statement deletes.
        jdbc.update("DELETE FROM cashticket WHERE ticket_id IN (SELECT ticket_id FROM cashticket_customer WHERE customer_id = ?)", key);
        jdbc.update("DELETE FROM cashticket_customer WHERE customer_id = ?", key);
        jdbc.update("DELETE FROM cashticket_send_log WHERE customer_id = ?", key);
        jdbc.update("DELETE FROM cashticket_batch WHERE ticket_batch_id = ?", key);
        jdbc.update("DELETE FROM customer WHERE customer_id = ?", key);
    }

    /** A customer and a batch that allows perPerson coupons to each (0: no limit); the message that sends count of them. */
    private CashSendVo sendOfABatch(int perPerson, int count) {
        jdbc.update("INSERT INTO customer (customer_id, platform_group_id) VALUES (?, 1)", key);
        // The per-person limit passed in is stored in user_tack_count, the last bound parameter.
        // The batch belongs to platform group 1, like the customer.
        jdbc.update("INSERT INTO cashticket_batch (ticket_batch_id, ticket_batch_name, amount, status, quantity, already_quantity, platform_group_id,"
                + " period_type, days, ticket_type, discount_mode, user_tack_count) VALUES (?, 'b', 10, 1, 0, 0, 1, 2, 7, 0, 0, ?)", key, perPerson);
        CashSendVo send = new CashSendVo(key, key, count, "", "", "", false);
        send.setPlatformId(1);
        return send;
    }

    @Test
    public void aCouponOfABatchLimitedToOnePerPersonIsSentOnce() {
        CashSendVo send = sendOfABatch(1, 1);
        // The same message is consumed twice, yet only one coupon row exists afterwards. The limit
        // holds across repeated delivery.
        assertTrue(receive("sendCashTicket", key, send));
        assertTrue(receive("sendCashTicket", key, send));
        assertEquals(1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM cashticket_customer WHERE customer_id = ? AND ticket_batch_id = ?", Integer.class, key, key));
    }

    @Test
    public void twelveCouponsSentInOneMessageAreAllIssued() {
        CashSendVo send = sendOfABatch(0, 12);
        // With a limit of 0, all 12 coupons from a single message are expected as separate
        // cashticket_customer rows.
        assertTrue(receive("sendCashTicket", key, send));
        assertEquals(12, (int) jdbc.queryForObject("SELECT COUNT(*) FROM cashticket_customer WHERE customer_id = ?", Integer.class, key));
    }

    @Test
    public void theSendLogIsWritten() {
        Map<String, Object> log = new HashMap<>();
        log.put("customerId", key);
        log.put("ticketBatchId", key);
        log.put("status", "0");
        log.put("bindCode", "b1");
        log.put("versionDetailId", "");
        log.put("message", "no stock");
        log.put("count", "2");
        // The log body has only string values, like the map the broker test sends.
        assertTrue(receive("sendCashLog", key, log));
        // CONCAT_WS joins with spaces. The stored message is expected to be the sent text with the
        // count appended, here 2.
        assertEquals("0 b1 no stock,优惠券数量:2", jdbc.queryForObject("SELECT CONCAT_WS(' ', status, bind_code, message) FROM cashticket_send_log WHERE customer_id = ?", String.class, key));
    }

    @Test
    public void activityCouponForAnUnknownFollowerIsDropped() {
        ActiveCashticketMessageVo vo = new ActiveCashticketMessageVo();
        vo.setOpenId(key);
        vo.setPlatFormId(1);
        vo.setBindCode(key);
        // No customer_openid row exists for this open id. The message is still consumed, and no
        // coupon is issued under the bind code.
        assertTrue(receive("sendActiveCashTicket", key, vo));
        assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM cashticket_customer WHERE bind_code = ?", Integer.class, key));
    }

    @Test
    public void redPacketInviteWithoutATakenCouponIsDeliveredAgain() {
        ActiveInviteDetailEntity invite = new ActiveInviteDetailEntity();
        invite.setBindCode(key);
        invite.setAcceptCustomerId(key);
        // false means the listener asked for the invite to be delivered again rather than dropping
        // it.
        assertFalse(receive("redpackageInvite", key, invite));
    }

    @Test
    public void takenAndReceivedTicketNoticesAreConsumed() {
        // Empty bodies are enough for these two tags to be consumed.
        assertTrue(receive("takedCash", key, new HashMap<>()));
        assertTrue(receive("receiveTicket", key, new HashMap<>()));
    }
}
