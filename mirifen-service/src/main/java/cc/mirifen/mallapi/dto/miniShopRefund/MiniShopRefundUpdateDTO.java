package cc.mirifen.mallapi.dto.miniShopRefund;

import java.io.Serializable;

/**
 * Mini shop after-sale status forwarded to WeChat; field names follow the WeChat API.
 */
public class MiniShopRefundUpdateDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String out_order_id;
    private String openid;

    public String getOut_order_id() {
        return out_order_id;
    }

    public void setOut_order_id(String out_order_id) {
        this.out_order_id = out_order_id;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
