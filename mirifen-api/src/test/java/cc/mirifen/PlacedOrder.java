/*
 * Seeds one order across three mall tables, giving each key the same nanoTime suffix so every
 * instance's keys differ from other tests'. The delete method removes the order by main order
 * number from those three tables and from four further order tables.
 */
package cc.mirifen;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * A mall order of platform 1 as the checkout writes it: the main order, its one sub-order and one product line
 * (product {@link #productId}, 2 x 15.00, 30.00 paid, 5.00 freight, 4.00 VIP cut), created an hour ago.
 * Call {@link #delete} when done.
 */
public class PlacedOrder {

    /**
     * All four keys share one nanoTime value n, so the rows of one instance can be matched by that
     * suffix.
     */
    public final String orderMainNo, orderNo, orderProductNo, productId;
    private final JdbcTemplate jdbc;

    /**
     * status goes to both the main order and the sub-order row, so the two always agree.
     */
    public PlacedOrder(JdbcTemplate jdbc, String customerId, int status) {
        this.jdbc = jdbc;
        long n = System.nanoTime();
        orderMainNo = "OM" + n;
        orderNo = "OS" + n;
        orderProductNo = "OPN" + n;
        productId = "OP" + n;
        // Total and pay amounts are 35, which is the 30 order amount plus 5 freight; the 4 VIP cut
        // is stored beside these figures.
        jdbc.update("INSERT INTO mall_order_main (order_main_no, customer_id, status, order_source, platform_id, platform_group_id, order_class,"
                + " channel_id, create_time, total_amount, order_amount, pay_amount, freight, vip_cut_amount, promtion_cut_amount, full_cut_amount,"
                + " point_cut, points, deliver_count, deliver_period, deliver_type, quantity, isshow, bind_code, mini_shop)"
                + " VALUES (?, ?, ?, 1, 1, 1000, 1, 1, NOW() - INTERVAL 1 HOUR, 35, 30, 35, 5, 4, 0, 0, 0, 0, 1, 1, 1, 2, 1, '', 0)",
                orderMainNo, customerId, status);
        // The sub-order delivers tomorrow with pickup today, and its waybill number reuses the
        // suffix as SF plus n.
        jdbc.update("INSERT INTO mall_order (order_no, order_main_no, status, evaluate_status, ps_times, speed_up, deliver_date, pickup_time,"
                + " total_amount, order_amount, pay_amount, freight, balance_amount, coupon_amount, quantity, address_type, consignee_name,"
                + " consignee_phone, consignee_addr, consignee_areaid, waybill_no, deliver_name)"
                + " VALUES (?, ?, ?, 0, 1, '0', CURDATE() + INTERVAL 1 DAY, CURDATE(), 35, 30, 35, 5, 0, 0, 2, 1, 'test', '13800000000', 'addr', 1, ?, 'SF')",
                orderNo, orderMainNo, status, "SF" + n);
        // One line of quantity 2 at unit price 15 gives total_price 30, matching the order amount
        // of 30.
        jdbc.update("INSERT INTO mall_order_product (order_product_no, order_main_no, order_no, product_id, product_name, group_type, quantity,"
                + " unit_price, total_price, original_price, order_product_type, refund_count, refund_amount) VALUES (?, ?, ?, ?, 'test', 4, 2, 15, 30, 15, 1, 0, 0)",
                orderProductNo, orderMainNo, orderNo, productId);
    }

    public void delete() {
        // Four of these tables are never written by the constructor; any rows carrying this main
        // order number there are cleared too.
        for (String table : new String[]{"mall_order_main", "mall_order", "mall_order_product", "mall_order_pay", "mall_order_group_product",
                "detail_order_group", "mall_order_status_log"}) {
            jdbc.update("DELETE FROM " + table + " WHERE order_main_no = ?", orderMainNo);
        }
    }
}
