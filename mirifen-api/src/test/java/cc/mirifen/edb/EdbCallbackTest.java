/*
 * Exercises the order callbacks from the outside ERP, both over HTTP and through the order
 * service. One side is the signature check in front of the endpoints; the other is the status and
 * address rules behind them. Each test seeds one main order and one sub-order under a number
 * unique to the test instance. It then drives the endpoint or `updateOrderStatusByEdb` and reads
 * the rows back with `JdbcTemplate`. `clean` removes every row keyed by that number after each
 * test, whether it passed or not.
 */
package cc.mirifen.edb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cc.mirifen.ApiApplication;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/** EDB ERP callbacks: the signature check in front of them and the order status rule behind them. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class EdbCallbackTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private MallOrderInterface orderService;

    /**
     * JUnit 4 builds a new instance for each test method, so every test gets its own order number
     * and cannot see another test's rows.
     */
    private final String no = "edb" + System.nanoTime();

    /**
     * Writes the main order and a sub-order whose `order_no` and `order_main_no` are both `no`.
     * Because of that, `status` can read either table by `order_main_no`.
     */
    private void order(int status) {
        jdbc.update("INSERT INTO mall_order_main(order_main_no, status, deliver_count, platform_id) VALUES (?,?,1,1)", no, status);
        jdbc.update("INSERT INTO mall_order(order_no, order_main_no, status, ps_times) VALUES (?,?,?,1)", no, no, status);
    }

    private int status(String table) {
        // `table` is spliced into the SQL and is only ever one of the two order tables.
        // `queryForObject` throws if no row matches, so this must run after `order`.
        return jdbc.queryForObject("SELECT status FROM " + table + " WHERE order_main_no = ?", Integer.class, no);
    }

    @After
    public void clean() {
        // The history table is cleared as well, since the status updates may write rows keyed by
        // this number.
        jdbc.update("DELETE FROM mall_order WHERE order_main_no = ?", no);
        jdbc.update("DELETE FROM mall_order_update_history WHERE order_main_no = ?", no);
        jdbc.update("DELETE FROM mall_order_main WHERE order_main_no = ?", no);
    }

    @Test
    public void unsignedCallbackIsRefusedAndChangesNothing() {
        order(3);
        // The `sign` parameter is sent empty, so the endpoint has to refuse before it touches the
        // order.
        String body = rest.getForObject("/edb/order/check?orderNo={n}&sign=", String.class, no);
        assertTrue(body, body.contains("签名不正确"));
        assertEquals(3, status("mall_order"));
        // No sync-info row may be written for a refused call either.
        assertEquals(Integer.valueOf(0), jdbc.queryForObject(
                "SELECT COUNT(*) FROM mall_order_sync_info WHERE order_no = ?", Integer.class, no));
    }

    @Test
    public void checkThenDeliverMovesOrderForwardOnly() {
        order(3);
        // Status 3 moved to 7 must be written to both the sub-order and the main order.
        assertTrue(orderService.updateOrderStatusByEdb(no, "7", null, null, null, null).isSuccess());
        assertEquals(7, status("mall_order"));
        assertEquals(7, status("mall_order_main"));

        // The remaining arguments carry the delivery time, waybill number, a flag and the carrier
        // name. The waybill is checked against the sub-order below.
        assertTrue(orderService.updateOrderStatusByEdb(no, "10", "2024-01-02 10:00:00", "SF123", "1", "顺丰").isSuccess());
        assertEquals(10, status("mall_order"));
        assertEquals(10, status("mall_order_main"));
        assertEquals("SF123", jdbc.queryForObject("SELECT waybill_no FROM mall_order WHERE order_no = ?", String.class, no));

        // a late audit callback does not move a shipped order back
        assertTrue(orderService.updateOrderStatusByEdb(no, "7", null, null, null, null).isSuccess());
        // The call above reports success, yet both tables stay at 10: a target of 7 is below the
        // current 10, so it is ignored.
        assertEquals(10, status("mall_order"));
        assertEquals(10, status("mall_order_main"));
    }

    @Test
    public void addressChangeFindsTheAreaByName() {
        order(3);
        // The area arrives only as province, city and district names. The endpoint has to turn
        // them into an area id.
        rest.getForObject("/edb/order/modify?orderNo={n}&sign=s&consigneeName=N&consigneePhone=1&consigneeAddr=Road&consigneeProvincename=北京市"
                + "&consigneeCityname=北京市&consigneeAreaname=西城区", String.class, no);
        // 110102 is the seeded id for that district under that city.
        assertEquals(Integer.valueOf(110102), jdbc.queryForObject("SELECT consignee_areaid FROM mall_order WHERE order_no = ?", Integer.class, no));
    }

    /** A district name that another city also has is taken in the province and city sent. */
    @Test
    public void addressChangeFindsTheAreaInTheCitySent() {
        order(3);
        // Adds a second province and city holding a district with the same name. A lookup by
        // district name alone could then return either 110102 or 990102.
        jdbc.update("INSERT INTO mall_province (province_id, province_name, status) VALUES (990000, '测试省', 1)");
        jdbc.update("INSERT INTO mall_city (city_id, province_id, city_name, status, ordinary_status, open_city_status) VALUES (990100, 990000, '测试市', 1, 1, 1)");
        jdbc.update("INSERT INTO mall_area (area_id, city_id, area_name, status, ordinary_status) VALUES (990102, 990100, '西城区', 1, 1)");
        rest.getForObject("/edb/order/modify?orderNo={n}&sign=s&consigneeName=N&consigneePhone=1&consigneeAddr=Road&consigneeProvincename=测试省"
                + "&consigneeCityname=测试市&consigneeAreaname=西城区", String.class, no);
        Integer areaId = jdbc.queryForObject("SELECT consignee_areaid FROM mall_order WHERE order_no = ?", Integer.class, no);
        // The area id is read before the seeded rows are removed and asserted only after. That way
        // the rows go even when the id is wrong.
        jdbc.update("DELETE FROM mall_area WHERE area_id = 990102");
        jdbc.update("DELETE FROM mall_city WHERE city_id = 990100");
        jdbc.update("DELETE FROM mall_province WHERE province_id = 990000");
        assertEquals(Integer.valueOf(990102), areaId);
    }

    @Test
    public void unknownOrderOrMissingStatusIsAParamError() {
        // No `order` call was made, so the number matches no row and the update must fail. A null
        // status must fail as well.
        assertTrue(!orderService.updateOrderStatusByEdb(no, "7", null, null, null, null).isSuccess());
        assertTrue(!orderService.updateOrderStatusByEdb(no, null, null, null, null, null).isSuccess());
    }
}
