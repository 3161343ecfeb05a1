/*
 * Covers a customer's gift pool end to end: listing it, choosing from it, adding gifts from a
 * prepaid card, and using gifts for an order. Before each test, pool creates a fresh customer, a
 * gift product, and two pool rows: open, with 1 of 3 used, and usedUp, with all 2 used. The tests
 * reach the endpoints over HTTP with the customer's headers and read the pool table back with
 * JDBC. The deleting step after each test removes everything keyed by productId, so every table a
 * test touches must be keyed by that id or by an id that starts with it.
 */
package cc.mirifen.customer;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/** The customer's pool of free gifts and the choice of gifts from it (job "gifts"). */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class CustomerFreeTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext ctx;
    @Autowired
    private JdbcTemplate jdbc;

    private LoggedInCustomer customer;
    /**
     * JUnit 4 builds a new instance for each test, so each test gets its own productId.
     */
    private final String productId = "GF" + System.nanoTime();
    private int open, usedUp;

    @Before
    public void pool() {
        customer = new LoggedInCustomer(ctx, null);
        jdbc.update("INSERT INTO mall_product (pro_id, pro_name, pro_name_sx, pro_price, pro_state, platform_group_id, limit_buy_count,"
                + " transport_type, period, self_made_type, create_time) VALUES (?, 'gift', 'gift', '9.9', 1, 1000, 0, 1, 21, 1, NOW())", productId);
        open = gift(3, 1);
        usedUp = gift(2, 2);
    }

    private int gift(int quantity, int used) {
        jdbc.update("INSERT INTO customer_free (customer_id, product_id, product_type, product_name, quantity, use_quantity, status, source, create_time)"
                + " VALUES (?, ?, 4, 'gift', ?, ?, 1, 2, NOW())", customer.customerId, productId, quantity, used);
        // MAX(id) returns the row just inserted, on the premise that the newest row has the
        // highest id. The customer is new, so only this test's rows are considered.
        return jdbc.queryForObject("SELECT MAX(id) FROM customer_free WHERE customer_id = ?", Integer.class, customer.customerId);
    }

    @After
    public void clean() {
        jdbc.update("DELETE FROM mall_product WHERE pro_id = ?", productId);
        jdbc.update("DELETE FROM customer_free WHERE customer_id = ?", customer.customerId);
        // Card ids are productId plus a suffix, hence LIKE with a trailing wildcard rather than an
        // exact match.
        jdbc.update("DELETE FROM prepay_card WHERE card_id LIKE ?", productId + "%");
        jdbc.update("DELETE FROM prepay_card_free WHERE free_id = ?", productId);
        jdbc.update("DELETE FROM mall_free_product WHERE free_id = ?", productId);
        jdbc.update("DELETE FROM prepay_card_batch WHERE bind_code = ?", productId);
        jdbc.update("DELETE FROM mall_free WHERE free_id = ?", productId);
    }

    private Map save(int customerFreeId, int quantity) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        // The items list is sent as a JSON string inside a form field, and quantity is the number
        // of gifts chosen from the given pool row.
        form.add("items", "[{\"customerFreeId\":" + customerFreeId + ",\"itemId\":\"" + productId + "\",\"itemType\":4,\"quantity\":" + quantity + "}]");
        return rest.postForObject("/customerFree/saveFreeProdcut", new HttpEntity<>(form, customer.headers), Map.class);
    }

    @Test
    public void poolShowsWhatIsLeftOfEachGiftForNothing() {
        // Only open has gifts left, so it is the single pool entry. Its limit is 3 − 1 = 2 and it
        // is priced at 0.
        List<Map> pool = (List<Map>) rest.postForObject("/customerFree/getCustomerFreePool", new HttpEntity<>(customer.headers), Map.class).get("value");
        assertEquals(1, pool.size());
        assertEquals(open, pool.get(0).get("customerFreeId"));
        assertEquals(2, pool.get(0).get("limitBuyCount"));
        assertEquals(0, ((Number) pool.get(0).get("salePrice")).intValue());
    }

    @Test
    public void choiceMustFitWhatIsLeft() {
        // Choosing 2 takes exactly what is left on open. 3 exceeds it, and usedUp has nothing
        // left, so it is rejected as invalid.
        assertEquals(200, save(open, 2).get("status"));
        assertEquals("赠品数量有误", save(open, 3).get("error"));
        assertEquals("无效的赠品", save(usedUp, 1).get("error"));
    }

    private Map addCardGift(String cardId, int cardFreeId, int quantity) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("source", "1");
        // The id field is the prepay_card_free row, which ties the request to the batch's gift
        // rule and its quantity limit.
        form.add("freeList", "[{\"id\":" + cardFreeId + ",\"cardId\":\"" + cardId + "\",\"productId\":\"" + productId
                + "\",\"productName\":\"gift\",\"productType\":4,\"quantity\":" + quantity + "}]");
        return rest.postForObject("/prepay/customerAddFreeProductToPool", new HttpEntity<>(form, customer.headers), Map.class);
    }

    @Test
    public void giftsOfACardAreChosenOnceWithinTheBatchLimit() {
        String mine = productId + "M", others = productId + "O";
        jdbc.update("INSERT INTO prepay_card_batch (bind_code) VALUES (?)", productId);
        int batchId = jdbc.queryForObject("SELECT batch_id FROM prepay_card_batch WHERE bind_code = ?", Integer.class, productId);
        // Both cards share one batch. One belongs to the test customer; the other belongs to 'x',
        // so the endpoint has to check ownership and not just existence.
        jdbc.update("INSERT INTO prepay_card (card_id, batch_id, belong_customer_id, status, card_type, remain_count) VALUES (?, ?, ?, 2, 1, 3), (?, ?, 'x', 2, 1, 3)",
                mine, batchId, customer.customerId, others, batchId);
        jdbc.update("INSERT INTO mall_free_product (free_id, product_id, product_type, product_count) VALUES (?, ?, 4, 1)", productId, productId);
        // free_quantity 3 is the batch limit the requests below are measured against.
        jdbc.update("INSERT INTO prepay_card_free (free_id, batch_id, free_method, free_type, free_quantity, status, source) VALUES (?, ?, 2, 1, 3, 1, 1)",
                productId, batchId);
        int cardFreeId = jdbc.queryForObject("SELECT id FROM prepay_card_free WHERE free_id = ?", Integer.class, productId);

        // A card owned by someone else is answered as if it did not exist.
        assertEquals("卡不存在1", addCardGift(others, cardFreeId, 1).get("error"));
        // Asking for 4 exceeds the limit of 3.
        assertEquals("批次下赠品超限", addCardGift(mine, cardFreeId, 4).get("error"));
        // 2 fits and is stored as a pool row tied to the card, with quantity 2.
        assertEquals(200, addCardGift(mine, cardFreeId, 2).get("status"));
        assertEquals(Integer.valueOf(2), jdbc.queryForObject("SELECT quantity FROM customer_free WHERE card_id = ? AND status = 1", Integer.class, mine));
        // A second request on the same card is refused even though 2 + 1 would still be within 3:
        // a card's gifts are set only once.
        assertEquals("当前卡已设置赠品，请勿重复设置", addCardGift(mine, cardFreeId, 1).get("error"));
    }

    /** When one gift of an order is short, none of the order's gifts is counted as used. */
    @Test
    public void shortGiftLeavesTheOrdersOtherGiftsUnused() {
        // open still has 2 left, but usedUp has 0, so the whole request is refused. open's
        // use_quantity must stay at its starting 1.
        assertEquals("赠品池数量不足", useGifts("[{\"customerFreeId\":" + open + ",\"quantity\":1},{\"customerFreeId\":" + usedUp + ",\"quantity\":1}]").get("error"));
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT use_quantity FROM customer_free WHERE id = ?", Integer.class, open));
    }

    /** Using gifts for an order takes the mini program's JSON list and counts them as used. */
    @Test
    public void giftsUsedForAnOrderAreCounted() {
        Map used = useGifts("[{\"customerFreeId\":" + open + ",\"quantity\":2}]");
        assertEquals(used.toString(), "赠品使用成功", used.get("value"));
        // The starting 1 used plus the 2 taken gives 3.
        assertEquals(Integer.valueOf(3), jdbc.queryForObject("SELECT use_quantity FROM customer_free WHERE id = ?", Integer.class, open));
    }

    /** Makes the open gift a live gift, then uses the listed gifts for an order (the mini program's JSON list). */
    private Map useGifts(String gifts) {
        // Only open gets the free_id, and the gift rule is made live from a day before now to a
        // day after. usedUp therefore has no live gift behind it.
        jdbc.update("INSERT INTO mall_free (free_id, free_name, free_price, begin_time, end_time, create_time, platform_group_id, status)"
                + " VALUES (?, 'gift', 0, NOW() - INTERVAL 1 DAY, NOW() + INTERVAL 1 DAY, NOW(), 1000, 1)", productId);
        jdbc.update("UPDATE customer_free SET free_id = ? WHERE id = ?", productId, open);
        HttpHeaders headers = new HttpHeaders();
        headers.putAll(customer.headers);
        headers.setContentType(MediaType.APPLICATION_JSON);
        // {p} is a RestTemplate URI variable filled with productId, which gives each test its own
        // order number. The body is raw JSON, hence the content type set above.
        return rest.postForObject("/customerFree/useFreeProdcutFromPool?orderMainNo=OM{p}", new HttpEntity<>(gifts, headers), Map.class, productId);
    }
}
