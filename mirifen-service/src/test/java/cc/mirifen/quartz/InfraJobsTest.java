/*
 * Checks the infrastructure jobs against the real database and Redis. Each test seeds rows whose
 * ids start with a per-instance key, then runs a job through the inherited run helper or calls a
 * service directly. It then reads back the database rows or cache entries the job should have
 * changed. The @After method removes every row and cache entry those ids can produce, including
 * copies a job makes, so repeated runs start from the same state.
 */
package cc.mirifen.quartz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cc.mirifen.ServiceApplication;
import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;
import cc.mirifen.mall.iservice.item.MallIndexNavInterface;
import cc.mirifen.mall.iservice.shoppingcart.OutStockInterface;
import cc.mirifen.mall.service.quartz.job.CopyIndexJob;
import cc.mirifen.mall.service.quartz.job.MallProductStateJob;
import cc.mirifen.mall.service.quartz.job.QuartzNoticeJob;
import cc.mirifen.mall.service.quartz.job.RedisCacheCleanJob;
import cc.mirifen.mall.service.quartz.job.SycnAreaJob;

import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.StringRedisSerializer;
import org.springframework.test.context.junit4.SpringRunner;

/** quartz-infra: products past their down date, stale PK2_ cache sets, the H5 home page, areas, trigger check. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class InfraJobsTest extends JobTestSupport {

    /**
     * Cache helper used to write the live member key and to check which PK2_ sets survive the
     * clean job.
     */
    @Autowired
    private RedisCacheUtil<Object> redisCacheUtil;
    /**
     * Gives the set test its own template, because set members must be written with string keys.
     */
    @Autowired
    private RedisConnectionFactory redisConnectionFactory;
    /**
     * Used only to drop the cached navigation of the mini-program nav, before the copy test runs
     * and in cleanup.
     */
    @Autowired
    private MallIndexNavInterface indexNavInterface;
    @Autowired
    private OutStockInterface outStockInterface;

    /**
     * JUnit builds a new instance for each test, so each test gets its own key. Every id is built
     * from it, which lets the LIKE key% deletes in clean touch only this test's rows.
     */
    private final String key = "t6" + System.nanoTime();

    @After
    public void clean() {
        jdbc.update("DELETE FROM mall_product WHERE pro_id LIKE ?", key + "%");
        jdbc.update("DELETE FROM index_item WHERE nav_id LIKE ?", key + "%");
        jdbc.update("DELETE FROM index_nav WHERE index_nav_id LIKE ?", key + "%");
        // Rows the copy job makes under other navs keep pro_id key+"p" but not a key-prefixed
        // nav_id, so only this delete reaches them.
        jdbc.update("DELETE FROM index_item WHERE pro_id LIKE ?", key + "%");
        jdbc.update("DELETE FROM out_stock WHERE bar_code LIKE ?", key + "%");
        jdbc.update("DELETE FROM shoppingcart_soldout_record WHERE customer_id = ?", key);
        // Platform 4 matches the nav seeded as key+"mini", so its cached entry does not outlive
        // the deleted rows.
        indexNavInterface.removeCache(key + "mini", 4);
        redisCacheUtil.remove("PK2_" + key + "gone");
        redisCacheUtil.remove("PK2_" + key + "live");
        redisCacheUtil.remove(key + "live");
    }

    /**
     * Joins both flags into one string, for example "9/0", so one assertion checks both columns.
     */
    private String state(String proId) {
        return jdbc.queryForObject("SELECT CONCAT(pro_state, '/', show_state) FROM mall_product WHERE pro_id = ?", String.class, key + proId);
    }

    @Test
    public void productsPastTheirDownDateGoOffShelf() throws Exception {
        // Both products start as 1/1 and differ only in down_date, so down_date alone decides what
        // the job changes.
        String insert = "INSERT INTO mall_product (pro_id, pro_state, show_state, down_date) VALUES (?, 1, 1, ?)";
        jdbc.update(insert, key + "past", "2020-01-01 00:00:00");
        jdbc.update(insert, key + "future", "2099-01-01 00:00:00");
        run(MallProductStateJob.class);
        assertEquals("9/0", state("past"));
        assertEquals("1/1", state("future"));
    }

    @Test
    public void aCacheSetIsDroppedOnceOneOfItsMembersExpired() throws Exception {
        // Built by hand and initialised with afterPropertiesSet so it works outside the container.
        // Only the key serializer is set, so set names are plain strings matching what
        // redisCacheUtil.exists looks up.
        RedisTemplate<String, Object> sets = new RedisTemplate<>();
        sets.setConnectionFactory(redisConnectionFactory);
        sets.setKeySerializer(new StringRedisSerializer());
        sets.afterPropertiesSet();
        sets.opsForSet().add("PK2_" + key + "gone", key + "gone");
        sets.opsForSet().add("PK2_" + key + "live", key + "live");
        redisCacheUtil.set(key + "live", "v", 60);
        run(RedisCacheCleanJob.class);
        assertFalse(redisCacheUtil.exists("PK2_" + key + "gone"));
        assertTrue(redisCacheUtil.exists("PK2_" + key + "live"));
    }

    /**
     * Binds key+"%" as the only parameter, so the SQL must have exactly one placeholder, used in a
     * LIKE.
     */
    private int count(String sql) {
        return jdbc.queryForObject(sql, Integer.class, key + "%");
    }

    @Test
    public void copyClearsTheH5HomePageAndLeavesTheMiniProgramsAlone() throws Exception {
        // Creates one shown nav on platform 1 (H5) and one on platform 4 (mini program), each with
        // one key-prefixed item.
        String nav = "INSERT INTO index_nav (index_nav_id, platform_id, nav_sn, is_show) VALUES (?, ?, 1, 1)";
        jdbc.update(nav, key + "h5", 1);
        jdbc.update(nav, key + "mini", 4);
        jdbc.update("INSERT INTO index_item (index_item_id, nav_id) VALUES (?, ?)", key + "h5", key + "h5");
        jdbc.update("INSERT INTO index_item (index_item_id, nav_id) VALUES (?, ?)", key + "mini", key + "mini");
        run(CopyIndexJob.class);
        // Joins on nav so only items under the H5 nav count: the job must leave none of this
        // test's items there but keep the single mini-program item.
        assertEquals(0, count("SELECT COUNT(*) FROM index_item i JOIN index_nav n ON n.index_nav_id = i.nav_id WHERE n.platform_id = 1 AND i.index_item_id LIKE ?"));
        assertEquals(1, count("SELECT COUNT(*) FROM index_item i JOIN index_nav n ON n.index_nav_id = i.nav_id WHERE n.platform_id = 4 AND i.index_item_id LIKE ?"));
    }

    @Test
    public void copyGivesTheMiniProgramsItemsTheH5Pages() throws Exception {
        jdbc.update("INSERT INTO index_nav (index_nav_id, platform_id, nav_sn, is_show) VALUES (?, 4, 1, 1)", key + "mini");
        // The mini-program item carries page ids 139 and 140 and product key+"p". Its cache is
        // dropped first, so the job reads these fresh rows.
        jdbc.update("INSERT INTO index_item (index_item_id, nav_id, pro_id, build_page_id, detail_build_page_id) VALUES (?, ?, ?, 139, 140)", key + "mini", key + "mini", key + "p");
        indexNavInterface.removeCache(key + "mini", 4);
        run(CopyIndexJob.class);
        // Finds the copy by product under any nav other than the source, and expects its page ids
        // rewritten to 32 and 41.
        assertEquals("32/41", jdbc.queryForObject("SELECT CONCAT(build_page_id, '/', detail_build_page_id) FROM index_item WHERE pro_id = ? AND nav_id <> ?",
                String.class, key + "p", key + "mini"));
    }

    @Test
    public void everyProductOfASoldOutRecordBecomesAnOutOfStockRow() {
        // One record holding one delivery date with two product forms, barcodes key+"a" and
        // key+"b".
        jdbc.update("INSERT INTO shoppingcart_soldout_record (customer_id, create_time, delivervo_str) VALUES (?, NOW(), ?)", key,
                "{\"deliverDates\":[{\"productForms\":[{\"productCount\":5,\"salesCount\":2,\"pickupDate\":\"2030-01-01\",\"barCode\":\"" + key + "a\"},"
                        + "{\"productCount\":4,\"salesCount\":1,\"pickupDate\":\"2030-01-02\",\"barCode\":\"" + key + "b\"}]}]}");
        // Reads create_time back from the table, so the date passed matches the stored value
        // exactly rather than a value taken in Java.
        outStockInterface.updateRecord(jdbc.queryForObject("SELECT create_time FROM shoppingcart_soldout_record WHERE customer_id = ?", Date.class, key));
        // Two product forms in the JSON give two out_stock rows.
        assertEquals(2, count("SELECT COUNT(*) FROM out_stock WHERE bar_code LIKE ?"));
    }

    @Test
    public void areaSyncAndTriggerCheckEndNormally() throws Exception {
        // Neither job has an observable result here; the test passes as long as both runs end
        // without an exception.
        run(SycnAreaJob.class);
        run(QuartzNoticeJob.class);
    }
}
