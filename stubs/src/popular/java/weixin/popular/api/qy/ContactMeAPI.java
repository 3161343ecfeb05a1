// Stand-in for the weixin-popular class weixin.popular.api.qy.ContactMeAPI, which 2.8.25 lacks; only the methods this project calls.
// Built with the popular module (popular/pom.xml): its signatures name popular's own beans.
package weixin.popular.api.qy;

import java.util.Collections;

import weixin.popular.api.BaseAPI;
import weixin.popular.bean.BaseResult;
import weixin.popular.bean.qy.contact.ConfigContactMeResult;
import weixin.popular.bean.qy.contact.ConfigContactMeUpdateInfo;
import weixin.popular.bean.qy.contact.ConfigContactMeVo;
import weixin.popular.bean.qy.contact.ContactListQuery;
import weixin.popular.bean.qy.contact.ContactMeDetailResult;
import weixin.popular.bean.qy.contact.ContactMeListResult;

/**
 * "Contact me" ways (customer QR codes) of WeChat Work.
 */
public class ContactMeAPI extends BaseAPI {

    /** externalcontact/add_contact_way */
    public static ConfigContactMeResult addContactWay(String access_token, ConfigContactMeVo configContactMeVo) {
        return WxApiUtils.post("/cgi-bin/externalcontact/add_contact_way", access_token, configContactMeVo, ConfigContactMeResult.class);
    }

    /** externalcontact/update_contact_way */
    public static BaseResult updateContactWay(String access_token, ConfigContactMeUpdateInfo updateInfo) {
        return WxApiUtils.post("/cgi-bin/externalcontact/update_contact_way", access_token, updateInfo, BaseResult.class);
    }

    /** externalcontact/del_contact_way */
    public static BaseResult delContactWay(String access_token, String config_id) {
        return WxApiUtils.post("/cgi-bin/externalcontact/del_contact_way", access_token,
                Collections.singletonMap("config_id", config_id), BaseResult.class);
    }

    /** externalcontact/get_contact_way */
    public static ContactMeDetailResult getContactDetail(String access_token, String config_id) {
        return WxApiUtils.post("/cgi-bin/externalcontact/get_contact_way", access_token,
                Collections.singletonMap("config_id", config_id), ContactMeDetailResult.class);
    }

    /** externalcontact/list_contact_way */
    public static ContactMeListResult getContactList(String access_token, ContactListQuery contactListQuery) {
        return WxApiUtils.post("/cgi-bin/externalcontact/list_contact_way", access_token, contactListQuery, ContactMeListResult.class);
    }
}
