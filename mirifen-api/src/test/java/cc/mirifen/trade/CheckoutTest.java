/*
 * Tests checkout with one seeded product, priced 12.5 with a purchase limit of 3, and a delivery
 * address for a fresh customer. The id of both comes from one productId, which is removed again
 * after each test. Each path starts at setOrderCache, which stores the selection and returns a
 * cacheId. That cacheId then feeds the pay page (toPayPage), coupon pricing, or order creation
 * (createOrderWithoutPay or createOrderAndPay). Checks read the JSON answers and, where needed,
 * the order and cache tables, and one test calls the refund API bean directly.
 */
package cc.mirifen.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;
import cc.mirifen.mallapi.api.OrderEditApi;
import cc.mirifen.mallapi.dto.RefundProductDTO;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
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
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/** Buying a product at once: the cached selection, the pay page priced from it and the order (job "checkout"). */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class CheckoutTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext ctx;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private OrderEditApi orderEditApi;

    private LoggedInCustomer customer;
    /**
     * A per-instance unique id reused as product id, address id, bar code, coupon batch id and
     * ticket number, so cleanup can find everything by it.
     */
    private final String productId = "CO" + System.nanoTime();

    @Before
    public void product() {
        customer = new LoggedInCustomer(ctx, "13800000000");
        // Price '12.5', pro_state 1 and limit_buy_count 3 are the values the pricing and limit
        // tests below depend on; transport_type 1 is the default one test changes to 2.
        jdbc.update("INSERT INTO mall_product (pro_id, pro_name, pro_name_sx, pro_price, pro_state, platform_group_id, limit_buy_count,"
                + " transport_type, period, self_made_type, create_time) VALUES (?, 'yogurt', 'yogurt', '12.5', 1, 1000, 3, 1, 21, 1, NOW())", productId);
        // The address id equals productId and the address belongs to the customer, so orders can
        // pass addressId = productId.
        jdbc.update("INSERT INTO customer_address (addr_id, customer_id, province_id, province_name, city_id, city_name, area_id, area_name, address,"
                + " consignee_name, consignee_phone, address_type, is_delete, create_time) VALUES (?, ?, 110000, 'Beijing', 110100, 'Beijing', 110101,"
                + " 'Dongcheng', 'street 1', 'test', '13800000000', 1, 0, NOW())", productId, customer.customerId);
    }

    @After
    public void clean() {
        jdbc.update("DELETE FROM mall_product WHERE pro_id = ?", productId);
        jdbc.update("DELETE FROM customer_address WHERE addr_id = ?", productId);
        // Cache rows are found by any cache_id containing the customer's id, since their ids are
        // not known here.
        jdbc.update("DELETE FROM mall_order_cache WHERE cache_id LIKE ?", "%" + customer.customerId + "%");
    }

    private Map post(String path, MultiValueMap<String, String> form) {
        // Sends the form with the customer's login headers, so every call here is made as that
        // customer.
        return rest.postForObject(path, new HttpEntity<>(form, customer.headers), Map.class);
    }

    private Map cache(int quantity) {
        // Order source 15 with a single item of type 4 for the seeded product; only the quantity
        // varies between tests.
        return cache("15", "[{\"itemId\":\"" + productId + "\",\"itemType\":4,\"quantity\":" + quantity + "}]");
    }

    private Map cache(String orderSource, String items) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("platFormId", "1");
        form.add("orderSource", orderSource);
        form.add("deliverType", "1");
        form.add("deliverCount", "1");
        form.add("deliverPeriod", "1");
        form.add("items", items);
        // Whether the cache succeeded shows in the answer's status, value.cacheId or error; the
        // row is written to mall_order_cache.
        return post("/order/setOrderCache", form);
    }

    @Test
    public void selectionIsCachedAndPricedOnThePayPage() {
        jdbc.update("UPDATE mall_product SET bar_code = ? WHERE pro_id = ?", productId, productId); // the ERP plans delivery by bar code
        Map cached = cache(2);
        assertEquals(cached.toString(), 200, cached.get("status"));
        // The cacheId in the answer is the key of the stored row whose content must name the
        // product.
        String cacheId = (String) ((Map) cached.get("value")).get("cacheId");
        String content = jdbc.queryForObject("SELECT cache_content FROM mall_order_cache WHERE cache_id = ?", String.class, cacheId);
        assertTrue(content, content.contains(productId));

        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("platFormId", "1");
        form.add("orderSource", "15");
        form.add("cacheId", cacheId);
        form.add("useBalance", "false");
        Map page = post("/order/toPayPage", form);
        assertEquals(page.toString(), 200, page.get("status"));
        // Two units at 12.5 give payAmount 25.0, compared with a delta of 0.
        assertEquals(25.0, ((Number) ((Map) page.get("value")).get("payAmount")).doubleValue(), 0);

        form = new LinkedMultiValueMap<>();
        form.add("platFormId", "1");
        // addressId points at the seeded address; useAccountBalance 0 means no balance is used,
        // which the last check below relies on.
        form.add("orderCacheJson", "{\"cacheId\":\"" + cacheId + "\",\"orderSource\":15,\"cacheType\":2,\"useAccountBalance\":0,\"addressId\":\"" + productId + "\"}");
        Map order = post("/order/createOrderWithoutPay", form);
        assertEquals(order.toString(), 200, order.get("status"));
        // the ERP gave the address's delivery dates: the order is written with the first of them
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM mall_order o JOIN mall_order_main m ON m.order_main_no = o.order_main_no"
                + " WHERE m.customer_id = ? AND o.deliver_date > NOW()", Integer.class, customer.customerId));
        // no balance and no bind code: written as 0 and '', which the OMS sync adds and the pay-success message reads
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM mall_order o JOIN mall_order_main m ON m.order_main_no = o.order_main_no"
                + " WHERE m.customer_id = ? AND o.balance_amount = 0 AND m.bind_code = ''", Integer.class, customer.customerId));
    }

    @Test
    public void moreThanTheLimitIsRefused() {
        // Asking for 4 against a limit of 3 is refused, and the error names the limit.
        assertTrue(cache(4).get("error").toString().contains("超过限购数3"));
    }

    /** A card exchange (a source the checks do not name) is refused when an item after the first is off the shelf. */
    @Test
    public void offShelfLaterItemIsRefused() {
        // A second product with pro_state 0 is placed after the first in the selection, so the
        // check has to reach a later item to refuse it.
        String off = productId + "X";
        jdbc.update("INSERT INTO mall_product (pro_id, pro_name, pro_name_sx, pro_price, pro_state, platform_group_id, limit_buy_count,"
                + " transport_type, period, self_made_type, create_time) VALUES (?, 'gone', 'gone', '12.5', 0, 1000, 3, 1, 21, 1, NOW())", off);
        Map cached = cache("36", "[{\"itemId\":\"" + productId + "\",\"itemType\":4,\"quantity\":1},{\"itemId\":\"" + off + "\",\"itemType\":4,\"quantity\":1}]");
        // The off-shelf product is deleted right after the call, before the assertion, so a
        // failing check does not leave it behind.
        jdbc.update("DELETE FROM mall_product WHERE pro_id = ?", off);
        assertTrue(cached.toString(), String.valueOf(cached.get("error")).startsWith("获取促销异常(ProductVo)"));
    }

    /** A normal-temperature product is priced on the pay page too. */
    @Test
    public void normalTemperatureProductIsPriced() {
        // With transport_type 2, one unit must still be priced at 12.5 on the pay page.
        jdbc.update("UPDATE mall_product SET transport_type = 2 WHERE pro_id = ?", productId);
        String cacheId = (String) ((Map) cache(1).get("value")).get("cacheId");
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("platFormId", "1");
        form.add("orderSource", "15");
        form.add("cacheId", cacheId);
        form.add("useBalance", "false");
        Map page = post("/order/toPayPage", form);
        assertEquals(page.toString(), 12.5, ((Number) ((Map) page.get("value")).get("payAmount")).doubleValue(), 0);
    }

    /** An order made at checkout shows in the customer's order detail, and a part of it can be refunded. */
    @Test
    public void orderMadeAtCheckoutIsShownInTheDetail() {
        // A bar code and pro_type_id 1 are set before the order is created.
        jdbc.update("UPDATE mall_product SET bar_code = ?, pro_type_id = 1 WHERE pro_id = ?", productId, productId);
        String cacheId = (String) ((Map) cache(1).get("value")).get("cacheId");
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("platFormId", "1");
        form.add("orderCacheJson", "{\"cacheId\":\"" + cacheId + "\",\"orderSource\":15,\"cacheType\":2,\"useAccountBalance\":0,\"addressId\":\"" + productId + "\"}");
        // The main order number from the creation answer is used as a URI variable to fetch the
        // detail and to look up the sub order.
        Object orderMainNo = ((Map) post("/order/createOrderWithoutPay", form).get("value")).get("mainOrderNo");
        Map detail = customer.call(rest, "/order/getCustomerOrderDetail?orderMainNo={o}", orderMainNo);
        assertEquals(detail.toString(), 200, detail.get("status"));
        RefundProductDTO refund = new RefundProductDTO();
        // The refund names the sub order's order_no, which is found through the main order number.
        refund.setOrderNo(jdbc.queryForObject("SELECT order_no FROM mall_order WHERE order_main_no = ?", String.class, orderMainNo));
        refund.setProductId(productId);
        refund.setRefundCount(1);
        refund.setRefundAmount(new BigDecimal("12.5"));
        // The refund is sent straight to the OrderEditApi bean, not over HTTP: one unit at 12.5
        // against the sub order.
        assertEquals(200, orderEditApi.refundProducts(Collections.singletonList(refund)).getStatus());
    }

    /** A coupon (a fixed amount: its batch sets no discount) pays its part first; the order answers WeChat's prepay id for the rest. */
    @Test
    public void couponPaysFirstAndWeChatTheRest() {
        jdbc.update("UPDATE mall_product SET bar_code = ? WHERE pro_id = ?", productId, productId);
        // A batch with amount 5 and discount_mode 0, so the coupon takes a fixed 5 off. It is tied
        // to platform group 1000, the product's group.
        jdbc.update("INSERT INTO cashticket_batch (ticket_batch_id, ticket_batch_name, amount, create_type, discount_mode, quantity, already_quantity,"
                + " period_type, days, min_useamount, platform_group_id, ticket_type, user_visible, status, user_tack_count, use_type, ticet_class, create_time)"
                + " VALUES (?, 'test', 5, 1, 0, 0, 0, 2, 7, 0, 1000, 0, 1, 1, 0, 0, 1, NOW())", productId);
        jdbc.update("INSERT INTO cashticket (ticket_no, ticket_batch_id, ticket_amount, status, activtion_count, create_time) VALUES (?, ?, 5, 0, 0, NOW())", productId, productId);
        // Converting the ticket number should give the customer exactly one coupon row;
        // queryForObject below fails if there are none or several.
        customer.call(rest, "/cashTicket/convertTicketNo?ticketNo={t}", productId);
        Integer ticket = jdbc.queryForObject("SELECT ticket_customer_id FROM cashticket_customer WHERE customer_id = ?", Integer.class, customer.customerId);
        // Two units make the selection 25, against the coupon's 5, with payType 1 and that coupon
        // selected.
        String cacheId = (String) ((Map) cache(2).get("value")).get("cacheId");
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("platFormId", "1");
        form.add("orderCacheJson", "{\"cacheId\":\"" + cacheId + "\",\"orderSource\":15,\"cacheType\":2,\"useAccountBalance\":0,\"addressId\":\"" + productId
                + "\",\"payType\":1,\"ticketCustomerId\":" + ticket + ",\"selectCashList\":[" + ticket + "]}");
        Map order = post("/order/createOrderAndPay", form);
        // The coupon rows are removed before the assertion so a failing check still leaves neither
        // the ticket nor its batch.
        jdbc.update("DELETE FROM cashticket WHERE ticket_batch_id = ?", productId);
        jdbc.update("DELETE FROM cashticket_batch WHERE ticket_batch_id = ?", productId);
        assertNotNull(order.toString(), ((Map) order.get("value")).get("prepayId"));
    }

    /** With every coupon deselected the pay page is still answered. */
    @Test
    public void noCouponSelected() {
        String cacheId = (String) ((Map) cache(1).get("value")).get("cacheId");
        // An empty JSON array selects no coupon at all; the pay amount must still be answered with
        // status 200.
        Map none = customer.call(rest, "/cashTicket/getEnableCashAmount?selectItem={s}&orderSource=15&cacheId={c}", "[]", cacheId);
        assertEquals(none.toString(), 200, none.get("status"));
    }

    /** A delivery date before today is refused. */
    @Test
    public void pastDeliveryDateIsRefused() {
        String cacheId = (String) ((Map) cache(1).get("value")).get("cacheId");
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("platFormId", "1");
        form.add("orderCacheJson", "{\"cacheId\":\"" + cacheId + "\",\"orderSource\":15,\"cacheType\":2,\"useAccountBalance\":0,\"addressId\":\"" + productId
                + "\",\"deliverDate\":\"" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L)) + "\"}");
        assertEquals("配送日期小于当前日期", post("/order/createOrderWithoutPay", form).get("error"));
    }
}
