/*
 * Serializable bean for Ali pay input holding four values: order number, passback parameter
 * string, subject and total amount, all stored without checks.
 */
package cc.mirifen.mall.entity.pay;

import java.io.Serializable;

/**
 * Ali pay input entity.
 */
public class AliPayInputEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The field names keep their underscore form, so the accessors are getOut_trade_no and the
     * like rather than camel case.
     */
    private String out_trade_no;
    private String passback_params;
    private String subject;
    /**
     * Boxed Float: null until set, and a float keeps only about seven significant decimal digits.
     */
    private Float total_amount;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getPassback_params() {
        return passback_params;
    }

    public void setPassback_params(String passback_params) {
        this.passback_params = passback_params;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Float getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(Float total_amount) {
        this.total_amount = total_amount;
    }

}
