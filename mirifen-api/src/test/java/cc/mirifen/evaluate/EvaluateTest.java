/*
 * Exercises order reviews through the HTTP endpoints, with a logged-in customer and a placed order
 * from shared helpers. `save` posts a review form for the current order. The assertions then read
 * the review, the per-product review rows and the order's review flag straight from the database.
 * Tests cover a first review, a follow-up review and a review by a customer who does not own the
 * order.
 */
package cc.mirifen.evaluate;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;
import cc.mirifen.PlacedOrder;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/** Order reviews (job "reviews: order evaluation"). */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class EvaluateTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext ctx;
    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Set by each test. `clean` reads it, so every test has to assign it before anything else can
     * fail.
     */
    private PlacedOrder order;

    @After
    public void clean() {
        // Review rows are removed here; the order's own rows are left to `PlacedOrder.delete`.
        jdbc.update("DELETE FROM evaluate_order WHERE order_no = ?", order.orderNo);
        jdbc.update("DELETE FROM evaluate_order_product WHERE order_no = ?", order.orderNo);
        order.delete();
    }

    /**
     * Posts a review of the current order as `customer` and returns the JSON body as a map.
     * `products` is a JSON array of per-product scores, or empty for a review with no product
     * lines.
     */
    private Map save(LoggedInCustomer customer, String evaluate, String products) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("orderNo", order.orderNo);
        form.add("flag", "5");
        form.add("evaluate", evaluate);
        // Tags go in as a JSON array and are stored joined with ";", as the first test checks.
        form.add("goodTags", "[\"fresh\",\"on time\"]");
        form.add("products", products);
        return rest.postForObject("/evaluate/saveEvaluate", new HttpEntity<>(form, customer.headers), Map.class);
    }

    @Test
    public void reviewIsSavedAndASecondOneIsAppended() {
        LoggedInCustomer customer = new LoggedInCustomer(ctx, null);
        order = new PlacedOrder(jdbc, customer.customerId, 16);
        assertEquals(200, save(customer, "good", "[{\"productId\":\"" + order.productId + "\",\"prodcutFlag\":5}]").get("status"));
        // A saved review sets the order's `evaluate_status` to 1.
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT evaluate_status FROM mall_order WHERE order_no = ?", Integer.class, order.orderNo));
        assertEquals("fresh;on time", jdbc.queryForObject("SELECT good_tags FROM evaluate_order WHERE order_no = ?", String.class, order.orderNo));

        // The second review on the same order is not a new order review. Its text is appended to
        // the first with ";", and it adds a product row whose `add_evaluate_times` is 1, after the
        // first row's 0.
        save(customer, "again", "[{\"productId\":\"" + order.productId + "\",\"prodcutFlag\":4}]");
        assertEquals("good;again", jdbc.queryForObject("SELECT evaluate FROM evaluate_order WHERE order_no = ?", String.class, order.orderNo));
        assertEquals("0,1", jdbc.queryForObject("SELECT GROUP_CONCAT(add_evaluate_times ORDER BY id) FROM evaluate_order_product WHERE order_no = ?",
                String.class, order.orderNo));
        // The order number travels in the query string, and the POST carries only the login
        // headers.
        Map page = rest.postForObject("/evaluate/getEvaluateParamVo?orderNo=" + order.orderNo, new HttpEntity<>(customer.headers), Map.class);
        // Two product rows, one per review, give a count of 2.
        assertEquals(2, ((Map) page.get("value")).get("evaluateCount"));
    }

    @Test
    public void aSecondReviewWithoutProductsIsAppendedToTheFirst() {
        LoggedInCustomer customer = new LoggedInCustomer(ctx, null);
        order = new PlacedOrder(jdbc, customer.customerId, 16);
        save(customer, "fresh and on time", "");
        save(customer, "still fresh a week later", "");
        // `GROUP_CONCAT` joins separate rows with a comma. The ";" in the expected text therefore
        // shows a single row holding both reviews.
        assertEquals("fresh and on time;still fresh a week later",
                jdbc.queryForObject("SELECT GROUP_CONCAT(evaluate) FROM evaluate_order WHERE order_no = ?", String.class, order.orderNo));
    }

    @Test
    public void anotherCustomersOrderIsNotReviewed() {
        // The order belongs to one new customer, and the review is posted by a second new
        // customer.
        order = new PlacedOrder(jdbc, new LoggedInCustomer(ctx, null).customerId, 16);
        assertEquals("无权操作", save(new LoggedInCustomer(ctx, null), "fresh and on time", "").get("message"));
        // The refusal must leave no review row behind.
        assertEquals(Integer.valueOf(0), jdbc.queryForObject("SELECT COUNT(*) FROM evaluate_order WHERE order_no = ?", Integer.class, order.orderNo));
    }
}
