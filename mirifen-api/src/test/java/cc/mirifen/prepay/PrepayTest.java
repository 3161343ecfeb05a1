/*
 * Drives the prepaid card endpoints under /prepay over HTTP against the application on a random
 * port, seeding and checking rows directly through JDBC. Each test gets a fresh logged-in customer
 * and a card batch whose bind code is a key made from the nanosecond clock. Card ids, the gift id
 * and the order number are all built from that key or the batch id, so teardown can find the rows
 * the test made. Cards are inserted for the customer with a chosen status, end date and password.
 * The endpoints are then called with the customer's headers, and the returned maps are checked for
 * value or error.
 */
package cc.mirifen.prepay;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/** The customer's prepaid card wallet: cards, activation by password, pausing deliveries (job "prepaid"). */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class PrepayTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext ctx;
    @Autowired
    private JdbcTemplate jdbc;

    private LoggedInCustomer customer;
    /**
     * JUnit 4 builds a new instance for each test, so every test gets its own key; card ids start
     * with it, which lets the LIKE in clean() match only this test's delivery rows.
     */
    private final String key = "PC" + System.nanoTime();
    /**
     * The batch insert leaves batch_id to the database, so setup reads it back by the unique bind
     * code; clean() deletes by it.
     */
    private int batchId;

    @Before
    public void batch() {
        customer = new LoggedInCustomer(ctx, null);
        jdbc.update("INSERT INTO prepay_card_batch (bind_code, batch_name, title, batch_type, card_type, per_price) VALUES (?, 'milk', 'milk', 1, 1, 30)", key);
        batchId = jdbc.queryForObject("SELECT batch_id FROM prepay_card_batch WHERE bind_code = ?", Integer.class, key);
    }

    @After
    public void clean() {
        // Rows that point at cards or at the batch are deleted before the batch row itself.
        jdbc.update("DELETE FROM prepay_card_detail WHERE card_id LIKE ?", key + "%");
        jdbc.update("DELETE FROM prepay_card_free WHERE batch_id = ?", batchId);
        jdbc.update("DELETE FROM prepay_card WHERE batch_id = ?", batchId);
        jdbc.update("DELETE FROM prepay_card_batch WHERE batch_id = ?", batchId);
        // Only the refund test inserts this order, using the key as its number.
        jdbc.update("DELETE FROM mall_order_main WHERE order_main_no = ?", key);
    }

    /** a card of the batch, its end this many days from now */
    private String card(String suffix, int status, int endInDays, String password) {
        // Every card belongs to the current customer with 3 of 4 deliveries left. endInDays may be
        // negative: -1 puts end_time a day in the past.
        jdbc.update("INSERT INTO prepay_card (card_id, batch_id, belong_customer_id, status, card_type, batch_type, remain_count, total_count,"
                + " card_password, create_time, end_time) VALUES (?, ?, ?, ?, 1, 1, 3, 4, ?, NOW(), NOW() + INTERVAL ? DAY)",
                key + suffix, batchId, customer.customerId, status, password, endInDays);
        return key + suffix;
    }

    /**
     * Posts with no body, so every parameter rides in the query string; the raw Map reply carries
     * value, error or status.
     */
    private Map call(String path) {
        return rest.postForObject("/prepay/" + path, new HttpEntity<>(customer.headers), Map.class);
    }

    @Test
    public void walletShowsAnExpiredCardAsNoLongerValid() {
        // Both cards have status 2, which the pause tests treat as active; only the end date
        // differs, so the second label comes from expiry alone. The list must come back with card
        // A first.
        card("A", 2, 30, null);
        card("B", 2, -1, null);
        List<Map> cards = (List<Map>) call("getMyCardList").get("value");
        assertEquals(2, cards.size());
        assertEquals(key + "A", cards.get(0).get("cardId"));
        assertEquals("已激活", cards.get(0).get("statusName"));
        assertEquals("已失效", cards.get(1).get("statusName"));
    }

    @Test
    public void onlyAnActiveCardCanPauseItsDeliveries() {
        // Each call trips a different check: status 3, status 1, an id no card has, and a card
        // owned by someone else.
        assertEquals("预付卡已退款,无法暂停", call("suspendDeliveryPlan?cardId=" + card("R", 3, 30, null)).get("error"));
        assertEquals("预付卡未激活，无法暂停", call("suspendDeliveryPlan?cardId=" + card("T", 1, 30, null)).get("error"));
        assertEquals("未知的预付卡", call("suspendDeliveryPlan?cardId=none" + key).get("error"));
        // Reassigning the owner after insert reuses card() to make a foreign card; its reply must
        // read the same as a missing id.
        jdbc.update("UPDATE prepay_card SET belong_customer_id = 'someone' WHERE card_id = ?", card("O", 2, 30, null));
        assertEquals("未知的预付卡", call("suspendDeliveryPlan?cardId=" + key + "O").get("error")); // another customer's card
    }

    /** A card gift with cright 2 is offered for the card (the list was always empty). */
    @Test
    public void cardGiftOfferedForTheCard() {
        String cardId = card("F", 2, 30, null);
        // The gift is tied to the batch, not to the card, so the endpoint must reach it through
        // the card's batch; the quantity of 2 must come back as an Integer.
        jdbc.update("INSERT INTO prepay_card_free (free_id, batch_id, free_method, free_type, free_quantity, status, source, cright) VALUES (?, ?, 1, 1, 2, 1, 1, 2)", key, batchId);
        List<Map> gifts = (List<Map>) call("getCardFreeProduct?cardId=" + cardId + "&source=1").get("value");
        assertEquals(1, gifts.size());
        assertEquals(2, gifts.get(0).get("quantity"));
    }

    @Test
    public void pausingKeepsEachPlannedDelivery() {
        String cardId = card("P", 2, 30, null);
        // Two planned deliveries with detail status 4, due tomorrow and the day after.
        for (int day = 1; day <= 2; day++)
            jdbc.update("INSERT INTO prepay_card_detail (status, pick_time, card_id, customer_id, quantity) VALUES (4, NOW() + INTERVAL ? DAY, ?, ?, 1)",
                    day, cardId, customer.customerId);
        assertEquals("计划暂停成功", call("suspendDeliveryPlan?cardId=" + cardId).get("value"));
        // The count also checks that customer, quantity and a future pick time are kept, so both
        // rows must change status in place.
        assertEquals(Integer.valueOf(2), jdbc.queryForObject("SELECT COUNT(*) FROM prepay_card_detail WHERE card_id = ? AND status = 3"
                + " AND customer_id = ? AND quantity = 1 AND pick_time > NOW()", Integer.class, cardId, customer.customerId));
    }

    @Test
    public void pausingASinglePlannedDeliverySucceeds() {
        String cardId = card("S", 2, 30, null);
        jdbc.update("INSERT INTO prepay_card_detail (status, pick_time, card_id, customer_id, quantity) VALUES (4, NOW() + INTERVAL 1 DAY, ?, ?, 1)",
                cardId, customer.customerId);
        assertEquals("计划暂停成功", call("suspendDeliveryPlan?cardId=" + cardId).get("value"));
        // queryForObject fails unless exactly one row matches, so this also proves that pausing
        // added no rows.
        assertEquals(Integer.valueOf(3), jdbc.queryForObject("SELECT status FROM prepay_card_detail WHERE card_id = ?", Integer.class, cardId));
    }

    @Test
    public void twoCardsExchangedEachGetTheirOwnBalanceCard() {
        // Status 0 cards are exchanged by their password; the passwords include the key so they
        // cannot clash with other rows.
        card("P", 0, 30, "p1" + key);
        card("Q", 0, 30, "p2" + key);
        assertEquals(key + "P", ((Map) call("exchange?card=p1" + key + "&orderNo=-").get("value")).get("cardId"));
        assertEquals(key + "Q", ((Map) call("exchange?card=p2" + key + "&orderNo=-").get("value")).get("cardId"));
        // COUNT DISTINCT ignores nulls, so 2 means both cards got a relate_card_no and the two
        // differ.
        assertEquals(Integer.valueOf(2), jdbc.queryForObject("SELECT COUNT(DISTINCT relate_card_no) FROM prepay_card WHERE batch_id = ?", Integer.class, batchId));
    }

    @Test
    public void threeWrongPasswordsCloseExchangeForTheDay() {
        card("U", 0, 30, "pw" + key);
        card("X", 2, 30, "used" + key);
        // The already-activated reply does not count as a miss: only the next three wrong
        // passwords reach the limit, and the third reply carries the lockout text.
        assertEquals("该卡密已被激活", call("exchange?card=used" + key + "&orderNo=-").get("error"));
        assertEquals("卡密错误", call("exchange?card=wrong&orderNo=-").get("error"));
        assertEquals("卡密错误", call("exchange?card=wrong&orderNo=-").get("error"));
        assertEquals("卡密错误，您今日已输错3次，请明天再试", call("exchange?card=wrong&orderNo=-").get("error"));
        // Card U's password is correct, yet it is refused once the limit is reached.
        assertEquals("您今日已输错3次，请明天再试", call("exchange?card=pw" + key + "&orderNo=-").get("error"));
    }

    /** Two customers sending one card's password at once: only one of them gets the card (both were charged). */
    @Test
    public void oneCardSentByTwoCustomersAtOnceGoesToOne() throws Exception {
        card("D", 0, 30, "pd" + key);
        LoggedInCustomer other = new LoggedInCustomer(ctx, null);
        ExecutorService pool = Executors.newFixedThreadPool(2);
        // Both futures start at once, one with each customer's headers; get() blocks until each
        // reply arrives.
        Future<Map> mine = pool.submit(() -> call("exchange?card=pd" + key + "&orderNo=-"));
        Future<Map> theirs = pool.submit(() -> rest.postForObject("/prepay/exchange?card=pd" + key + "&orderNo=-", new HttpEntity<>(other.headers), Map.class));
        // A reply with no error counts as an exchange, and exactly one must succeed.
        int exchanged = (mine.get().get("error") == null ? 1 : 0) + (theirs.get().get("error") == null ? 1 : 0);
        pool.shutdown();
        assertEquals(1, exchanged);
    }

    /** A card order's refund reaches after-sales with the order and customer (the servlet request was sent as the call's body, and it failed). */
    @Test
    public void refundOfACardOrderReachesAfterSales() {
        jdbc.update("INSERT INTO mall_order_main (order_main_no, customer_id) VALUES (?, ?)", key, customer.customerId);
        // The order row holds only its number and customer; only the reply status is checked.
        assertEquals(200, call("refundPrepayCardOrder?orderMainNo=" + key).get("status"));
    }
}
