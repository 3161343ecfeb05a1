/*
 * Drives the check-in endpoints over HTTP as a freshly seeded customer and checks both the answers
 * and the rows in active_checkin. Each test makes its own activity through ActiveRows with day
 * offsets around today. Check-in rows are backdated directly in the database to simulate earlier
 * days.
 */
package cc.mirifen.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;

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

/** Daily check-in: once a day, up to the configured number of days, only while the activity runs. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class CheckInTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private ApplicationContext ctx;

    /**
     * Sends remind=1 on every call, which the last test relies on when it finds remind 1 in
     * active_checkin_remind. It fails unless the body's status is 200 and returns only the value
     * map.
     */
    private Map<String, Object> call(LoggedInCustomer c, String path, String bindCode) {
        Map<?, ?> body = rest.exchange(path + "?bindCode={b}&remind=1", HttpMethod.GET, new HttpEntity<>(c.headers), Map.class, bindCode).getBody();
        assertEquals(body.toString(), 200, body.get("status"));
        return (Map<String, Object>) body.get("value");
    }

    private void checkedIn(LoggedInCustomer c, String bindCode, int daysAgo) {
        // sn is fixed at 1 and create_time is set daysAgo days back, for example 2 for the day
        // before yesterday.
        jdbc.update("INSERT INTO active_checkin (bind_code, customer_id, sn, create_time) VALUES (?, ?, 1, DATE_SUB(NOW(), INTERVAL ? DAY))", bindCode, c.customerId, daysAgo);
    }

    @Test
    public void canCheckInOncePerDay() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        // Type 1, status 1, open from yesterday to tomorrow, so only the customer's check-in state
        // can change the answer.
        String bindCode = ActiveRows.insert(jdbc, 1, 1, -1, 1);
        assertEquals("立即打卡", call(c, "/checkin/canCheckIn", bindCode).get("checkin_message"));

        // A row dated now must switch the message from the check-in prompt to the view prompt.
        checkedIn(c, bindCode, 0);
        Map<String, Object> again = call(c, "/checkin/canCheckIn", bindCode);
        assertEquals("0", again.get("checkin_code"));
        assertEquals("查看打卡", again.get("checkin_message"));
    }

    @Test
    public void finishedAfterConfiguredDays() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        // The activity began five days ago; with max_count 2, rows dated two days and one day back
        // use both allowed check-ins, so today counts as finished.
        String bindCode = ActiveRows.insert(jdbc, 1, 1, -5, 1);
        jdbc.update("INSERT INTO active_checkin_config (active_no, max_count) VALUES (?, 2)", ActiveRows.activeNo(bindCode));
        checkedIn(c, bindCode, 2);
        checkedIn(c, bindCode, 1);
        assertEquals("打卡完成", call(c, "/checkin/canCheckIn", bindCode).get("checkin_message"));

        // a finished customer's check-in writes no row
        call(c, "/checkin/checkIn", bindCode);
        // Still 2 rows, not 3, after the extra check-in call.
        assertEquals(Integer.valueOf(2), jdbc.queryForObject("SELECT COUNT(*) FROM active_checkin WHERE customer_id = ?", Integer.class, c.customerId));
    }

    /** a check-in on an unknown code is refused, and the customer's next check-in still goes through */
    @Test
    public void anUnknownCodeIsRefusedAndDoesNotBlockTheNextCheckIn() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        // B-none matches no activity, since inserted codes are B plus a number; checkin_code "1"
        // marks the refusal.
        assertEquals("1", call(c, "/checkin/checkIn", "B-none").get("checkin_code"));
        call(c, "/checkin/checkIn", ActiveRows.insert(jdbc, 1, 1, -1, 1));
        // Exactly one row shows the refused call left nothing behind that blocks the second
        // check-in.
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM active_checkin WHERE customer_id = ?", Integer.class, c.customerId));
    }

    @Test
    public void closedNotStartedOrEndedActivityRefuses() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        // Status 0 is closed whatever the dates; offsets 1 to 2 start tomorrow; offsets -2 to -1
        // ended yesterday.
        assertEquals("活动已关闭", call(c, "/checkin/canCheckIn", ActiveRows.insert(jdbc, 1, 0, -1, 1)).get("checkin_message"));
        assertEquals("活动尚未开始", call(c, "/checkin/canCheckIn", ActiveRows.insert(jdbc, 1, 1, 1, 2)).get("checkin_message"));
        assertEquals("活动已结束", call(c, "/checkin/canCheckIn", ActiveRows.insert(jdbc, 1, 1, -2, -1)).get("checkin_message"));
    }

    @Test
    public void checkInCreditsTheBalanceAndKeepsTheRowAndTheReminder() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        String bindCode = ActiveRows.insert(jdbc, 1, 1, -1, 1);
        assertEquals("0", call(c, "/checkin/checkIn", bindCode).get("checkin_code"));
        // The shared helper also sends bindCode and remind here; the test needs only a positive
        // usableTotalBalance after one check-in.
        Map<?, ?> balance = (Map<?, ?>) ((Map<?, ?>) call(c, "/balance/records", bindCode).get("userBalance"));
        assertTrue(balance.toString(), ((Number) balance.get("usableTotalBalance")).doubleValue() > 0);
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM active_checkin WHERE customer_id = ?", Integer.class, c.customerId));
        // remind 1 matches the remind=1 that every helper call sends.
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT remind FROM active_checkin_remind WHERE customer_id = ?", Integer.class, c.customerId));
    }
}
