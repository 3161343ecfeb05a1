/*
 * Exercises the reunion endpoints for creating a recycling plan, the express pickup for a plan,
 * the swap list and the recovery items, each against activity rows written through JdbcTemplate.
 * reunion sets up an activity and its plan period as two dated properties. Most tests then call
 * saveOrder for a fresh customer before acting on the plan. The CURRENT season's activity row is
 * created once and then reused, while its plan period is rewritten by every test that passes it to
 * reunion, so the tests do not depend on each other's order.
 */
package cc.mirifen.active;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;

import java.math.BigDecimal;
import java.util.List;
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

/** Reunion recycling plans: one plan per customer, only while the activity's plan period runs. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class ReunionTest {

    /** the current season's code, fixed in ReunionController */
    private static final String CURRENT = "1866011285374504961";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private ApplicationContext ctx;

    /** the reunion activity with a plan period from/to days around today */
    private String reunion(String bindCode, int planFromDays, int planToDays) {
        if (bindCode == null) {
            // Creates a new type-40 activity on each call when no bind code is given.
            bindCode = ActiveRows.insert(jdbc, 40, 1, -10, 10);
        } else {
            // Inserts the activity only when no row has this bind code yet, so repeated calls and
            // runs share one row, which spans ten days on either side of now.
            jdbc.update("INSERT INTO active (active_no, active_name, active_type, bind_code, status, begin_time, end_time, invite_num)"
                    + " SELECT ?, 'reunion', 40, ?, 1, DATE_SUB(NOW(), INTERVAL 10 DAY), DATE_ADD(NOW(), INTERVAL 10 DAY), 3 FROM DUAL"
                    + " WHERE NOT EXISTS (SELECT 1 FROM active WHERE bind_code = ?)", "A" + bindCode, bindCode, bindCode);
            // Drops earlier plan dates so that the two written below are the only ones for this
            // bind code.
            jdbc.update("DELETE FROM active_property WHERE bind_code = ?", bindCode);
        }
        for (Object[] p : new Object[][] {{"planStartTime", planFromDays}, {"planEndTime", planToDays}}) {
            // Each date is stored as yyyy-MM-dd, computed as now plus the given days. For example,
            // reunion(CURRENT, -2, 2) gives a plan period from two days ago to two days ahead.
            jdbc.update("INSERT INTO active_property (bind_code, property_name, property_key, property_value, property_remark, status)"
                    + " VALUES (?, ?, ?, DATE_FORMAT(DATE_ADD(NOW(), INTERVAL ? DAY), '%Y-%m-%d'), '', 1)", bindCode, p[0], p[0], p[1]);
        }
        return bindCode;
    }

    private Map<?, ?> saveOrder(LoggedInCustomer c, String bindCode) {
        return rest.exchange("/reunion/saveOrder?bindCode={b}", HttpMethod.GET, new HttpEntity<>(c.headers), Map.class, bindCode).getBody();
    }

    @Test
    public void customerMakesOnePlan() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        reunion(CURRENT, -2, 2);
        assertEquals(200, saveOrder(c, CURRENT).get("status"));
        // A second save for the same customer still answers 200 but adds no second plan.
        assertEquals(200, saveOrder(c, CURRENT).get("status"));
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM reunion_order WHERE customer_id = ? AND order_status = 0", Integer.class, c.customerId));
    }

    @Test
    public void aPlansJdPickupCanBeCancelled() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        reunion(CURRENT, -2, 2);
        saveOrder(c, CURRENT);
        // Sets the plan's arrival time, name and address directly, so the plan carries arrival
        // details before the pickup is requested.
        jdbc.update("UPDATE reunion_order SET arrive_time = '一小时以内', arrive_name = 'n', arrive_address = 'a' WHERE customer_id = ?", c.customerId);
        Object code = rest.exchange("/reunion/testJDExpress?customerId={c}&bindcode={b}", HttpMethod.GET, new HttpEntity<>(c.headers), Map.class,
                c.customerId, CURRENT).getBody().get("value");
        // The code answered by the pickup request is the one stored as the plan's way_no, and the
        // cancel below uses it.
        assertEquals(code, jdbc.queryForObject("SELECT way_no FROM reunion_order WHERE customer_id = ?", String.class, c.customerId));
        assertEquals("取消成功", rest.exchange("/reunion/cancleJDExpress?waybillCode={w}", HttpMethod.GET, new HttpEntity<>(c.headers), Map.class,
                code).getBody().get("value"));
    }

    @Test
    public void noPlanOutsideThePlanPeriodOrForThePastSeason() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        // The plan period ran from five days ago to yesterday, so saving is refused.
        assertEquals("活动预约期已过，不能创建计划！", saveOrder(c, reunion(null, -5, -1)).get("error"));
        // A season code other than CURRENT is answered as ended, and no activity rows are written
        // for it here.
        assertEquals("活动结束啦~", saveOrder(c, "1442321054454779905").get("error"));
        // Neither refusal left a plan of any status.
        assertEquals(Integer.valueOf(0), jdbc.queryForObject("SELECT COUNT(*) FROM reunion_order WHERE customer_id = ?", Integer.class, c.customerId));
    }

    /** A swap product offers what this activity has in stock, not the stock of another activity. */
    @Test
    public void swapLimitComesFromTheActivitysOwnStock() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        reunion(CURRENT, -2, 2);
        saveOrder(c, CURRENT);
        // Kept below 10^9 so that it fits an int and compares equal to the Integer parsed from
        // JSON.
        int productId = (int) (System.nanoTime() % 1000000000);
        // Rewrites dictionary type 60, key 3, through the service rather than SQL. Its only swap
        // type has id 1, which matches the swap_product_type of the product below.
        ctx.getBean(DictionaryInterface.class).updateDictionary(jdbc.queryForObject("SELECT dictionary_id FROM dictionary WHERE dictionary_type_id = 60 AND dictionary_key = '3'", Integer.class),
                "3", "[{\"id\":\"1\",\"name\":\"dairy\"}]", 0, null); // the swap types, set as an operator does
        jdbc.update("INSERT INTO reunion_product (bind_code, max_limit, product_id, product_name, unit, product_type, swap_product_type, min_limit, create_time)"
                + " VALUES (?, 5, ?, 'yogurt', 'b', 2, 1, 1, NOW())", CURRENT, productId);
        // Stock of 50 sits under another bind code and stock of 3 under CURRENT; the answer must
        // use the 3.
        jdbc.update("INSERT INTO reunion_stock (remain, bind_code, product_id, create_time) VALUES (50, 'other', ?, NOW()), (3, ?, ?, NOW())", productId, CURRENT, productId);
        Map<?, ?> body = rest.exchange("/reunion/swapList?bindCode={b}", HttpMethod.GET, new HttpEntity<>(c.headers), Map.class, CURRENT).getBody();
        List<?> types = (List<?>) ((Map<?, ?>) body.get("value")).get("swapList");
        // The first swap type is the only one configured, and within it the product is found by
        // its id.
        Object desc = ((List<?>) ((Map<?, ?>) types.get(0)).get("list")).stream().map(p -> (Map<?, ?>) p)
                .filter(p -> p.get("productId").equals(productId)).findFirst().get().get("desc");
        // The text shows 3 from this activity's stock plus the unit b; neither the max_limit of 5
        // nor the other stock of 50 appears.
        assertEquals("限兑3b", desc);
    }

    /** A plan's recovery list and items are its owner's: another customer is refused and the plan keeps its amount. */
    @Test
    public void recoveryOnlyForThePlansOwner() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null), other = new LoggedInCustomer(ctx, null);
        reunion(CURRENT, -2, 2);
        saveOrder(c, CURRENT);
        Integer orderId = jdbc.queryForObject("SELECT order_id FROM reunion_order WHERE customer_id = ?", Integer.class, c.customerId);
        long n = System.nanoTime();
        // A product with love_price 2; nanoTime keeps product_id distinct between runs.
        jdbc.update("INSERT INTO reunion_product (bind_code, love_price, product_id, product_name, unit, product_type, create_time) VALUES (?, 2, ?, 'bottle', 'b', 1, NOW())", CURRENT, n % 1000000000);
        Integer id = jdbc.queryForObject("SELECT id FROM reunion_product WHERE product_id = ?", Integer.class, n % 1000000000);
        String path = "/reunion/saveOrderRecoveryProducts?orderId={o}&items={i}";
        // items goes in as a URI variable, so its braces and quotes are encoded instead of being
        // read as template variables.
        assertEquals(200, c.call(rest, path, orderId, "[{\"productId\":" + id + ",\"orderCount\":3}]").get("status"));
        assertEquals("无权操作", other.call(rest, path, orderId, "[{\"productId\":" + id + ",\"orderCount\":9}]").get("error"));
        assertEquals("无权操作", other.call(rest, "/reunion/recoveryList?orderId={o}", orderId).get("error"));
        assertEquals(200, c.call(rest, "/reunion/recoveryList?orderId={o}", orderId).get("status"));
        // 6 is 2 × 3 from the owner's save; had the other customer's 9 items been applied, it
        // would read 18. compareTo ignores scale, unlike BigDecimal.equals.
        assertEquals(0, BigDecimal.valueOf(6).compareTo(jdbc.queryForObject("SELECT love_recovery_amount FROM reunion_order WHERE order_id = ?", BigDecimal.class, orderId)));
        // The love endpoint answers for the customer whose login headers are sent.
        assertEquals(c.customerId, ((Map<?, ?>) c.call(rest, "/reunion/testCustomerLove").get("value")).get("customerId"));
    }
}
