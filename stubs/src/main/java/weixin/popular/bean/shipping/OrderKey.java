// Stand-in for the weixin-popular class weixin.popular.bean.shipping.OrderKey, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.shipping;

/**
 * Identifies a payment order: by out_trade_no and mchid (order_number_type 1) or by transaction_id (2).
 */
public class OrderKey {

    private Integer order_number_type;

    private String transaction_id;

    private String mchid;

    private String out_trade_no;

    public Integer getOrder_number_type() {
        return order_number_type;
    }

    public void setOrder_number_type(Integer order_number_type) {
        this.order_number_type = order_number_type;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getMchid() {
        return mchid;
    }

    public void setMchid(String mchid) {
        this.mchid = mchid;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }
}
