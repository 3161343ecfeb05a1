/*
 * Creates a shipped order for a fresh customer before each test, with a carrier row of its own,
 * and removes both after the test. Some tests query the trace endpoints. Others post carrier
 * pushes in three body shapes: a form param holding kuaidi100 JSON, a form data field for ZTO, and
 * a raw JSON body for SF. After each push the test reads mall_order_express and the order status
 * back with JDBC. A signed route is expected to store status 3 and move the order from 10 to 16.
 */
package cc.mirifen.deliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;
import cc.mirifen.PlacedOrder;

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

/**
 * Logistics of a shipped order: the trace customers ask for and the carriers' pushes (jobs "logistics: trace queries",
 * "logistics: carrier push callbacks"). The order goes with a carrier of its own whose code is shunfeng.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class ExpressTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext ctx;
    @Autowired
    private JdbcTemplate jdbc;

    private LoggedInCustomer customer;
    private PlacedOrder order;
    /**
     * Tests may replace waybillNo before pushing. The cleanup that runs after each test deletes
     * express rows by the current value, so the replaced number is the one that gets cleaned up.
     */
    private String waybillNo;

    @Before
    public void shipped() {
        customer = new LoggedInCustomer(ctx, null);
        order = new PlacedOrder(jdbc, customer.customerId, 10);
        // The waybill is read from the order line that PlacedOrder created, so every push names a
        // waybill this order carries.
        waybillNo = jdbc.queryForObject("SELECT waybill_no FROM mall_order WHERE order_no = ?", String.class, order.orderNo);
        // Naming the order's deliverer after its own order number points it at the mall_deliver
        // row inserted next and at no other carrier.
        jdbc.update("UPDATE mall_order SET deliver_name = ? WHERE order_no = ?", order.orderNo, order.orderNo);
        jdbc.update("INSERT INTO mall_deliver (deliver_id, edb_name, deliver_name, remark) VALUES (?, ?, ?, 'shunfeng')", order.orderNo, order.orderNo, order.orderNo);
    }

    @After
    public void clean() {
        jdbc.update("DELETE FROM mall_order_express WHERE express_no = ?", waybillNo);
        jdbc.update("DELETE FROM mall_deliver WHERE deliver_id = ?", order.orderNo);
        // The express and deliver rows are deleted before the order is.
        order.delete();
    }

    private String route(String state, String context) {
        // The route list is newest first, and state is the field the callback reads to decide
        // whether the parcel is signed.
        return "{\"status\":\"polling\",\"lastResult\":{\"com\":\"shunfeng\",\"nu\":\"" + waybillNo + "\",\"state\":\"" + state + "\",\"data\":["
                + "{\"time\":\"2026-01-02 09:00:00\",\"ftime\":\"2026-01-02 09:00:00\",\"context\":\"" + context + "\"},"
                + "{\"time\":\"2026-01-01 18:00:00\",\"ftime\":\"2026-01-01 18:00:00\",\"context\":\"picked up\"}]}}";
    }

    private String push(String param) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("param", param);
        // The kuaidi100 callback takes its JSON in a form field named param and answers with a
        // JSON string, which the tests search for a returnCode.
        return rest.postForObject("/express/kuaidi100CallBack", new HttpEntity<>(form, customer.headers), String.class);
    }

    @Test
    public void customerSeesTheSignedRouteTheMallHolds() {
        jdbc.update("INSERT INTO mall_order_express (deliver_no, express_no, order_no, status, is_subscribe, data, create_time, last_time)"
                + " VALUES ('shunfeng', ?, ?, 3, 1, ?, NOW(), NOW())", waybillNo, order.orderNo,
                "[{\"context\":\"signed\",\"time\":\"2026-01-02 09:00:00\",\"ftime\":\"2026-01-02 09:30:00\"},"
                        + "{\"context\":\"picked up\",\"time\":\"2026-01-01 18:00:00\",\"ftime\":\"2026-01-01 18:00:00\"}]");
        // The stored data is newest first, and the response must keep that order.
        List<Map> records = rest.postForObject("/express/getRouteInfoForWexin?orderNo=" + order.orderNo, new HttpEntity<>(customer.headers), List.class);
        assertEquals(2, records.size());
        // Each stored context comes back under the key content.
        assertEquals("signed", records.get(0).get("content"));
        assertEquals("picked up", records.get(1).get("content"));
    }

    @Test
    public void signedPushIsStoredAndConfirmsReceipt() {
        // A state 0 push is acknowledged with 200 but leaves the order at status 10.
        String answer = push(route("0", "in transit"));
        assertTrue(answer, answer.contains("\"returnCode\":\"200\""));
        assertEquals(Integer.valueOf(10), jdbc.queryForObject("SELECT status FROM mall_order_main WHERE order_main_no = ?", Integer.class, order.orderMainNo));

        // A state 3 push stores the route as signed (status 3) and moves the order to 16.
        push(route("3", "signed"));
        Map<String, Object> stored = jdbc.queryForMap("SELECT order_no, status, data FROM mall_order_express WHERE express_no = ?", waybillNo);
        assertEquals(order.orderNo, stored.get("order_no"));
        assertEquals(3, stored.get("status"));
        assertTrue((String) stored.get("data"), ((String) stored.get("data")).contains("signed"));
        assertEquals(Integer.valueOf(16), jdbc.queryForObject("SELECT status FROM mall_order_main WHERE order_main_no = ?", Integer.class, order.orderMainNo));
    }

    @Test
    public void pushForAWaybillNoOrderCarriesIsRefused() {
        // Swapping in a waybill that no order carries makes the callback answer 500 and store
        // nothing.
        waybillNo = "SFNONE" + System.nanoTime();
        String answer = push(route("3", "signed"));
        assertTrue(answer, answer.contains("\"returnCode\":\"500\""));
        assertEquals(Integer.valueOf(0), jdbc.queryForObject("SELECT COUNT(*) FROM mall_order_express WHERE express_no = ?", Integer.class, waybillNo));
    }

    @Test
    public void aZtoNumberIsTracedThroughTheCarrierKuaidi100Names() {
        // The number is "75" followed by 12 digits from nanoTime. The test expects this shape to
        // be traced under the carrier code zhongtong.
        String zto = String.format("75%012d", System.nanoTime() % 1000000000000L);
        Map<?, ?> trace = (Map<?, ?>) rest.postForObject("/express/getTrace?wayBillNo=" + zto, new HttpEntity<>(customer.headers), Map.class).get("value");
        assertEquals("zhongtong", trace.get("deliverNo"));
        // The trace data must mention the queried number.
        assertTrue(String.valueOf(trace.get("data")), String.valueOf(trace.get("data")).contains(zto));
    }

    @Test
    public void ztoPushIsStoredAndOnlyThenAcknowledged() {
        // A push with no data field is answered with status false, so it is not acknowledged.
        String answer = rest.postForObject("/express/ztoCallback", new HttpEntity<>(new LinkedMultiValueMap<String, String>(), customer.headers), String.class);
        assertTrue(answer, answer.contains("\"status\":false"));

        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        // scanDate is given as a string of digits.
        form.add("data", "{\"billCode\":\"" + waybillNo + "\",\"scanDate\":\"1767261600000\",\"desc\":\"picked up\"}");
        answer = rest.postForObject("/express/ztoCallback", new HttpEntity<>(form, customer.headers), String.class);
        assertTrue(answer, answer.contains("\"status\":true"));
        Map<String, Object> stored = jdbc.queryForMap("SELECT deliver_no, order_no, data FROM mall_order_express WHERE express_no = ?", waybillNo);
        // Pushes store the carrier as zto, a different code from the zhongtong that the trace
        // query returns.
        assertEquals("zto", stored.get("deliver_no"));
        assertEquals(order.orderNo, stored.get("order_no"));
        assertTrue((String) stored.get("data"), ((String) stored.get("data")).contains("picked up"));
    }

    /** A ZTO push of a signed scan is stored as signed. */
    @Test
    public void signedZtoPushIsStoredAsSigned() {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        // The scanType value marks this scan as a signing, which must turn into status 3 in the
        // stored row.
        form.add("data", "{\"billCode\":\"" + waybillNo + "\",\"scanDate\":\"1767261600000\",\"desc\":\"signed\",\"scanType\":\"签收\"}");
        rest.postForObject("/express/ztoCallback", new HttpEntity<>(form, customer.headers), String.class);
        assertEquals(3, jdbc.queryForMap("SELECT status FROM mall_order_express WHERE express_no = ?", waybillNo).get("status"));
    }

    /** A ZTO push shaped like the carrier's sample, with actionTime and no scanDate, is stored with that time. */
    @Test
    public void ztoPushWithActionTimeIsStored() {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        // This body has actionTime and action instead of scanDate, and its time must end up in the
        // stored data.
        form.add("data", "{\"billCode\":\"" + waybillNo + "\",\"actionTime\":\"2026-01-01 18:00:00\",\"action\":\"DEPARTURE\",\"desc\":\"departed\"}");
        String answer = rest.postForObject("/express/ztoCallback", new HttpEntity<>(form, customer.headers), String.class);
        assertTrue(answer, answer.contains("\"status\":true"));
        String data = jdbc.queryForObject("SELECT data FROM mall_order_express WHERE express_no = ?", String.class, waybillNo);
        assertTrue(data, data.contains("2026-01-01 18:00:00"));
    }

    private String sfPush(String id, String time, String remark, String opCode) {
        // Fills in the current waybillNo, so a single route goes to this test's order.
        return sfPush(sfRoute(id, waybillNo, time, remark, opCode));
    }

    private String sfRoute(String id, String mailno, String time, String remark, String opCode) {
        return "{\"id\":\"" + id + "\",\"mailno\":\"" + mailno + "\",\"acceptTime\":\"" + time + "\",\"remark\":\"" + remark
                + "\",\"opCode\":\"" + opCode + "\"}";
    }

    private String sfPush(String route) {
        HttpHeaders json = new HttpHeaders();
        json.putAll(customer.headers);
        json.setContentType(MediaType.APPLICATION_JSON);
        // The routes are wrapped as Body.WaybillRoute, a JSON array, so one push can carry routes
        // for several waybills.
        return rest.postForObject("/express/shunFengCallback", new HttpEntity<>("{\"Body\":{\"WaybillRoute\":[" + route + "]}}", json), String.class);
    }

    @Test
    public void sfPushesAddUpToOneRoute() {
        // The SF callback answers with a body containing "0000" for an accepted push.
        assertTrue(sfPush("r1", "2026-01-01 18:00:00", "picked up", "50").contains("0000"));
        // opCode 80 is the one this test expects to store status 3 and move the order to 16.
        sfPush("r2", "2026-01-02 09:00:00", "signed", "80");
        Map<String, Object> stored = jdbc.queryForMap("SELECT status, data FROM mall_order_express WHERE express_no = ?", waybillNo);
        assertEquals(3, stored.get("status"));
        // Both pushes must be merged into one stored route, not the second replacing the first.
        assertTrue((String) stored.get("data"), ((String) stored.get("data")).contains("picked up") && ((String) stored.get("data")).contains("signed"));
        assertEquals(Integer.valueOf(16), jdbc.queryForObject("SELECT status FROM mall_order_main WHERE order_main_no = ?", Integer.class, order.orderMainNo));
    }

    /** An SF push carrying two waybills stores under this waybill its own routes only. */
    @Test
    public void sfPushOfTwoWaybillsKeepsTheOtherOut() {
        // The other waybill number contains this waybillNo as a substring, so only an exact match
        // on mailno keeps its route out.
        sfPush(sfRoute("o1", "SFOTHER" + waybillNo, "2026-01-01 17:00:00", "elsewhere", "80") + "," + sfRoute("r1", waybillNo, "2026-01-01 18:00:00", "picked up", "50"));
        String data = jdbc.queryForObject("SELECT data FROM mall_order_express WHERE express_no = ?", String.class, waybillNo);
        assertTrue(data, data.contains("picked up") && !data.contains("elsewhere"));
    }
}
