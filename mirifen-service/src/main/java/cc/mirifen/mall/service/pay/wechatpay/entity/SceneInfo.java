/*
 * Wraps one H5Info and overrides toString to return this object rendered as JSON by JsonUtils. Any
 * string conversion of a SceneInfo, including concatenation, therefore yields that JSON.
 */
package cc.mirifen.mall.service.pay.wechatpay.entity;

import cc.mirifen.framework.common.utils.json.JsonUtils;

import java.io.Serializable;

/**
 * 微信支付场景信息
 */
public class SceneInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private H5Info h5_info;

    public H5Info getH5_info() {
        return h5_info;
    }

    public void setH5_info(H5Info h5_info) {
        this.h5_info = h5_info;
    }

    /** 签名时取的值，与请求中 scene_info 的 JSON 相同 */
    @Override
    public String toString() {
        return JsonUtils.toJson(this, false);
    }
}
