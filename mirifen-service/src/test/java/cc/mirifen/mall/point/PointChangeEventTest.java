/*
 * Tests the path from a point change to a customer_point_log row, once through
 * CustomerPointInterface.cancelPoint and twice by publishing a PointChangeEvent directly. After
 * each change the test reads back the log's remark column. Each test's customer id is unique to
 * its instance. clean() deletes that customer's rows from both point tables after every test, so
 * nothing is left for later runs.
 */
package cc.mirifen.mall.point;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ServiceApplication;
import cc.mirifen.mall.entity.point.CustomerPointEntity;
import cc.mirifen.mall.iservice.point.CustomerPointInterface;
import cc.mirifen.mall.service.point.event.PointChangeEvent;
import cc.mirifen.utils.EventPublisher;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * event: a point change published through the EventPublisher is written to customer_point_log by
 * PointChangeEventListener.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class PointChangeEventTest {

    @Autowired
    private CustomerPointInterface points;

    @Autowired
    private EventPublisher publisher;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * JUnit builds a new instance for each test method, so each test gets its own customer id.
     */
    private final String customer = "t4p" + System.nanoTime();

    @After
    public void clean() {
        jdbc.update("DELETE FROM customer_point WHERE customer_id = ?", customer);
        jdbc.update("DELETE FROM customer_point_log WHERE customer_id = ?", customer);
    }

    private List<String> remarks() {
        // Ordering by point_id makes the list follow the point ids the tests assign: the status
        // value in one test and the loop index in the other.
        return jdbc.queryForList("SELECT remark FROM customer_point_log WHERE customer_id = ? ORDER BY point_id", String.class, customer);
    }

    @Test
    public void cancelledOrderPointIsLoggedAsExpired() {
        // Seeds one point row with status 0 and 78 points. Its source is the customer id, so
        // cancelPoint has exactly one record of this customer to act on.
        jdbc.update("INSERT INTO customer_point (customer_id, point, status, source, source_type) VALUES (?, 78, 0, ?, 1)", customer, customer);
        points.cancelPoint(customer);
        assertEquals(Arrays.asList("积分过期或订单退款"), remarks());
        // The single log row must carry the point_id of the changed row, which shows the log
        // refers to that point.
        assertEquals(jdbc.queryForObject("SELECT point_id FROM customer_point WHERE customer_id = ?", Integer.class, customer),
                jdbc.queryForObject("SELECT point_id FROM customer_point_log WHERE customer_id = ?", Integer.class, customer));
    }

    @Test
    public void eachStatusGetsItsRemarkAndAnUnknownOneNone() {
        List<CustomerPointEntity> changed = new ArrayList<>();
        // Statuses 0 to 3 each expect their own remark, in that order. Status 9 still produces a
        // row, but with a null remark. Using the status as the point id keeps the ORDER BY in the
        // same order as the expected list.
        for (int status : new int[] {0, 1, 2, 3, 9}) {
            CustomerPointEntity point = new CustomerPointEntity();
            point.setCustomerId(customer);
            point.setPointId(status);
            point.setPoint(BigDecimal.ONE);
            point.setStatus(status);
            changed.add(point);
        }
        publisher.publish(new PointChangeEvent(changed));
        assertEquals(Arrays.asList("下单新增积分", "确认收货解锁积分", "积分兑换", "积分过期或订单退款", null), remarks());
    }

    @Test
    public void aRecordWithoutStatusDoesNotStopTheRecordsAfterIt() {
        List<CustomerPointEntity> changed = new ArrayList<>();
        // The null status sits between two valid ones. The expected list has two remarks, so the
        // null record writes no row, yet the record with status 1 after it is still logged.
        Integer[] statuses = {0, null, 1};
        for (int i = 0; i < statuses.length; i++) {
            CustomerPointEntity point = new CustomerPointEntity();
            point.setCustomerId(customer);
            point.setPointId(i);
            point.setPoint(BigDecimal.ONE);
            point.setStatus(statuses[i]);
            changed.add(point);
        }
        publisher.publish(new PointChangeEvent(changed));
        assertEquals(Arrays.asList("下单新增积分", "确认收货解锁积分"), remarks());
    }
}
