/*
 * Checks order syncing. Each test inserts a paid main order with one sub-order numbered no+"-1".
 * The OMS job fails while the mall is down and leaves no sync-failure row. The EDB job leaves the
 * order unexported. A direct OMS sync of an order whose product does not exist fails but keeps the
 * order's detail row. Clean removes every table these tests write, keyed by the main number or the
 * sub-order number.
 */
package cc.mirifen.quartz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cc.mirifen.ServiceApplication;
import cc.mirifen.mall.iservice.trade.MallOrderSyncInfoInterface;
import cc.mirifen.mall.service.quartz.job.EdbOrderSyncJob;
import cc.mirifen.mall.service.quartz.job.OMSOrderSyncJob;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * quartz-order: sync orders to EDB (retired, now a no-op) and to OMS through the mall over Feign.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class OrderSyncJobsTest extends JobTestBase {

    /**
     * Main order number; the single sub-order is no+"-1" and the product row no+"-p".
     */
    private final String no = "OS" + System.nanoTime();
    @Autowired
    private MallOrderSyncInfoInterface syncInfo;

    @After
    public void clean() {
        jdbc.update("DELETE FROM mall_order_main WHERE order_main_no = ?", no);
        jdbc.update("DELETE FROM mall_order WHERE order_main_no = ?", no);
        jdbc.update("DELETE FROM mall_order_sync_fail WHERE order_no = ?", no + "-1");
        jdbc.update("DELETE FROM mall_order_product WHERE order_main_no = ?", no);
        jdbc.update("DELETE FROM detail_order WHERE order_no = ?", no + "-1");
    }

    /**
     * Status 3 with a pay time on the main order and status 3 on the sub-order, so both jobs see
     * the order as paid.
     */
    private void paidOrder() {
        jdbc.update("INSERT INTO mall_order_main (order_main_no, customer_id, status, platform_id, create_time, pay_time)"
                + " VALUES (?, 't5-customer', 3, 1, NOW(), NOW())", no);
        jdbc.update("INSERT INTO mall_order (order_no, order_main_no, status) VALUES (?, ?, 3)", no + "-1", no);
    }

    @Test
    public void omsSyncOfAPaidOrderFailsTheRunWhileTheMallIsDown() throws Exception {
        paidOrder();
        // The fallback error ends the run.
        assertEquals("商城服务调不通了", failure(OMSOrderSyncJob.class));
        // The failure happens before any per-order failure record is written for the sub-order.
        assertEquals(Integer.valueOf(0), jdbc.queryForObject("SELECT COUNT(*) FROM mall_order_sync_fail WHERE order_no = ?", Integer.class, no + "-1"));
    }

    @Test
    public void edbSyncLeavesOrdersUnexported() throws Exception {
        paidOrder();
        run(EdbOrderSyncJob.class);
        // The only sub-order still has no export time after the job.
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM mall_order WHERE order_main_no = ? AND export_time IS NULL", Integer.class, no));
    }

    @Test
    public void omsSyncOfAnOrderWithAMissingProductKeepsItsDetailRows() {
        // Created an hour ago and paid now, with class, source and amount filled so the sync can
        // build its request. The amounts agree: two items at 15 make 30.
        jdbc.update("INSERT INTO mall_order_main (order_main_no, customer_id, status, platform_id, order_class, order_source, order_amount, create_time, pay_time)"
                + " VALUES (?, 't5-customer', 3, 1, 1, 1, 30, NOW() - INTERVAL 1 HOUR, NOW())", no);
        jdbc.update("INSERT INTO mall_order (order_no, order_main_no, status, total_amount, order_amount, pay_amount, balance_amount, freight, coupon_amount, quantity)"
                + " VALUES (?, ?, 3, 30, 30, 30, 0, 0, 0, 2)", no + "-1", no);
        // Points at a product id that no product has, which makes the sync fail.
        jdbc.update("INSERT INTO mall_order_product (order_product_no, order_main_no, order_no, product_id, group_type, quantity, unit_price, total_price)"
                + " VALUES (?, ?, ?, 'no such product', 4, 2, 15, 30)", no + "-p", no, no + "-1");
        jdbc.update("INSERT INTO detail_order (order_no, order_main_no) VALUES (?, ?)", no + "-1", no);
        // Called directly, outside any job, and must report failure.
        assertFalse(syncInfo.syncToOMS(no).isSuccess());
        // The pre-existing detail row is still there after the failed sync.
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM detail_order WHERE order_no = ?", Integer.class, no + "-1"));
    }
}
