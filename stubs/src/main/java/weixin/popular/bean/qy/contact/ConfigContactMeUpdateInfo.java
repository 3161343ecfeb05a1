// Stand-in for the weixin-popular class weixin.popular.bean.qy.contact.ConfigContactMeUpdateInfo, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.qy.contact;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Body of externalcontact/update_contact_way: the settings copied from the local qrcode form.
 */
public class ConfigContactMeUpdateInfo {

    @JSONField(name = "skip_verify")
    private Boolean skipVerify;

    private String state;

    public Boolean getSkipVerify() {
        return skipVerify;
    }

    public void setSkipVerify(Boolean skipVerify) {
        this.skipVerify = skipVerify;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
