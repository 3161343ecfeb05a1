/*
 * Calls three YouShu reporting endpoints with arguments in the forms their callers send and checks
 * only the replies. One order is placed for the caller so the order report has a real main order
 * number, and it is deleted in finally so a failed assertion does not leave it behind.
 */
package cc.mirifen.mallapi;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;
import cc.mirifen.PlacedOrder;

import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/** Reports to Tencent YouShu (job "mall-api: Tencent YouShu reporting"); without a data source row nothing leaves the mall. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class YouShuApiTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext ctx;
    @Autowired
    private JdbcTemplate jdbc;

    @Test
    public void reportsAcceptTheArgumentsTheJobsSend() {
        LoggedInCustomer caller = new LoggedInCustomer(ctx, null);
        PlacedOrder order = new PlacedOrder(jdbc, caller.customerId, 10);
        try {
            // Feign writes a Date parameter as Date.toString()
            Map sum = rest.postForObject("/youShuOrderApi/addOrderSum?date={d}", new HttpEntity<>(caller.headers), Map.class, new Date().toString());
            // The order-sum report answers with a fixed text in "value" rather than only a status.
            assertEquals("订单汇总上报完成", sum.get("value"));
            assertEquals(200, rest.postForObject("/youShuOrderApi/addOrder?orderMainNo=" + order.orderMainNo, new HttpEntity<>(caller.headers), Map.class).get("status"));
            // The visit-page report takes a platform id and a begin and end day in yyyy-MM-dd
            // form.
            assertEquals(200, rest.postForObject("/youShuDataApi/reportVisitPage?platformId=1&beginDate=2026-01-01&endDate=2026-01-02",
                    new HttpEntity<>(caller.headers), Map.class).get("status"));
        } finally {
            order.delete();
        }
    }
}
