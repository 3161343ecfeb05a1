/*
 * Checks the jobs around mobiles waiting to be added by service staff. One job resets staff
 * counters. Another re-queues a mobile first listed fourteen days ago, but only when the mall
 * answers that it is not yet a customer. A third sends the staff notice. One test starts a JDK
 * HttpServer on the mall's configured port so that the Feign calls get real responses.
 */
package cc.mirifen.quartz;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ServiceApplication;
import cc.mirifen.mall.service.quartz.job.NeedAddPhoneJob;
import cc.mirifen.mall.service.quartz.job.NeedAddPhoneKefuAgainJob;
import cc.mirifen.mall.service.quartz.job.NeedAddPhoneKefuJob;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/** quartz-qywx "need to add phone": service-staff counters, the 14-day second round, the DingTalk notice. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class NeedAddPhoneJobsTest extends JobTestBase {

    /**
     * Used as kefu_id, mobile, user_name and user_id, so each clean delete matches on equality.
     */
    private final String key = "t6" + System.nanoTime();
    /**
     * The Ribbon server list for the mall client; the stub server listens on its port.
     */
    @Value("${mirifen-mall.ribbon.listOfServers}")
    private String mall;

    @After
    public void clean() {
        jdbc.update("DELETE FROM qi_ye_wei_xin_need_add_phone_kefu WHERE kefu_id = ?", key);
        jdbc.update("DELETE FROM qi_ye_wei_xin_need_add_phone WHERE mobile = ?", key);
        jdbc.update("DELETE FROM mall_user WHERE user_name = ?", key);
    }

    private int phones() {
        return jdbc.queryForObject("SELECT COUNT(*) FROM qi_ye_wei_xin_need_add_phone WHERE mobile = ?", Integer.class, key);
    }

    @Test
    public void serviceStaffCountersStartAgainFromZero() throws Exception {
        // A counter of 7 must be back to 0 after one run.
        jdbc.update("INSERT INTO qi_ye_wei_xin_need_add_phone_kefu (kefu_id, current_count) VALUES (?, 7)", key);
        run(NeedAddPhoneKefuJob.class);
        assertEquals(0, (int) jdbc.queryForObject("SELECT current_count FROM qi_ye_wei_xin_need_add_phone_kefu WHERE kefu_id = ?", Integer.class, key));
    }

    @Test
    public void aMobileOfFourteenDaysAgoIsNotQueuedAgainWhileTheMallCannotTellIfItWasAdded() throws Exception {
        // Creation time is 01:00 of the day fourteen days ago, which falls inside that calendar
        // day whatever time the test runs.
        jdbc.update("INSERT INTO qi_ye_wei_xin_need_add_phone (mobile, has_add, create_time) VALUES (?, 0, CURDATE() - INTERVAL 14 DAY + INTERVAL 1 HOUR)", key);
        // With the mall down, the job fails with the fallback's message.
        assertEquals("商城服务调不通了", failure(NeedAddPhoneKefuAgainJob.class));
        // The job stops before adding a second row, so only the seeded one remains.
        assertEquals(1, phones());
    }

    /** The mall's answers as the API program writes them ("error":null included) read as success: the mobile is queued again. */
    @Test
    public void aMobileOfFourteenDaysAgoIsQueuedAgainWhenTheMallSaysItIsNoCustomerYet() throws Exception {
        jdbc.update("INSERT INTO qi_ye_wei_xin_need_add_phone (mobile, has_add, create_time) VALUES (?, 0, CURDATE() - INTERVAL 14 DAY + INTERVAL 1 HOUR)", key);
        // Takes everything after the first colon as the port, so "localhost:8081" gives 8081. The
        // server binds all interfaces on that port.
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(mall.substring(mall.indexOf(':') + 1))), 0);
        server.createContext("/", exchange -> {
            // isQyCustomer answers false (not a customer yet); every other path answers the key as
            // a JSON string.
            String value = exchange.getRequestURI().getPath().endsWith("/isQyCustomer") ? "false" : "\"" + key + "\"";
            // The same envelope wraps both answers; only value changes between them.
            byte[] body = ("{\"status\":200,\"message\":\"\",\"error\":null,\"error_msg\":null,\"value\":" + value
                    + ",\"result\":null,\"userInfoStatus\":0,\"success\":true}").getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            // Sends the exact byte length as the content length, so the client reads the whole
            // body and no more.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            run(NeedAddPhoneKefuAgainJob.class);
        } finally {
            // Stopped with no delay in finally, so the port is freed even when the job throws.
            server.stop(0);
        }
        // The original row plus the re-queued copy.
        assertEquals(2, phones());
    }

    @Test
    public void noticeToStaffEndsNormallyWithoutDingTalk() throws Exception {
        // An active staff user with a notice id, to whom the pending mobile below is assigned.
        jdbc.update("INSERT INTO mall_user (user_id, user_name, dingding_id, status) VALUES (?, ?, 'd1', 1)", key, key);
        jdbc.update("INSERT INTO qi_ye_wei_xin_need_add_phone (mobile, has_add, to_kefu_id, create_time) VALUES (?, 0, ?, NOW())", key, key);
        // The notice service is not reachable here; the test only requires the job to end without
        // an exception.
        run(NeedAddPhoneJob.class);
    }
}
