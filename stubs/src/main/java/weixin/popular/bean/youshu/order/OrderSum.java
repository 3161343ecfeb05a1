// Stand-in for the weixin-popular class weixin.popular.bean.youshu.order.OrderSum, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.youshu.order;

import java.util.List;

import weixin.popular.bean.youshu.YouShuBase;

/**
 * Upload body of daily order totals.
 */
public class OrderSum extends YouShuBase {

    private List<OrderSumItem> orders;

    public List<OrderSumItem> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderSumItem> orders) {
        this.orders = orders;
    }
}
