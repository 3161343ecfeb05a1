/*
 * Runs the scrm quartz jobs against the shared database and checks the rows they leave behind.
 * Each test seeds rows tagged with a per-instance key and runs a job through the inherited run
 * helper. It then asserts on route, run_record, route_customer or scene rows, and clean deletes
 * everything carrying that key after every test. The route tests build a route and its route_link
 * tree pointing at a cron row, then count successful run records. The SOP tests plant yesterday's
 * calendar day and route_customer rows, and the last two tests call the user-group and
 * material-rule services directly and check the result they return.
 */
package cc.mirifen.quartz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cc.mirifen.ServiceApplication;
import cc.mirifen.mall.service.quartz.job.ScrmAutoPushMessageJob;
import cc.mirifen.mall.service.quartz.job.ScrmCustomerResultJob;
import cc.mirifen.mall.service.quartz.job.ScrmNoWorkSopTransferJob;
import cc.mirifen.mall.service.quartz.job.ScrmSceneAndRouteJob;
import cc.mirifen.mall.service.quartz.job.ScrmWorkDaySopTransferJob;
import cc.mirifen.scrm.entity.event.UserEventItem;
import cc.mirifen.scrm.entity.route.RouteCustomerRuleVo;
import cc.mirifen.scrm.entity.scene.FiltersRule;
import cc.mirifen.scrm.entity.scene.UserGroup;
import cc.mirifen.scrm.entity.scene.UserGroupRule;
import cc.mirifen.scrm.iservice.material.MaterialRuleInterface;
import cc.mirifen.scrm.iservice.scene.UserGroupInterface;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/** quartz-scrm journeys: routes run when their DB cron row says so; SOP pushes of a work day move on. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class ScrmJourneyJobsTest extends JobTestSupport {

    /**
     * Called directly, not through a job; its save is expected to write the scene row whose
     * count_sql the user-group test checks.
     */
    @Autowired
    private UserGroupInterface userGroupInterface;
    @Autowired
    private MaterialRuleInterface materialRuleInterface;

    /**
     * JUnit 4 makes a new instance for every test method, so each test gets its own key; route
     * names become key + "due", key + "tree" and so on, and clean finds them all by this prefix.
     */
    private final String key = "t6" + System.nanoTime();
    /**
     * Fixed when the instance is made; the SOP tests treat today.minusDays(1) as yesterday, and
     * clean deletes that calendar row whatever it held before.
     */
    private final LocalDate today = LocalDate.now();

    /**
     * Runs after every test and deletes children first: run_record and route_record are selected
     * through route ids, so they must go before the route rows they join on.
     */
    @After
    public void clean() {
        jdbc.update("DELETE FROM run_record WHERE run_type = 'route' AND run_id IN (SELECT id FROM route WHERE route_name LIKE ?)", key + "%");
        jdbc.update("DELETE FROM route_record WHERE route_id IN (SELECT id FROM route WHERE route_name LIKE ?)", key + "%");
        // Link ids are the key plus a name, so a prefix match catches both the root links and the
        // tree links.
        jdbc.update("DELETE FROM route_link WHERE id LIKE ?", key + "%");
        jdbc.update("DELETE FROM route WHERE route_name LIKE ?", key + "%");
        jdbc.update("DELETE FROM cron WHERE cron_name = ?", key);
        jdbc.update("DELETE FROM route_customer WHERE customer_id = ?", key);
        jdbc.update("DELETE FROM calendar WHERE date = ?", today.minusDays(1));
        jdbc.update("DELETE FROM scene WHERE scene_name = ?", key);
        jdbc.update("DELETE FROM event WHERE event_name = ?", key);
        jdbc.update("DELETE FROM event_property WHERE property_id IN (SELECT property_id FROM property WHERE property_name = ?)", key);
        jdbc.update("DELETE FROM property WHERE property_name = ?", key);
        jdbc.update("DELETE FROM operate_type WHERE operate_name = ?", key);
        // Catches the rule that the material-rule test inserts with no group and no key to match
        // it by.
        jdbc.update("DELETE FROM scene_route_group_rule WHERE group_id IS NULL");
    }

    /**
     * Inserts an active route (status 1, route_run 2) due at next and reads back its id by its
     * unique name. It then hangs one root route_link of action type 2 on it, whose id equals the
     * route name and whose detail is the cron row, and returns the route id.
     */
    private int route(String name, LocalDateTime next, int cronId) {
        jdbc.update("INSERT INTO route (route_name, status, route_run, next_exec_time) VALUES (?, 1, 2, ?)", key + name, next);
        int id = jdbc.queryForObject("SELECT id FROM route WHERE route_name = ?", Integer.class, key + name);
        jdbc.update("INSERT INTO route_link (id, route_id, action_type, action_detail_id) VALUES (?, ?, 2, ?)", key + name, id, cronId);
        return id;
    }

    /**
     * Counts only successful (status 1) route run records of one route.
     */
    private int runs(int routeId) {
        return jdbc.queryForObject("SELECT COUNT(*) FROM run_record WHERE run_type = 'route' AND run_id = ? AND status = 1", Integer.class, routeId);
    }

    /**
     * Null until the job writes the route's message; the due-route test polls on this value.
     */
    private String message(int routeId) {
        return jdbc.queryForObject("SELECT message FROM route WHERE id = ?", String.class, routeId);
    }

    /**
     * Seeds two routes on the same cron, one due this minute and one an hour later, and expects
     * only the due one to run, and only before 19:00.
     */
    @Test
    public void aDueRouteRunsAndARouteNotDueWaitsForItsCronTime() throws Exception {
        // Past second 50 the test sleeps 10 s and so starts early in the next minute, which keeps
        // the seeding and the job run from straddling a minute boundary.
        if (LocalDateTime.now().getSecond() > 50) {
            Thread.sleep(10000);
        }
        // Quartz-style fields: second 0, minute 0, hour 12, every day of the month, every month,
        // any day of the week.
        jdbc.update("INSERT INTO cron (cron_name, cron) VALUES (?, '0 0 12 * * ?')", key);
        int cron = jdbc.queryForObject("SELECT id FROM cron WHERE cron_name = ?", Integer.class, key);
        // Truncated to the minute: 10:37:42.5 becomes 10:37:00, the due route gets exactly that
        // time and the later one 11:37:00.
        LocalDateTime minute = LocalDateTime.now().withSecond(0).withNano(0);
        int due = route("due", minute, cron);
        int later = route("later", minute.plusHours(1), cron);
        run(ScrmSceneAndRouteJob.class);
        // From 19:00 on no run is expected, so that branch only waits 2 s and checks that no run
        // record was saved.
        if (minute.getHour() < 19) {
            // The run record is saved before the route's message, so the wait is for the message.
            for (int i = 0; i < 50 && message(due) == null; i++) {
                Thread.sleep(200);
            }
            assertEquals(1, runs(due));
            // Compared as exact text, trailing comma included.
            assertEquals("执行：true,", message(due));
        } else {
            Thread.sleep(2000);
            assertEquals(0, runs(due));
        }
        // Holds in both branches: the route due an hour later neither runs nor gets a
        // last_exec_time.
        assertEquals(0, runs(later));
        assertNull(jdbc.queryForObject("SELECT last_exec_time FROM route WHERE id = ?", Object.class, later));
    }

    /**
     * Adds a child link under parentId, which may list several parent ids separated by commas, as
     * tree4 does.
     */
    private void link(String name, int routeId, String parentId, int cronId) {
        jdbc.update("INSERT INTO route_link (id, route_id, parent_id, action_type, action_detail_id) VALUES (?, ?, ?, 2, ?)", key + name, routeId, parentId, cronId);
    }

    /**
     * The tree has tree1 and tree2 under the root, tree3 under tree2, and tree4 under both tree2
     * and tree3, which makes five links counting the root.
     */
    @Test
    public void aRouteRunsEveryLinkBelowARunLink() throws Exception {
        // Same minute-boundary wait as in the test above.
        if (LocalDateTime.now().getSecond() > 50) {
            Thread.sleep(10000);
        }
        jdbc.update("INSERT INTO cron (cron_name, cron) VALUES (?, '0 0 12 * * ?')", key);
        int cron = jdbc.queryForObject("SELECT id FROM cron WHERE cron_name = ?", Integer.class, key);
        LocalDateTime minute = LocalDateTime.now().withSecond(0).withNano(0);
        int tree = route("tree", minute, cron);
        link("tree1", tree, key + "tree", cron);
        link("tree2", tree, key + "tree", cron);
        link("tree3", tree, key + "tree2", cron);
        link("tree4", tree, key + "tree2," + key + "tree3", cron);
        run(ScrmSceneAndRouteJob.class);
        // After 19:00 this test asserts nothing.
        if (minute.getHour() < 19) {
            // Here the poll is on the run record itself, again for up to 10 s.
            for (int i = 0; i < 50 && runs(tree) == 0; i++) {
                Thread.sleep(200);
            }
            assertEquals(1, runs(tree));
            // All five links, root included, must carry ",true," in their remark; tree4 has two
            // parents but is still a single row.
            assertEquals(5, (int) jdbc.queryForObject("SELECT COUNT(*) FROM route_link WHERE route_id = ? AND remark LIKE '%,true,%'", Integer.class, tree));
        }
    }

    /**
     * Seeds one unused (kefu_use_status 0) route_customer row for the key, dated yesterday, with
     * the given create time.
     */
    private void sop(String createTime) {
        jdbc.update("INSERT INTO route_customer (customer_id, kefu_use_status, create_date, create_time) VALUES (?, 0, ?, ?)", key, today.minusDays(1), createTime);
    }

    @Test
    public void unfinishedSopOfYesterdaysWorkDayIsSpreadOverTodayAndTomorrow() throws Exception {
        // REPLACE overwrites any calendar row already there for that date, so the test decides
        // that yesterday was a work day (is_holiday 0, qy_work_type 1).
        jdbc.update("REPLACE INTO calendar (date, is_holiday, qy_work_type) VALUES (?, 0, 1)", today.minusDays(1));
        sop(today.minusDays(1) + " 09:00:00");
        sop(today.minusDays(1) + " 09:01:00");
        run(ScrmWorkDaySopTransferJob.class);
        // Moved copies carry status -1; CAST to CHAR yields "yyyy-MM-dd" strings that compare with
        // LocalDate.toString().
        List<String> moved = jdbc.queryForList("SELECT CAST(create_date AS CHAR) FROM route_customer WHERE customer_id = ? AND kefu_use_status = -1 ORDER BY create_date", String.class, key);
        // The two rows of yesterday (09:00 and 09:01) become one copy dated today and one dated
        // tomorrow.
        assertEquals(Arrays.asList(today.toString(), today.plusDays(1).toString()), moved);
        // Both originals stay at status 0 but gain a kefu_use_time.
        assertEquals(2, (int) jdbc.queryForObject("SELECT COUNT(*) FROM route_customer WHERE customer_id = ? AND kefu_use_status = 0 AND kefu_use_time IS NOT NULL", Integer.class, key));
    }

    @Test
    public void sopOfAHolidayStaysWhereItIs() throws Exception {
        // is_holiday 1 with qy_work_type 0 makes yesterday a holiday.
        jdbc.update("REPLACE INTO calendar (date, is_holiday, qy_work_type) VALUES (?, 1, 0)", today.minusDays(1));
        sop(today.minusDays(1) + " 09:00:00");
        run(ScrmWorkDaySopTransferJob.class);
        // The single row is left as it was: still status 0 and still no kefu_use_time.
        assertEquals(1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM route_customer WHERE customer_id = ? AND kefu_use_status = 0 AND kefu_use_time IS NULL", Integer.class, key));
    }

    /**
     * Seeds nothing and asserts nothing; passes when all three jobs return without an exception.
     */
    @Test
    public void pushResultAndNonWorkDayJobsEndNormally() throws Exception {
        run(ScrmAutoPushMessageJob.class);
        run(ScrmCustomerResultJob.class);
        run(ScrmNoWorkSopTransferJob.class);
    }

    @Test
    public void aUserGroupFilterValueBeginningWithAKeywordIsSavedIntoItsSql() {
        // The app id comes from the clock and stays below 10^9: a nanoTime of 123456789012345
        // gives 789012345.
        int app = (int) (System.nanoTime() % 1000000000);
        // Two events share the key and the app: type 1 on customer and type 3 on scene_customer.
        // Only the type-1 event id is read back and given the property.
        jdbc.update("INSERT INTO event (event_name, event_table_name, app_id, event_type, read_template, write_template) VALUES (?, 'customer', ?, 1, 'CUSTOMER_ID', 'CUSTOMER_ID')", key, app);
        jdbc.update("INSERT INTO event (event_name, event_table_name, app_id, event_type, write_template) VALUES (?, 'scene_customer', ?, 3, 'CUSTOMER_ID')", key, app);
        int event = jdbc.queryForObject("SELECT event_id FROM event WHERE event_name = ? AND event_type = 1", Integer.class, key);
        jdbc.update("INSERT INTO property (property_field, properyt_data_type, property_name) VALUES ('DEVICE', 'String', ?)", key);
        jdbc.update("INSERT INTO event_property (property_id, event_id, status) SELECT property_id, ?, 1 FROM property WHERE property_name = ?", event, key);
        jdbc.update("INSERT INTO operate_type (operate_field, data_type, operate_name) VALUES ('equal', 'String', ?)", key);
        FiltersRule rule = new FiltersRule();
        rule.setEventPropertyId(jdbc.queryForObject("SELECT event_property_id FROM event_property WHERE event_id = ?", Integer.class, event));
        rule.setOperateId(jdbc.queryForObject("SELECT id FROM operate_type WHERE operate_name = ?", Integer.class, key));
        // "android" begins with the SQL word AND; the saved count_sql must still hold the value
        // whole and quoted.
        rule.setParams("android");
        UserEventItem userEvent = new UserEventItem();
        userEvent.setEventId(event);
        userEvent.setFiltersRuleList(Arrays.asList(rule));
        UserGroup group = new UserGroup();
        group.setGroupName(key);
        group.setAppId(app);
        group.setUserEvent(userEvent);
        group.setUserGroupRule(new UserGroupRule());
        assertTrue(userGroupInterface.saveUserGroup(group).isSuccess());
        // The save is expected to create a scene row named after the group.
        assertTrue(jdbc.queryForObject("SELECT count_sql FROM scene WHERE scene_name = ?", String.class, key).contains("DEVICE='android'"));
    }

    @Test
    public void materialRulesThatStopHalfwayAreNotReportedAsApplied() {
        jdbc.update("INSERT INTO scene_route_group_rule (repeat_method, repeat_status) VALUES (1, 1)"); // a rule saved without its group
        RouteCustomerRuleVo material = new RouteCustomerRuleVo();
        material.setMaterialId(1);
        material.setGroupId(1);
        material.setGroupSeq(1);
        material.setSeq(1);
        material.setKefuUseStatus(0);
        assertFalse(materialRuleInterface.processRule(key, Arrays.asList(material), new Date()).isSuccess());
    }
}
