// Stand-in for the weixin-popular class weixin.popular.api.qy.SendMsgAPI, which 2.8.25 lacks; only the methods this project calls.
// Built with the popular module (popular/pom.xml): its signatures name popular's own beans.
package weixin.popular.api.qy;

import weixin.popular.api.BaseAPI;
import weixin.popular.bean.qy.QySendMsg;
import weixin.popular.bean.qy.SendMsgResult;

public class SendMsgAPI extends BaseAPI {

    /** Creates a message to customers for a member to send (externalcontact/add_msg_template). */
    public static SendMsgResult sendQyMsg(String access_token, QySendMsg qySendMsg) {
        return WxApiUtils.post("/cgi-bin/externalcontact/add_msg_template", access_token, qySendMsg, SendMsgResult.class);
    }
}
