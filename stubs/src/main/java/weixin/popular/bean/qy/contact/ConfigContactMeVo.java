// Stand-in for the weixin-popular class weixin.popular.bean.qy.contact.ConfigContactMeVo, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.qy.contact;

import java.util.List;

/**
 * Body of externalcontact/add_contact_way. type 2 (several staff) and scene 2 (a QR code) are what
 * this project creates: it passes a user list and stores the returned qr_code image.
 */
public class ConfigContactMeVo extends ConfigContactMeUpdateInfo {

    private final Integer type = 2;

    private final Integer scene = 2;

    private List<String> user;

    public Integer getType() {
        return type;
    }

    public Integer getScene() {
        return scene;
    }

    public List<String> getUser() {
        return user;
    }

    public void setUser(List<String> user) {
        this.user = user;
    }
}
