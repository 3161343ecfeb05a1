// Stand-in for the weixin-popular class weixin.popular.bean.youshu.order.OrderSumItem, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.youshu.order;

import java.math.BigDecimal;

/**
 * One day of order totals.
 */
public class OrderSumItem {

    private String ref_date;

    private BigDecimal give_order_amount_sum;

    private Integer give_order_num_sum;

    private BigDecimal payment_amount_sum;

    private Integer payed_num_sum;

    public String getRef_date() {
        return ref_date;
    }

    public void setRef_date(String ref_date) {
        this.ref_date = ref_date;
    }

    public BigDecimal getGive_order_amount_sum() {
        return give_order_amount_sum;
    }

    public void setGive_order_amount_sum(BigDecimal give_order_amount_sum) {
        this.give_order_amount_sum = give_order_amount_sum;
    }

    public Integer getGive_order_num_sum() {
        return give_order_num_sum;
    }

    public void setGive_order_num_sum(Integer give_order_num_sum) {
        this.give_order_num_sum = give_order_num_sum;
    }

    public BigDecimal getPayment_amount_sum() {
        return payment_amount_sum;
    }

    public void setPayment_amount_sum(BigDecimal payment_amount_sum) {
        this.payment_amount_sum = payment_amount_sum;
    }

    public Integer getPayed_num_sum() {
        return payed_num_sum;
    }

    public void setPayed_num_sum(Integer payed_num_sum) {
        this.payed_num_sum = payed_num_sum;
    }
}
