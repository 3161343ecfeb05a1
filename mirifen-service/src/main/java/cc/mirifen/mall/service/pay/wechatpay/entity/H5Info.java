/*
 * A Serializable bean of three strings with plain accessors. SceneInfo holds one of these in its
 * h5_info field.
 */
package cc.mirifen.mall.service.pay.wechatpay.entity;

import java.io.Serializable;

/**
 * 微信H5支付场景信息（scene_info.h5_info）
 */
public class H5Info implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    /**
     * The field and accessor names keep the underscore, as in getWap_url, so renaming them changes
     * the bean's property names.
     */
    private String wap_url;
    private String wap_name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWap_url() {
        return wap_url;
    }

    public void setWap_url(String wap_url) {
        this.wap_url = wap_url;
    }

    public String getWap_name() {
        return wap_name;
    }

    public void setWap_name(String wap_name) {
        this.wap_name = wap_name;
    }
}
