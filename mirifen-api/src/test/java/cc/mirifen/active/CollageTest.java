/*
 * Exercises the collage endpoints for join checks, settlement reductions, bills and records. Each
 * test calls activity() first, which makes a type-30 activity with a collage_config of at most 2
 * and at least 1 members and stores its bind code in a field. collage() then adds someone else's
 * collage with member rows under that code. Most answers are read over HTTP, and one test also
 * calls CollageInterface directly.
 */
package cc.mirifen.active;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;
import cc.mirifen.active.iservice.collage.CollageInterface;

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

/** Whether a customer may still join a collage (pooled group): 0 yes, else the reason code. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class CollageTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private ApplicationContext ctx;

    /**
     * Set by activity() and read by collage(), so activity() must run first in each test.
     */
    private String bindCode;

    /** a collage of someone else in the activity (max 2 members), with the given status and members */
    private String collage(int status, int members) {
        String id = "C" + System.nanoTime();
        // The owner is 'someone' and the members are member0, member1 and so on, never the test
        // customer, so the viewer stays outside the collage.
        jdbc.update("INSERT INTO collage (id, active_no, bind_code, customer_id, status, create_time) VALUES (?, ?, ?, 'someone', ?, NOW())", id, ActiveRows.activeNo(bindCode), bindCode, status);
        for (int i = 0; i < members; i++) {
            jdbc.update("INSERT INTO collage_detail (id, collage_id, bind_code, customer_id, status) VALUES (?, ?, ?, ?, 1)", id + "-" + i, id, bindCode, "member" + i);
        }
        return id;
    }

    private Object status(LoggedInCustomer c, String inviteId, String bindCode) {
        Map<?, ?> body = rest.exchange("/collage/checkCanJoinCollage?inviteId={i}&bindCode={b}", HttpMethod.GET, new HttpEntity<>(c.headers), Map.class, inviteId, bindCode).getBody();
        // Returns the status inside value, which JSON binding makes an Integer, so the tests
        // compare it with int literals.
        return ((Map<?, ?>) body.get("value")).get("status");
    }

    private void activity() {
        bindCode = ActiveRows.insert(jdbc, 30, 1, -1, 1);
        // num_high 2 is the member cap that makes collage(0, 2) full; num_low is 1.
        jdbc.update("INSERT INTO collage_config (collage_id, active_no, num_high, num_low) VALUES (?, ?, 2, 1)", "CC" + System.nanoTime(), ActiveRows.activeNo(bindCode));
    }

    @Test
    public void newCustomerMayJoinAnOpenCollage() {
        activity();
        // An open collage (status 0) with one of its two seats taken.
        assertEquals(0, status(new LoggedInCustomer(ctx, null), collage(0, 1), bindCode));
    }

    @Test
    public void refusals() {
        activity();
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        // The bind code is that of a second activity that ended yesterday, while the collage
        // itself is open and has room.
        assertEquals(2, status(c, collage(0, 1), ActiveRows.insert(jdbc, 30, 1, -2, -1))); // activity ended
        // C-deleted has no collage row, giving code 6.
        assertEquals(6, status(c, "C-deleted", bindCode));
        assertEquals(1, status(c, collage(1, 1), bindCode));  // collage already closed
        assertEquals(5, status(c, collage(0, 2), bindCode));  // full

        // A status 0 detail row for this customer in another collage ('other') counts as
        // unfinished membership.
        jdbc.update("INSERT INTO collage_detail (id, collage_id, bind_code, customer_id, status) VALUES (?, 'other', ?, ?, 0)", "D" + System.nanoTime(), bindCode, c.customerId);
        assertEquals(4, status(c, collage(0, 1), bindCode));  // customer still has an unfinished collage
    }

    /** A settled collage of 100 at 8/10 with a new customer's cut of 10 costs 70: the order's reductions take off 30. */
    @Test
    public void settledCollageReductionsTakeTheCutOffOnce() {
        activity();
        jdbc.update("INSERT INTO collage_discount (id, active_no, discount_rate, num) VALUES (?, ?, 8, 1)", "CD" + System.nanoTime(), ActiveRows.activeNo(bindCode));
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        String inviteId = collage(0, 0);
        // The customer's own detail row, with price 100 and a cut of 10.
        jdbc.update("INSERT INTO collage_detail (id, collage_id, bind_code, customer_id, status, price, cut_amout) VALUES (?, ?, ?, ?, 0, 100, 10)", inviteId + "-0", inviteId, bindCode, c.customerId);
        // Settles through HTTP before the reductions are read from the service bean.
        c.call(rest, "/collage/setCollageBalance?inviteId={i}&bindCode={b}", inviteId, bindCode);
        CollageInterface collages = ctx.getBean(CollageInterface.class);
        // Trace: 100 at 8/10 is 80, a discount of 20; adding the new-customer cut of 10 gives 30,
        // the gap between 100 and the 70 owed.
        BigDecimal reductions = collages.getNewUserCollageOrderReductionVo(inviteId).add(collages.getDiscountCollageOrderReductionVo(inviteId));
        // compareTo ignores BigDecimal scale, so 30 and 30.00 both pass where equals would not.
        assertEquals(reductions.toString(), 0, new BigDecimal(30).compareTo(reductions));
    }

    /** A customer outside an unsettled collage of 100 (no fact prices, no freight yet) gets its bill: 100 in all. */
    @Test
    public void billOfAnUnsettledCollageForAViewerWithoutARecord() {
        activity();
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        String inviteId = collage(0, 0);
        // Only member0 has a detail row, so the logged-in customer has no record in this collage.
        jdbc.update("INSERT INTO collage_detail (id, collage_id, bind_code, customer_id, status, price, cut_amout) VALUES (?, ?, ?, 'member0', 0, 100, 0)", inviteId + "-0", inviteId, bindCode);
        Map<?, ?> body = c.call(rest, "/collage/getCollageBillByInviteId?inviteId={i}", inviteId);
        // total is read as text, so "100.0" means the JSON value came back as a double; a value
        // that is not a map yields "null" and fails with the body shown.
        assertEquals(body.toString(), "100.0", String.valueOf(body.get("value") instanceof Map ? ((Map<?, ?>) body.get("value")).get("total") : null));
    }

    /** The products a customer puts into a new collage show in its record. */
    @Test
    public void recordListsTheProductsOfTheCollage() {
        activity();
        // a new collage is counted against every member row of the table (no invite id yet): room for them all
        jdbc.update("UPDATE collage_config SET discount_type = 0, num_high = 1000000 WHERE active_no = ?", ActiveRows.activeNo(bindCode));
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        String productId = "CP" + System.nanoTime();
        // The product is stored at price 12.5 in platform group 1000, the group LoggedInCustomer
        // uses.
        jdbc.update("INSERT INTO mall_product (pro_id, pro_name, pro_name_sx, pro_price, pro_state, platform_group_id, transport_type, self_made_type, create_time)"
                + " VALUES (?, 'yogurt', 'yogurt', '12.5', 1, 1000, 1, 1, NOW())", productId);
        // items is a JSON array in the query: two units, product type 4, of the product just made.
        Map<?, ?> saved = rest.exchange("/collage/saveCollage?bindCode={b}&items={i}", HttpMethod.GET, new HttpEntity<>(c.headers), Map.class,
                bindCode, "[{\"productId\":\"" + productId + "\",\"num\":2,\"productType\":4}]").getBody();
        // The invite id comes from the save response and drives the record query below.
        Object inviteId = ((Map<?, ?>) saved.get("value")).get("inviteId");
        Map<?, ?> record = (Map<?, ?>) rest.exchange("/collage/getCollageRecordList?bindCode={b}&inviteId={i}", HttpMethod.GET, new HttpEntity<>(c.headers), Map.class,
                bindCode, inviteId).getBody().get("value");
        // prductList is the key as the record response spells it.
        List<?> products = (List<?>) ((Map<?, ?>) ((List<?>) record.get("list")).get(0)).get("prductList");
        assertEquals(productId, ((Map<?, ?>) products.get(0)).get("productId"));
        jdbc.update("DELETE FROM mall_product WHERE pro_id = ?", productId);
    }
}
