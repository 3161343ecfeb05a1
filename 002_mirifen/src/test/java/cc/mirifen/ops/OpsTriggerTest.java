package cc.mirifen.ops;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;
import cc.mirifen.mall.iservice.customer.CustomerInterface;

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
        String nickName = customers.getCustomer(c.customerId).getNickName();
        jdbc.update("UPDATE customer SET nick_name = 'renamed' WHERE customer_id = ?", c.customerId);
        assertEquals(nickName, customers.getCustomer(c.customerId).getNickName()); // still the cached one

        rest.exchange("/customer/deleteUserCache?customerId={c}", HttpMethod.GET, new HttpEntity<>(c.headers), Map.class, c.customerId);
        assertEquals("renamed", customers.getCustomer(c.customerId).getNickName());
    }

    @Test
    public void callerWithoutWhiteListedRefererIsRefused() {
        assertEquals(40001, rest.getForObject("/order/spliteSourceOrder", Map.class).get("status"));
    }
}
