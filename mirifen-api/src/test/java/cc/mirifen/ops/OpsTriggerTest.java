/*
 * Calls the ops trigger endpoints over HTTP and checks their effects through CustomerInterface,
 * the balance service client and rows read back with JdbcTemplate. Calls meant to act send the
 * headers of a LoggedInCustomer, while a bare call without headers is expected to be refused with
 * status 40001. The split tests insert orders directly with create_time set relative to NOW(), so
 * the time window the split selects on decides which rows change. The card test also checks that
 * each child order's points are taken from the balance service's card.
 */
package cc.mirifen.ops;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;
import cc.mirifen.apiinvoke.balance.BalanceAccountInvoke;
import cc.mirifen.mall.iservice.customer.CustomerInterface;

import java.math.BigDecimal;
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

/** HTTP triggers for batch work: they act without a customer login, but only for white-listed callers. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class OpsTriggerTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private ApplicationContext ctx;
    @Autowired
    private CustomerInterface customers;

    @Test
    public void deleteUserCacheMakesAChangedCustomerVisible() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        // The nick name is read once through CustomerInterface before the row is changed, so that
        // the next read can come from its cache rather than from the table.
        String nickName = customers.getCustomer(c.customerId).getNickName();
        jdbc.update("UPDATE customer SET nick_name = 'renamed' WHERE customer_id = ?", c.customerId);
        assertEquals(nickName, customers.getCustomer(c.customerId).getNickName()); // still the cached one

        // After the cache of this customer is dropped, the next read goes to the table and sees
        // the new name.
        rest.exchange("/customer/deleteUserCache?customerId={c}", HttpMethod.GET, new HttpEntity<>(c.headers), Map.class, c.customerId);
        assertEquals("renamed", customers.getCustomer(c.customerId).getNickName());
    }

    @Test
    public void callerWithoutWhiteListedRefererIsRefused() {
        // getForObject sends no headers, so the call carries no referer; the refusal arrives as
        // status 40001 in the body.
        assertEquals(40001, rest.getForObject("/order/spliteSourceOrder", Map.class).get("status"));
    }

    /** The card-settlement split takes the paid orders made 15 to 5 minutes ago, and leaves older ones. */
    @Test
    public void cardSettlementSplitTakesOrdersOfTheLastQuarterHour() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        String recent = "SP" + System.nanoTime(), old = recent + "o";
        // recent is 10 minutes old, inside the window, and old is a day old, outside it; both have
        // status 3 and order_class 19.
        jdbc.update("INSERT INTO mall_order_main (order_main_no, customer_id, platform_id, status, order_class, create_time) VALUES"
                + " (?, ?, 1, 3, 19, NOW() - INTERVAL 10 MINUTE), (?, ?, 1, 3, 19, NOW() - INTERVAL 1 DAY)", recent, c.customerId, old, c.customerId);
        // A child row points to recent through source_order_no with order_source 15.
        jdbc.update("INSERT INTO mall_order_main (order_main_no, customer_id, platform_id, status, order_class, order_source, source_order_no, create_time) VALUES (?, ?, 1, 1, 1, 15, ?, NOW())",
                recent + "c", c.customerId, recent);
        rest.exchange("/order/spliteSourceOrder", HttpMethod.GET, new HttpEntity<>(c.headers), Map.class);
        // recent is moved to -1 while old keeps its status 3.
        assertEquals(Integer.valueOf(-1), jdbc.queryForObject("SELECT status FROM mall_order_main WHERE order_main_no = ?", Integer.class, recent));
        assertEquals(Integer.valueOf(3), jdbc.queryForObject("SELECT status FROM mall_order_main WHERE order_main_no = ?", Integer.class, old));
    }

    /** Each delivery order split off a card-settlement order takes its own points from the customer's card. */
    @Test
    public void splitDeliveryOrdersTakeTheirOwnPointsFromTheCard() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        String parent = "SP" + System.nanoTime();
        BalanceAccountInvoke balance = ctx.getBean(BalanceAccountInvoke.class);
        // The card is bought with 10 as its value, and with 3 as the same type later passed to
        // getSpecialTotal.
        balance.purchaseSpecialCard(c.customerId, parent + "card", BigDecimal.TEN, 1, 3, BigDecimal.TEN, BigDecimal.ONE);
        // The parent carries 4 points; each of the two child orders below carries 2.
        jdbc.update("INSERT INTO mall_order_main (order_main_no, customer_id, platform_id, status, order_class, points, create_time) VALUES"
                + " (?, ?, 1, 3, 19, 4, NOW() - INTERVAL 10 MINUTE)", parent, c.customerId);
        jdbc.update("INSERT INTO mall_order_main (order_main_no, customer_id, platform_id, status, order_class, order_source, source_order_no, points, create_time) VALUES"
                + " (?, ?, 1, 1, 20, 15, ?, 2, NOW()), (?, ?, 1, 1, 20, 15, ?, 2, NOW())", parent + "a", c.customerId, parent, parent + "b", c.customerId, parent);
        rest.exchange("/order/spliteSourceOrder", HttpMethod.GET, new HttpEntity<>(c.headers), Map.class);
        assertEquals(Integer.valueOf(-1), jdbc.queryForObject("SELECT status FROM mall_order_main WHERE order_main_no = ?", Integer.class, parent));
        // 10 minus 2 for each of the two children leaves 6; compareTo is used so a scale
        // difference such as 6 against 6.00 does not fail.
        assertEquals(0, new BigDecimal(6).compareTo(balance.getSpecialTotal(c.customerId, 3).getValue()));
    }
}
