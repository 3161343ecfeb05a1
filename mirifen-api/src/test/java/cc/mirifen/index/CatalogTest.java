/*
 * Exercises product detail, promotion state, the full-cut countdown and the home page's scroll
 * pictures over HTTP as a logged-in customer. Each test seeds its own rows, using `key` as the
 * product, promotion and activity id and `picType` as the picture type. `clean` deletes by those
 * two values after every test. The first test checks, from the response headers alone, which
 * cross-site callers may read a refused call.
 */
package cc.mirifen.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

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
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/** Product detail and the home page's pictures (job "catalog"). */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class CatalogTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext ctx;
    @Autowired
    private JdbcTemplate jdbc;

    private LoggedInCustomer customer;
    /**
     * Products use this as an id or id prefix (`key`, `key + "off"`), which is why cleanup deletes
     * by `LIKE key%`.
     */
    private final String key = "CAT" + System.nanoTime();
    /**
     * Each test instance gets its own picture type, so cleanup by `pic_type` reaches only its own
     * rows. For example, a `nanoTime` ending in 123456 gives 124456.
     */
    private final int picType = (int) (System.nanoTime() % 1000000) + 1000;

    @Before
    public void login() {
        customer = new LoggedInCustomer(ctx, null);
    }

    @After
    public void clean() {
        jdbc.update("DELETE FROM mall_product WHERE pro_id LIKE ?", key + "%");
        // Detail rows are found through their scroll row. They must go before the scroll rows, or
        // the join would no longer match them.
        jdbc.update("DELETE d FROM mall_scroll_pic_detail d JOIN mall_scroll_pic s ON s.scroll_id = d.scroll_id WHERE s.pic_type = ?", picType);
        jdbc.update("DELETE FROM mall_scroll_pic WHERE pic_type = ?", picType);
        jdbc.update("DELETE FROM active WHERE active_no = ?", key);
        jdbc.update("DELETE FROM mall_fullcut WHERE full_cut_id = ?", key);
        jdbc.update("DELETE FROM mall_promotion WHERE promotion_id = ?", key);
        jdbc.update("DELETE FROM mall_promotion_time WHERE promotion_id = ?", key);
        jdbc.update("DELETE FROM mall_promotion_product WHERE promotion_id = ?", key);
        jdbc.update("DELETE FROM mall_promotion_buy WHERE promotion_id = ?", key);
    }

    /**
     * Calls an endpoint with the login headers as a POST with no body and returns the JSON body.
     */
    private Map get(String path) {
        return rest.postForObject(path, new HttpEntity<>(customer.headers), Map.class);
    }

    private void product(String id, int state) {
        // Sale price 39.9, origin price 49.9; `state` 1 puts the product on the shelf and 0 takes
        // it off.
        jdbc.update("INSERT INTO mall_product (pro_id, pro_name, pro_name_sx, pro_price, pro_price1, pro_state, platform_group_id, limit_buy_count,"
                + " transport_type, period, create_time) VALUES (?, 'yogurt', 'yogurt', '39.9', '49.9', ?, 1000, 0, 1, 21, NOW())", id, state);
    }

    /** A refused call from a page of another site is not opened to that site; one from the mall's own domain still is. */
    @Test
    public void refusedCallIsReadableCrossSiteOnlyByTheMallsOwnDomain() {
        HttpHeaders h = new HttpHeaders();
        // A foreign referer and origin with no login headers. The call is refused with body status
        // 40001 and no `Access-Control-Allow-Origin` header.
        h.set(HttpHeaders.REFERER, "http://elsewhere.example/");
        h.set(HttpHeaders.ORIGIN, "http://elsewhere.example");
        ResponseEntity<Map> foreign = rest.postForEntity("/index/getItemDetail", new HttpEntity<>(h), Map.class);
        assertEquals(40001, foreign.getBody().get("status"));
        assertNull(foreign.getHeaders().getAccessControlAllowOrigin());
        // With the referer dropped and a localhost origin, the header must echo that origin back.
        h.remove(HttpHeaders.REFERER);
        h.set(HttpHeaders.ORIGIN, "http://localhost");
        assertEquals("http://localhost", rest.postForEntity("/index/getItemDetail", new HttpEntity<>(h), Map.class).getHeaders().getAccessControlAllowOrigin());
    }

    @Test
    public void itemDetailShowsTheProductAndItsPrices() {
        product(key, 1);
        Map detail = (Map) get("/index/getItemDetail?itemType=4&itemId=" + key).get("value");
        assertEquals("yogurt", detail.get("productName"));
        // Both prices come back as numbers parsed from the seeded strings.
        assertEquals(39.9, detail.get("salePrice"));
        assertEquals(49.9, detail.get("originPrice"));
        assertEquals(4, detail.get("itemType"));
        assertEquals("商品不存在", get("/index/getItemDetail?itemType=4&itemId=none" + key).get("error"));
        // An empty item id gives status 400 in the body, not an HTTP error.
        assertEquals(400, get("/index/getItemDetail?itemType=4&itemId=").get("status"));
    }

    @Test
    public void promotionWhoseBuysReachItsLimitIsShownAsSoldOut() {
        product(key, 1);
        // `pro_type_id` 1 matches the `itemType=1` asked for below.
        jdbc.update("UPDATE mall_product SET pro_type_id = 1 WHERE pro_id = ?", key);
        jdbc.update("INSERT INTO mall_promotion (promotion_id, promotion_name, promotion_type, begin_time, end_time, status, saled, flag, create_time, platform_group_id)"
                + " VALUES (?, 'sale', 1, NOW() - INTERVAL 1 DAY, NOW() + INTERVAL 1 DAY, 1, 0, 0, NOW(), 1000)", key);
        // The running time slot allows 5 buys in all.
        jdbc.update("INSERT INTO mall_promotion_time (promotion_id, begin_time, end_time, limit_count) VALUES (?, NOW() - INTERVAL 1 DAY, NOW() + INTERVAL 1 DAY, 5)", key);
        jdbc.update("INSERT INTO mall_promotion_product (promotion_product_id, promotion_id, product_id, product_type, promotion_price, origin_price, limit_count)"
                + " VALUES (?, ?, ?, '4', 29.9, 49.9, 0)", key, key, key);
        // 5 buys recorded against a limit of 5 leave none, so the item is marked invalid.
        jdbc.update("INSERT INTO mall_promotion_buy (promotion_id, create_time, buy_count) VALUES (?, NOW(), 5)", key);
        assertEquals(false, ((Map) get("/index/getItemDetail?itemType=1&itemId=" + key).get("value")).get("valid"));
    }

    @Test
    public void fullcutCountdownGivesWholeHoursAsHours() {
        // The activity binds `key` as its code and ends in 2 days. The full-cut itself ends in 30
        // hours 30 minutes.
        jdbc.update("INSERT INTO active (active_no, active_name, active_type, bind_code, status, begin_time, end_time, platform_id, platform_group_id)"
                + " VALUES (?, 'fullcut', 11, ?, 1, NOW() - INTERVAL 1 DAY, NOW() + INTERVAL 2 DAY, 1, 1000)", key, key);
        jdbc.update("INSERT INTO mall_fullcut (full_cut_id, active_no, status, begin_time, end_time, create_time)"
                + " VALUES (?, ?, 1, NOW() - INTERVAL 1 DAY, NOW() + INTERVAL 30 HOUR + INTERVAL 30 MINUTE, NOW())", key, key);
        // The countdown follows the full-cut's own end: 30 h 30 min gives 30 whole hours, with the
        // minutes dropped.
        assertEquals(30, ((Map) get("/fullcut/getFullcutList?bindCode=" + key).get("value")).get("hour"));
    }

    @Test
    public void productTakenOffTheShelfIsShownAsOff() {
        product(key + "off", 0);
        // An item that is off the shelf comes back with `itemType` 3 instead of the 4 that was
        // asked for.
        assertEquals(3, ((Map) get("/index/getItemDetail?itemType=4&itemId=" + key + "off").get("value")).get("itemType"));
    }

    @Test
    public void picturesForVipsOrOldCustomersAreHiddenFromANewCustomer() {
        // Marks the customer as new, which decides which `user_type` rows are visible.
        jdbc.update("UPDATE customer SET is_new = 1 WHERE customer_id = ?", customer.customerId);
        jdbc.update("INSERT INTO mall_scroll_pic (platform_id, pic_type, create_time) VALUES (1, ?, NOW())", picType);
        // Exactly one scroll row has this type, so `queryForObject` returns its id.
        int scrollId = jdbc.queryForObject("SELECT scroll_id FROM mall_scroll_pic WHERE pic_type = ?", Integer.class, picType);
        // Each entry is name, `scroll_type`, `user_type`. Here `scroll_type` 1 is the one asserted
        // hidden, and so is `user_type` 2.
        String[][] pictures = {{"all", "0", "0"}, {"vip", "1", "0"}, {"not vip", "2", "0"}, {"new", "0", "1"}, {"old", "0", "2"}};
        for (String[] p : pictures) {
            jdbc.update("INSERT INTO mall_scroll_pic_detail (scroll_id, name, scroll_type, user_type, create_time, begin_time, end_time)"
                    + " VALUES (?, ?, ?, ?, NOW(), NOW() - INTERVAL 1 DAY, NOW() + INTERVAL 1 DAY)", scrollId, p[0], p[1], p[2]);
        }
        // This row has no begin time and its end time has passed.
        jdbc.update("INSERT INTO mall_scroll_pic_detail (scroll_id, name, scroll_type, user_type, create_time, end_time)"
                + " VALUES (?, 'ended', 0, 0, NOW(), NOW() - INTERVAL 1 DAY)", scrollId);
        List<Map> shown = (List<Map>) get("/index/getImageTextLinkList?picType=" + picType).get("value");
        // The order of the list counts. "vip" and "old" are filtered out for a new customer who is
        // not a VIP, and "ended" because it is over.
        assertEquals("[all, not vip, new]", shown.stream().map(p -> p.get("name")).collect(Collectors.toList()).toString());
    }
}
