/*
 * Exercises the mini-program link and code endpoints with GET requests from fresh logged-in
 * customers, seeding mini_scheme, mini_qrcode, qrcode and qrcode_sub rows directly. Tickets, bind
 * codes and group ids come from the nanosecond clock so that runs do not collide. The
 * rotating-code test also puts the group's id into a Redis set before asking for it. Each test
 * then reads the JSON value from the reply and, where a row should change, checks the row too.
 */
package cc.mirifen.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;
import cc.mirifen.common.cache.RedisService;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/** Mini-program scheme links by ticket. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class QrcodeTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private ApplicationContext ctx;

    /**
     * Sends a GET with the customer's headers. The vars fill the {placeholders} in order, so the
     * template expands and encodes them instead of relying on concatenation.
     */
    private <T> ResponseEntity<T> get(LoggedInCustomer c, String pathAndQuery, Class<T> type, Object... vars) {
        return rest.exchange(pathAndQuery, HttpMethod.GET, new HttpEntity<>(c.headers), type, vars);
    }

    @Test
    public void schemeLinkByExactTicket() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        String t = "T" + System.nanoTime();
        // This link's ticket is t followed by 1, so a lookup that matched by prefix would find it;
        // asking for t must fail until a link with exactly t exists.
        jdbc.update("INSERT INTO mini_scheme (platform_id, open_link, expired_time, create_time) VALUES (4, ?, DATE_ADD(NOW(), INTERVAL 1 DAY), NOW())", "weixin://dl/business/?t=" + t + "1");
        assertEquals("无效的连接", get(c, "/miniScheme/getTempScheme?t={t}", Map.class, t).getBody().get("error"));
        jdbc.update("INSERT INTO mini_scheme (platform_id, open_link, expired_time, create_time) VALUES (4, ?, DATE_ADD(NOW(), INTERVAL 1 DAY), NOW())", "weixin://dl/business/?t=" + t);
        Map<?, ?> scheme = (Map<?, ?>) get(c, "/miniScheme/getTempScheme?t={t}", Map.class, t).getBody().get("value");
        assertEquals("weixin://dl/business/?t=" + t, scheme.get("openLink"));
    }

    /** A mini-program code whose first making left no image gets one on the next request. */
    @Test
    public void miniCodeLeftWithoutImageIsMadeAgain() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        String bindCode = "Q" + System.nanoTime();
        // The row is inserted without qrcode_path, so it starts null. The request must return a
        // non-empty value and store a path.
        jdbc.update("INSERT INTO mini_qrcode (bind_code, customer_id, page, create_time) VALUES (?, ?, 'active1/pages/recover_index/index', NOW())", bindCode, c.customerId);
        assertNotEquals("", get(c, "/reunion/testGetMiniQrcode?bindCode={b}", Map.class, bindCode).getBody().get("value"));
        assertNotNull(jdbc.queryForObject("SELECT qrcode_path FROM mini_qrcode WHERE bind_code = ?", String.class, bindCode));
    }

    /** A rotating code hands out its next sub once the group's scans reach the switch count. */
    @Test
    public void rotatingCodeSwitchesAfterItsScans() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        // The id is kept under 10^9 to fit an int; group and sub B take qr and qr + 1.
        int qr = (int) (System.nanoTime() % 1000000000);
        jdbc.update("INSERT INTO qrcode (id, qr_name, qr_type, qr_status) VALUES (?, 'g', 1, 1)", qr);
        // Both subs start at zero scans and switch after one; A must be handed out first.
        jdbc.update("INSERT INTO qrcode_sub (id, qr_id, sub_qr_name, sub_qr_img, qr_switch_num, qr_scan_num, sub_status, create_time)"
                + " VALUES (?, ?, 'A', 'a.png', 1, 0, 1, NOW()), (?, ?, 'B', 'b.png', 1, 0, 1, NOW())", qr, qr, qr + 1, qr);
        // The group's id goes into the Redis set under this exact key before its code is
        // requested.
        ctx.getBean(RedisService.class).sadd("Avilable_QR_IDS", qr);
        Map<?, ?> first = (Map<?, ?>) get(c, "/qr/getQrcode?qrcodeId={q}", Map.class, qr).getBody().get("value");
        assertEquals("A", first.get("subQrName"));
        get(c, "/qr/scan?qrcodeSubId={s}", Map.class, first.get("qrcodeSubId"));
        assertEquals("B", ((Map<?, ?>) get(c, "/qr/getQrcode?qrcodeId={q}", Map.class, qr).getBody().get("value")).get("subQrName"));
    }

    /** Two groups with no sub to hand out each show their own name (the second showed the first's). */
    @Test
    public void groupsWithoutASubShowTheirOwnName() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        int qr = (int) (System.nanoTime() % 1000000000);
        // Neither group has a sub. Asking for g0 and then g1 in that order means a name carried
        // over from the first reply fails the second.
        jdbc.update("INSERT INTO qrcode (id, qr_name, qr_type, qr_status) VALUES (?, 'g0', 1, 1), (?, 'g1', 1, 1)", qr, qr + 1);
        for (int i = 0; i < 2; i++)
            assertEquals("g" + i, ((Map<?, ?>) get(c, "/qr/getQrcode?qrcodeId={q}", Map.class, qr + i).getBody().get("value")).get("qrName"));
    }
}
