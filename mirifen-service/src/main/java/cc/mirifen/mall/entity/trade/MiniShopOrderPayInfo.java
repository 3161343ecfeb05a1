/*
 * Holds three strings about payment, pay_method, prepay_id and prepay_time, all null until set,
 * with snake_case names that JavaBeans naming carries unchanged into bean-based mapping.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;

/**
 * Mini shop order pay info.
 */
public class MiniShopOrderPayInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String pay_method;
    private String prepay_id;
    /**
     * The time is a plain String, so no format is checked here; whatever text is set is returned
     * as is.
     */
    private String prepay_time;

    public String getPay_method() {
        return pay_method;
    }

    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getPrepay_time() {
        return prepay_time;
    }

    public void setPrepay_time(String prepay_time) {
        this.prepay_time = prepay_time;
    }

}
