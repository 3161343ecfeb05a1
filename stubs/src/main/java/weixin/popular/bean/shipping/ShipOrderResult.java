// Stand-in for the weixin-popular class weixin.popular.bean.shipping.ShipOrderResult, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.shipping;

import com.alibaba.fastjson.annotation.JSONField;

import weixin.popular.bean.BaseResult;

/**
 * Answer of wxa/sec/order/get_order.
 */
public class ShipOrderResult extends BaseResult {

    private Order order;

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public static class Order {

        @JSONField(name = "order_state")
        private Integer orderState;

        public Integer getOrderState() {
            return orderState;
        }

        public void setOrderState(Integer orderState) {
            this.orderState = orderState;
        }
    }
}
