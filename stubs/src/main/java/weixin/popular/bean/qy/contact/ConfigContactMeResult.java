// Stand-in for the weixin-popular class weixin.popular.bean.qy.contact.ConfigContactMeResult, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.qy.contact;

import com.alibaba.fastjson.annotation.JSONField;

import weixin.popular.bean.BaseResult;

/**
 * Answer of externalcontact/add_contact_way.
 */
public class ConfigContactMeResult extends BaseResult {

    @JSONField(name = "config_id")
    private String configId;

    @JSONField(name = "qr_code")
    private String qrCode;

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
