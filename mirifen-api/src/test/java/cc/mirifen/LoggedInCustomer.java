package cc.mirifen;

import java.util.Map;

import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * A customer of platform 1 (group 1000, the group LoginInterceptor uses) that LoginInterceptor and
 * CustomerLoginService accept: the customer and its openid row, its sign sent as the cookie CustomerLoginService.login
 * sets, and a Referer of this machine (the seed's dictionary type 37). Send {@link #headers} with each call.
 */
public class LoggedInCustomer {

    public final String customerId, sign, openId;
    public final HttpHeaders headers = new HttpHeaders();

    /** @param mobile the customer's mobile, or null for a customer without one */
    public LoggedInCustomer(ApplicationContext ctx, String mobile) {
        JdbcTemplate jdbc = ctx.getBean(JdbcTemplate.class);
        long n = System.nanoTime();
        customerId = "TC" + n;
        sign = "TS" + n;
        openId = "TO" + n;
        jdbc.update("INSERT INTO customer (customer_id, nick_name, mobile, platform_group_id, sign, unionid, status, current_order_count, create_time)"
                + " VALUES (?, ?, ?, 1000, ?, '', 1, 0, NOW())", customerId, "test" + n, mobile, sign);
        jdbc.update("INSERT INTO customer_openid (customer_open_id, customer_id, platform_id, open_id, union_id, create_time) VALUES (?, ?, 1, ?, '', NOW())",
                "TCO" + n, customerId, openId);
        headers.add(HttpHeaders.COOKIE, ctx.getEnvironment().getProperty("shiro.cookie.name") + "=" + sign);
        headers.add(HttpHeaders.REFERER, "http://localhost/");
    }

    /** Calls path (a URI template; the mall's paths take any verb) as this customer; the JSON body (status, message, value). */
    public Map call(TestRestTemplate rest, String path, Object... uriVariables) {
        return rest.exchange(path, HttpMethod.GET, new HttpEntity<>(headers), Map.class, uriVariables).getBody();
    }
}
