/*
 * Drives the prepaid card plan endpoints over plain HTTP against a batch, a card and plan rows all
 * keyed by one nanoTime-based key, and clean removes the rows of all three tables by that key
 * after each test. card(n) inserts a batch priced 29.90 per delivery and a card whose order number
 * is "C" plus key with n deliveries left. cardInBalance then buys the matching card in the balance
 * service and stores its number on the card; the refundOrderPlan tests call it before refunding.
 * Plan rows use "P", "A" or "B" plus key as order numbers, and planStatus and remainCount read
 * back what the calls changed.
 */
package cc.mirifen.prepay;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ApiApplication;
import cc.mirifen.apiinvoke.balance.BalanceAccountInvoke;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * Prepaid card plans as the jobs, CSMS and order events drive them (/prepayapi/**, /refundPrepayapi/**, outside
 * LoginInterceptor; job "mall-api: prepaid card plans and their refunds").
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class PrepayCardPlanApiTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private ApplicationContext ctx;

    /**
     * Used as card_id, bind_code and the suffix of every order number, so clean finds every row a
     * test wrote.
     */
    private final String key = "T2R" + System.nanoTime();

    @After
    public void clean() {
        // Plan rows are deleted by card_id, so every plan a test inserts carries the key as its
        // card_id.
        jdbc.update("DELETE FROM prepay_card WHERE card_id = ?", key);
        jdbc.update("DELETE FROM prepay_card_detail WHERE card_id = ?", key);
        jdbc.update("DELETE FROM prepay_card_batch WHERE bind_code = ?", key);
    }

    private Map call(String path) {
        // No body and no headers are sent with these calls.
        return rest.postForObject("/refundPrepayapi/" + path, null, Map.class);
    }

    private Map plan(String path, String orderMainNo) {
        return rest.postForObject("/prepayapi/" + path + "?orderMainNo=" + orderMainNo, null, Map.class);
    }

    private int planStatus(String orderMainNo) {
        // queryForObject needs exactly one row for the order number, so each plan order number is
        // used once per test.
        return jdbc.queryForObject("SELECT status FROM prepay_card_detail WHERE order_main_no = ?", Integer.class, orderMainNo);
    }

    private void card(int remainCount) {
        jdbc.update("INSERT INTO prepay_card_batch (bind_code, per_price) VALUES (?, 29.90)", key);
        // batch_id is generated by the database and read back by bind_code to link the card to its
        // batch.
        Integer batchId = jdbc.queryForObject("SELECT batch_id FROM prepay_card_batch WHERE bind_code = ?", Integer.class, key);
        // The card is written with status 2, the status the receipt test later checks is left
        // unchanged.
        jdbc.update("INSERT INTO prepay_card (card_id, order_main_no, remain_count, batch_id, status) VALUES (?, ?, ?, ?, 2)",
                key, "C" + key, remainCount, batchId);
    }

    /** the card of card(..) also held by the balance service, so that refunds can go back to it */
    private void cardInBalance() {
        // 89.70 = 3 × 29.90, the value of the card's three deliveries.
        String cardNo = ctx.getBean(BalanceAccountInvoke.class).purchaseSpecialCard("t", "C" + key, new BigDecimal("89.70"), 1, 3,
                new BigDecimal("89.70"), BigDecimal.ONE).getValue().getCardNo();
        jdbc.update("UPDATE prepay_card SET relate_card_no = ? WHERE card_id = ?", cardNo, key);
    }

    private int remainCount() {
        return jdbc.queryForObject("SELECT remain_count FROM prepay_card WHERE card_id = ?", Integer.class, key);
    }

    @Test
    public void cardInfoCarriesTheBatchPricePerDelivery() {
        card(3);
        Map info = call("getCardInfo?orderMainNo=C" + key);
        assertEquals(200, info.get("status"));
        // perPrice is the batch's 29.90, read back as the double 29.9.
        assertEquals(29.9, ((Map) info.get("value")).get("perPrice"));
        assertEquals("无效的奶卡订单!", call("getCardInfo?orderMainNo=none" + key).get("error"));
    }

    @Test
    public void cardWithNothingLeftHasNothingToRefund() {
        card(0);
        // With 0 deliveries left the card info call answers with an error instead of the card.
        assertEquals("卡订单无可退金额!", call("getCardInfo?orderMainNo=C" + key).get("error"));
    }

    /** A refund of two deliveries' worth takes two deliveries off the card. */
    @Test
    public void cardRefundTakesOffTheDeliveriesItPaysFor() {
        card(3);
        cardInBalance();
        // 59.80 = 2 × 29.90, so two deliveries come off and remain_count goes from 3 to 1.
        assertEquals(200, call("refundOrderPlan?orderMainNo=C" + key + "&amount=59.80&productList=&operator=t").get("status"));
        assertEquals(1, remainCount());
    }

    /** A plan of two boxes is refunded for the price its detail gives, which is the plan's total. */
    @Test
    public void planIsRefundedForThePriceItsDetailGives() {
        card(3);
        cardInBalance();
        // The plan holds quantity 2 with per_price 59.80 and status 4.
        jdbc.update("INSERT INTO prepay_card_detail (card_id, order_main_no, quantity, per_price, status) VALUES (?, ?, 2, 59.80, 4)", key, "P" + key);
        Integer planId = jdbc.queryForObject("SELECT detailed_id FROM prepay_card_detail WHERE card_id = ?", Integer.class, key);
        // The detail returns per_price as it stands, 59.8, not quantity × per_price = 119.6.
        assertEquals(59.8, call("getOrderPlanDetail?planId=" + planId).get("value"));
        assertEquals("无效的配送计划", call("getOrderPlanDetail?planId=-1").get("error"));
        // Refunding the plan's order moves its status from 4 to 1.
        assertEquals(200, call("refundOrderPlan?orderMainNo=P" + key + "&amount=59.80&productList=&operator=t").get("status"));
        assertEquals(1, planStatus("P" + key));
    }

    @Test
    public void refundingAPlanGivesItsDeliveriesBackToTheCard() {
        card(3);
        // A plan of 2 deliveries in status 2 on a card with 3 left.
        jdbc.update("INSERT INTO prepay_card_detail (card_id, order_main_no, quantity, status) VALUES (?, ?, 2, 2)", key, "P" + key);
        assertEquals(200, call("refundOrderPlanNum?orderMainNo=P" + key + "&operator=t").get("status"));
        // The plan moves to status 5 and its 2 deliveries go back to the card: 3 + 2 = 5.
        assertEquals(Integer.valueOf(5), jdbc.queryForObject("SELECT status FROM prepay_card_detail WHERE card_id = ?", Integer.class, key));
        assertEquals(Integer.valueOf(5), jdbc.queryForObject("SELECT remain_count FROM prepay_card WHERE card_id = ?", Integer.class, key));
    }

    @Test
    public void planFollowsTheRefundOrReceiptOfItsOrder() {
        // A is in status 4 and B in status 2 on a card with nothing left.
        card(0);
        jdbc.update("INSERT INTO prepay_card_detail (card_id, order_main_no, quantity, status) VALUES (?, ?, 1, 4), (?, ?, 1, 2)",
                key, "A" + key, key, "B" + key);
        // The refund moves B from 2 to 5; a second refund is refused because B is no longer in 2,
        // and the card keeps status 2.
        assertEquals(200, plan("orderRefundUpdateCardPlanStatus", "B" + key).get("status"));
        assertEquals(5, planStatus("B" + key));
        assertEquals("状态不正确，不能更新", plan("orderRefundUpdateCardPlanStatus", "B" + key).get("error"));
        assertEquals(Integer.valueOf(2), jdbc.queryForObject("SELECT status FROM prepay_card WHERE card_id = ?", Integer.class, key));

        // Receipt moves A from 4 to 6, while B, now in 5, is refused.
        assertEquals(200, plan("orderConfirmGoodsUpdateCardPlanStatus", "A" + key).get("status"));
        assertEquals(6, planStatus("A" + key));
        assertEquals("状态不正确，不能更新", plan("orderConfirmGoodsUpdateCardPlanStatus", "B" + key).get("error"));
    }
}
