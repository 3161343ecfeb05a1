// Stand-in for the weixin-popular class weixin.popular.bean.shipping.VerifyOrder, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.shipping;

import com.alibaba.fastjson.JSON;

/**
 * Body of user-order/shoppinginfo/verify.
 */
public class VerifyOrder {

    private OrderKey order_key;

    private Payer payer;

    public OrderKey getOrder_key() {
        return order_key;
    }

    public void setOrder_key(OrderKey order_key) {
        this.order_key = order_key;
    }

    public Payer getPayer() {
        return payer;
    }

    public void setPayer(Payer payer) {
        this.payer = payer;
    }

    @Override
    public String toString() {
        return "VerifyOrder{order_key=" + JSON.toJSONString(order_key) + ", payer=" + JSON.toJSONString(payer) + "}";
    }
}
