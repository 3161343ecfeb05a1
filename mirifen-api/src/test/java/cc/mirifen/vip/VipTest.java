/*
 * Tests the membership endpoints through a server running on a random port. Each test creates
 * logged-in customers with LoggedInCustomer and writes the rows it needs straight to the database
 * through JdbcTemplate. It then calls /vip paths as one of those customers and reads the reply as
 * a map with status, error and value entries. Several checks depend on call order: the first call
 * succeeds, and a repeat or a call by the wrong customer is answered with an error message.
 */
package cc.mirifen.vip;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;
import cc.mirifen.PlacedOrder;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/** Membership: super-VIP cards shared to a second customer, tasks and level info (job "vip:"). */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class VipTest {

    /**
     * Client bound to the random port; it is passed into every customer's call.
     */
    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext ctx;
    @Autowired
    private JdbcTemplate jdbc;

    @Test
    public void superVipMainCardIsSharedOnce() {
        // Three customers: the card owner, a friend who claims the card, and one who tries after
        // the claim.
        LoggedInCustomer owner = new LoggedInCustomer(ctx, null), friend = new LoggedInCustomer(ctx, null), late = new LoggedInCustomer(ctx, null);
        // The card number reuses the owner's sign. The last step puts an x in front of it to get a
        // number that has no row.
        String vipNo = "TV" + owner.sign;
        // Seeds an active card for the owner that runs thirty days from now, with type 3, super
        // type 3 and level 2.
        jdbc.update("INSERT INTO mall_vip_time (customer_id, vip_no, status, vip_type, super_vip_type, level, begin_time, end_time, create_time)"
                + " VALUES (?, ?, 1, 3, 3, 2, NOW(), NOW() + INTERVAL 30 DAY, NOW())", owner.customerId, vipNo);
        String save = "/vip/saveFreeVip?vipNo=" + vipNo;
        // The owner tries first, while the card is still unclaimed, and is refused with the
        // own-card error.
        assertEquals("不能领取自己的会员卡", owner.call(rest, save).get("error"));
        assertEquals(200, friend.call(rest, save).get("status"));
        // The friend's membership after the claim has the seeded card's type 3 and status 1, but
        // super type 4 instead of 3.
        Map vip = (Map) friend.call(rest, "/vip/getSupperVipInfo").get("value");
        assertEquals(3, vip.get("vipType"));
        assertEquals(1, vip.get("status"));
        assertEquals(4, vip.get("superVipType"));
        // Another customer's claim of the same number fails, so a card can be claimed only once.
        assertEquals("该会员卡已被领取", late.call(rest, save).get("error"));
        // A number with no card row gets the invalid-card error instead.
        assertEquals("无效的会员卡", late.call(rest, "/vip/saveFreeVip?vipNo=x" + vipNo).get("error"));
    }

    @Test
    public void taskIsFinishedOnce() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        String task = "TT" + c.sign;
        // Seeds a task of platform group 1000 and an unfinished relation row for this customer,
        // with is_finished stored as the string '0'.
        jdbc.update("INSERT INTO mall_vip_tasks (id, task_name, task_type, platform_group_id, level) VALUES (?, 't', '1', 1000, 0)", task);
        jdbc.update("INSERT INTO mall_vip_tasks_relation (id, customer_id, task_id, task_name, is_finished, platform_group_id, recommend_times, create_time)"
                + " VALUES (?, ?, ?, 't', '0', 1000, 0, NOW())", "TR" + c.sign, c.customerId, task);
        assertEquals(200, c.call(rest, "/vip/finishTask?taskId=" + task).get("status"));
        // The column is read as a String, so the finished flag is compared with "1", not the
        // number 1.
        assertEquals("1", jdbc.queryForObject("SELECT is_finished FROM mall_vip_tasks_relation WHERE task_id = ?", String.class, task));
        // Finishing the same task a second time is refused with an error, because the relation row
        // is no longer unfinished.
        assertEquals("用户没有该任务或者已完成了该任务", c.call(rest, "/vip/finishTask?taskId=" + task).get("error"));
    }

    /** A level-up is run only for the logged-in customer and an order of theirs. */
    @Test
    public void levelUpOnlyForOwnOrder() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null), other = new LoggedInCustomer(ctx, null);
        // An order owned by c. The call below names c and this order but is made by the other
        // customer, which must be refused.
        PlacedOrder order = new PlacedOrder(jdbc, c.customerId, 1);
        try {
            assertEquals("无权操作", other.call(rest, "/vip/customerLevelUp?customerId=" + c.customerId + "&orderMainNo=" + order.orderMainNo).get("error"));
        } finally {
            order.delete();
        }
    }

    @Test
    public void memberPathsAnswerNotLoggedIn() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        // Without the Cookie header the calls carry no login, and both member paths answer 401 in
        // the reply body.
        c.headers.remove("Cookie");
        assertEquals(401, c.call(rest, "/vip/finishTask?taskId=t").get("status"));
        assertEquals(401, c.call(rest, "/vip/customerVipReward?relationId=r").get("status"));
    }
}
