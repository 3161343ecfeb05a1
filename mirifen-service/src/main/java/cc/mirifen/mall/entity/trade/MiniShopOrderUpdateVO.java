/*
 * Carries the fields of an order update, an Integer action_type plus openid, out_order_id,
 * pay_time and transaction_id strings, as one serializable object whose snake_case names pass
 * through JavaBeans naming unchanged.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;

/**
 * Mini shop order update VO.
 */
public class MiniShopOrderUpdateVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * action_type is an Integer with no allowed values checked here, so any number or null is
     * accepted and must be validated by whoever reads it.
     */
    private Integer action_type;
    private String openid;
    private String out_order_id;
    private String pay_time;
    private String transaction_id;

    public Integer getAction_type() {
        return action_type;
    }

    public void setAction_type(Integer action_type) {
        this.action_type = action_type;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getOut_order_id() {
        return out_order_id;
    }

    public void setOut_order_id(String out_order_id) {
        this.out_order_id = out_order_id;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

}
