/*
 * Tests the shopping cart endpoints over HTTP for a fresh customer and a product whose id comes
 * from the nanosecond clock. Promotion and set ids are that id with a P or G prefix, so teardown
 * can delete them by those ids, together with the customer's cart lines and order cache rows.
 * Tests cover adding, counting and removing, negative quantities, a promotion with no open time
 * slot, price sharing inside a set, caching a card's cart for the pay page, and delivery dates.
 * Two calls skip HTTP and use service beans from the context. One test switches dictionary rows
 * off and clears their cache, then restores both in finally.
 */
package cc.mirifen.shoppingcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.iservice.customer.CustomerAddressInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallShoppingcartInterface;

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
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/** The shopping cart (job "cart"). */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class ShoppingcartTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext ctx;
    @Autowired
    private JdbcTemplate jdbc;

    private LoggedInCustomer customer;
    private final String productId = "CT" + System.nanoTime();

    @Before
    public void product() {
        customer = new LoggedInCustomer(ctx, null);
        // Platform group 1000 here matches the promotions, the set and the dictionary rows the
        // tests use; the price 12.5 equals the promotions' origin_price.
        jdbc.update("INSERT INTO mall_product (pro_id, pro_name, pro_name_sx, pro_price, pro_state, platform_group_id, limit_buy_count,"
                + " transport_type, period, self_made_type, create_time) VALUES (?, 'yogurt', 'yogurt', '12.5', 1, 1000, 0, 1, 21, 1, NOW())", productId);
    }

    @After
    public void clean() {
        jdbc.update("DELETE FROM mall_product WHERE pro_id = ?", productId);
        jdbc.update("DELETE FROM mall_shoppingcart WHERE customer_id = ?", customer.customerId);
        jdbc.update("DELETE FROM mall_promotion WHERE promotion_id = ?", "P" + productId);
        jdbc.update("DELETE FROM mall_promotion_time WHERE promotion_id = ?", "P" + productId);
        jdbc.update("DELETE FROM mall_promotion_product WHERE promotion_id = ?", "P" + productId);
        jdbc.update("DELETE FROM mall_product_group WHERE group_id = ?", "G" + productId);
        jdbc.update("DELETE FROM mall_group_product WHERE group_id = ?", "G" + productId);
        // The customer's id is matched anywhere inside cache_id.
        jdbc.update("DELETE FROM mall_order_cache WHERE cache_id LIKE ?", "%" + customer.customerId + "%");
    }

    private Map call(String path) {
        return rest.postForObject("/shoppingcart/" + path, new HttpEntity<>(customer.headers), Map.class);
    }

    /**
     * Reads value.count from the cartCount reply.
     */
    private Object count() {
        return ((Map) call("cartCount").get("value")).get("count");
    }

    @Test
    public void addedProductsAreCountedAndRemoved() {
        call("addCart?salesId=" + productId + "&quantity=2");
        call("addCart?salesId=" + productId + "&quantity=1");
        // 2 + 1 = 3 units, and the next query shows they sit on one cart row, so a second add of
        // the same product merges into the existing line.
        assertEquals(3, count());
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM mall_shoppingcart WHERE customer_id = ?", Integer.class, customer.customerId));
        // Removing by sales id must succeed and bring the count to zero.
        assertEquals(200, call("removeCartProduct?salesId=" + productId).get("status"));
        assertEquals(0, count());
    }

    @Test
    public void takingOutMoreThanTheCartHoldsRemovesTheLine() {
        call("addCart?salesId=" + productId + "&quantity=3");
        // A negative quantity takes units out: 3 - 1 = 2.
        call("addCart?salesId=" + productId + "&quantity=-1");
        assertEquals(2, count());
        // Taking out 5 when only 2 remain removes the line, so the count is 0, not -3.
        call("addCart?salesId=" + productId + "&quantity=-5");
        assertEquals(0, count());
        // An unknown sales id is refused instead of adding a line.
        assertEquals("商品类型不正确", call("addCart?salesId=none" + productId + "&quantity=1").get("error"));
    }

    /** a promotion still open whose only time slot is over is refused with its reason */
    @Test
    public void promotionWithoutATimeSlotNowIsRefused() {
        String promotionId = "P" + productId;
        jdbc.update("INSERT INTO mall_promotion (promotion_id, promotion_name, promotion_type, begin_time, end_time, status, saled, flag, create_time, platform_group_id)"
                + " VALUES (?, 'sale', 1, NOW() - INTERVAL 3 DAY, NOW() + INTERVAL 1 DAY, 1, 0, 0, NOW(), 1000)", promotionId);
        // Its only time slot ended two days ago, so there is no open slot now.
        jdbc.update("INSERT INTO mall_promotion_time (promotion_id, begin_time, end_time, limit_count) VALUES (?, NOW() - INTERVAL 3 DAY, NOW() - INTERVAL 2 DAY, 5)", promotionId);
        jdbc.update("INSERT INTO mall_promotion_product (promotion_product_id, promotion_id, product_id, product_type, promotion_price, origin_price, limit_count)"
                + " VALUES (?, ?, ?, '4', 9.9, 12.5, 0)", promotionId, promotionId, productId);
        // The refusal includes the promotion's name.
        assertEquals("促销sale,未开始或已结束", call("addCart?salesId=" + promotionId + "&quantity=1").get("error"));
    }

    /** a set of 20 holding two of the product at 15, split by its members' prices */
    private String set() {
        String groupId = "G" + productId;
        // Sale price 20 against two members at 15 each, which is 30 at member prices;
        // split_price_mode 1 is the mode this test uses.
        jdbc.update("INSERT INTO mall_product_group (group_id, group_name, sale_price, status, split_price_mode, balance_count, limit_buy_count, platform_group_id, create_time)"
                + " VALUES (?, 'set', 20, 1, 1, 10, 0, 1000, NOW())", groupId);
        jdbc.update("INSERT INTO mall_group_product (group_id, pro_id, pro_count, pro_price) VALUES (?, ?, 2, 15)", groupId, productId);
        return groupId;
    }

    /** a set priced by its own member prices shares its sale price out over its members */
    @Test
    public void setMembersShareTheSetsSalePrice() {
        String groupId = set();
        Map cart = (Map) ((Map) ((Map) call("addCart?salesId=" + groupId + "&quantity=1").get("value")).get("generalCart")).get("coldChainCart");
        Map member = (Map) ((List) ((Map) ((List) cart.get("groups")).get(0)).get("productList")).get(0);
        // Each unit's share is 20 × 15 / 30 = 10, checked within 0.01; the set sits under
        // generalCart, coldChainCart and the first group's product list.
        assertEquals(10.0, ((Number) member.get("factPrice")).doubleValue(), 0.01);
    }

    /** A set in a card's cart (the card's bind code as shopping type) is cached for the card's pay page by its set id. */
    @Test
    public void setInACardsCartIsCachedByItsId() {
        String groupId = set();
        // The product id doubles as the card's bind code, passed as shoppingType here and as
        // bindCode to the pay page below.
        call("addCart?salesId=" + groupId + "&quantity=1&shoppingType=" + productId);
        rest.postForObject("/order/toPayPage?platFormId=1&orderSource=36&bindCode=" + productId, new HttpEntity<>(customer.headers), Map.class);
        // Exactly one of the customer's cache rows must hold the set's id as itemId.
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM mall_order_cache WHERE cache_id LIKE ? AND cache_content LIKE ?",
                Integer.class, "%" + customer.customerId + "%", "%\"itemId\":\"" + groupId + "\"%"));
    }

    /** An item's delivery dates are the ERP's dates for the customer's address. */
    @Test
    public void deliveryDatesOfAnItem() {
        // The product's bar code is set to its own id, and the address row reuses the same id so
        // it can be deleted by it.
        jdbc.update("UPDATE mall_product SET bar_code = ? WHERE pro_id = ?", productId, productId);
        jdbc.update("INSERT INTO customer_address (addr_id, customer_id, province_id, province_name, city_id, city_name, area_id, area_name, address,"
                + " consignee_name, consignee_phone, address_type, is_delete, create_time) VALUES (?, ?, 110000, 'Beijing', 110100, 'Beijing', 110101,"
                + " 'Dongcheng', 'street 1', 'test', '13800000000', 1, 0, NOW())", productId, customer.customerId);
        List dates = (List) call("getDeliverDateList?itemId=" + productId + "&productType=4&quantity=1").get("value");
        // The address is deleted before the assertion so that a failed check does not leave it
        // behind.
        jdbc.update("DELETE FROM customer_address WHERE addr_id = ?", productId);
        assertFalse(dates.isEmpty());
    }

    /** Without a stop-delivery row (dictionary type 202) the ERP's dates are still offered. */
    @Test
    public void deliveryDatesWithoutAStopDeliveryRow() {
        MemcachedService cache = ctx.getBean(MemcachedService.class);
        // Switches off the dictionary rows of type 202 for group 1000 and evicts their cached
        // list, so the next lookup reads the database without them.
        jdbc.update("UPDATE dictionary SET status = 0 WHERE platform_group_id = 1000 AND dictionary_type_id = 202");
        cache.delete("ValidDictionaryListNew", "1000", "202");
        try {
            deliveryDatesOfAnItem();
        } finally {
            // Restores the rows and evicts the cache again even if the test fails, so later tests
            // see the normal list.
            jdbc.update("UPDATE dictionary SET status = 1 WHERE platform_group_id = 1000 AND dictionary_type_id = 202");
            cache.delete("ValidDictionaryListNew", "1000", "202");
        }
    }

    /** A promotion's earliest delivery date (asked when a card's plan finds it sold out) is a date, not the error of an empty cart. */
    @Test
    public void earliestDeliveryDateOfAPromotion() throws Exception {
        String promotionId = "P" + productId;
        jdbc.update("UPDATE mall_product SET bar_code = ? WHERE pro_id = ?", productId, productId);
        jdbc.update("INSERT INTO mall_promotion (promotion_id, promotion_name, promotion_type, begin_time, end_time, status, saled, flag, create_time, platform_group_id)"
                + " VALUES (?, 'sale', 1, NOW() - INTERVAL 3 DAY, NOW() + INTERVAL 1 DAY, 1, 0, 0, NOW(), 1000)", promotionId);
        // Unlike the refused promotion above, this time slot is open now.
        jdbc.update("INSERT INTO mall_promotion_time (promotion_id, begin_time, end_time, limit_count) VALUES (?, NOW() - INTERVAL 3 DAY, NOW() + INTERVAL 1 DAY, 5)", promotionId);
        jdbc.update("INSERT INTO mall_promotion_product (promotion_product_id, promotion_id, product_id, product_type, promotion_price, origin_price, limit_count)"
                + " VALUES (?, ?, ?, '4', 9.9, 12.5, 0)", promotionId, promotionId, productId);
        jdbc.update("INSERT INTO customer_address (addr_id, customer_id, province_id, province_name, city_id, city_name, area_id, area_name, address,"
                + " consignee_name, consignee_phone, address_type, is_delete, create_time) VALUES (?, ?, 110000, 'Beijing', 110100, 'Beijing', 110101,"
                + " 'Dongcheng', 'street 1', 'test', '13800000000', 1, 0, NOW())", productId, customer.customerId);
        try {
            // Calls the cart service directly with the customer's default address; the promotion
            // rows go in clean(), and the address goes in the finally block below.
            BaseJsonVo<String> date = ctx.getBean(MallShoppingcartInterface.class).getEarlyDeliverDate(1, customer.customerId,
                    ctx.getBean(CustomerAddressInterface.class).getCustomerDefaultAddress(customer.customerId, "", "", "127.0.0.1", null), promotionId, 1, "0");
            // Success means no error message and a non-empty date string.
            assertEquals(null, date.getError_msg());
            assertFalse(date.getValue().isEmpty());
        } finally {
            jdbc.update("DELETE FROM customer_address WHERE addr_id = ?", productId);
        }
    }
}
