/*
 * Posts to three /order endpoints for offline and BI orders, once with a logged-in customer's
 * headers and once with headers that carry no login. Logged in, orderBindCustomer answers 500 and
 * the other two answer 200; anonymous, all three answer 401. Each path is passed as the assertion
 * message, so a failure names the endpoint.
 */
package cc.mirifen.trade;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.test.context.junit4.SpringRunner;

import java.util.Map;

/** Offline/BI orders bound to a customer (job "orders: bind offline/BI orders"); the BI service holds them. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class BindOrderTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext ctx;

    @Test
    public void bindingNeedsALoginAndIsAnsweredByBi() {
        // The customer's phone is the same one passed to orderBindCustomer below.
        LoggedInCustomer customer = new LoggedInCustomer(ctx, "13800000000");
        HttpHeaders anonymous = new HttpHeaders();
        // Only a Referer is set, with no login headers, so every call must be refused with 401.
        anonymous.add(HttpHeaders.REFERER, "http://localhost/");
        for (String path : new String[]{"getBindOrder", "orderBindCustomer?orderMainNo=X1&type=1&phone=13800000000", "getOrderInfoAndExpressInfo?orderNo=X1"}) {
            // BI binds the order; the VIP level-up after it finds no mall order X1
            assertEquals(path, path.startsWith("orderBind") ? 500 : 200, rest.postForObject("/order/" + path, new HttpEntity<>(customer.headers), Map.class).get("status"));
            assertEquals(path, 401, rest.postForObject("/order/" + path, new HttpEntity<>(anonymous), Map.class).get("status"));
        }
    }
}
