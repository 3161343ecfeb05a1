// Stand-in for the weixin-popular class weixin.popular.bean.youshu.order.ModifyOrder, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.youshu.order;

import java.util.List;

import weixin.popular.bean.youshu.YouShuBase;

/**
 * Upload body of order status changes (order/update_order).
 */
public class ModifyOrder extends YouShuBase {

    private List<ModifyOrderItem> orders;

    public List<ModifyOrderItem> getOrders() {
        return orders;
    }

    public void setOrders(List<ModifyOrderItem> orders) {
        this.orders = orders;
    }

    public static class ModifyOrderItem {

        private String external_order_id;

        private String order_status;

        private String status_change_time;

        public String getExternal_order_id() {
            return external_order_id;
        }

        public void setExternal_order_id(String external_order_id) {
            this.external_order_id = external_order_id;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getStatus_change_time() {
            return status_change_time;
        }

        public void setStatus_change_time(String status_change_time) {
            this.status_change_time = status_change_time;
        }
    }
}
