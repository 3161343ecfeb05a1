// Stand-in for the weixin-popular class weixin.popular.api.qy.SendWelcomeAPI, which 2.8.25 lacks; only the methods this project calls.
// Kept in popular with the other qy API classes: it calls WxApiUtils, which names popular's own beans.
package weixin.popular.api.qy;

import weixin.popular.api.BaseAPI;
import weixin.popular.bean.BaseResult;
import weixin.popular.bean.qy.welcome.WelcomeInfo;

public class SendWelcomeAPI extends BaseAPI {

    /** Sends the welcome message of a new customer contact (externalcontact/send_welcome_msg). */
    public static BaseResult sendWelcomeMsg(String access_token, WelcomeInfo welcomeInfo) {
        return WxApiUtils.post("/cgi-bin/externalcontact/send_welcome_msg", access_token, welcomeInfo, BaseResult.class);
    }
}
