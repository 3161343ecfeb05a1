// Stand-in for the weixin-popular class weixin.popular.api.qy.FollowUserAPI, which 2.8.25 lacks; only the methods this project calls.
// Built with the popular module (popular/pom.xml): its signatures name popular's own beans.
package weixin.popular.api.qy;

import weixin.popular.api.BaseAPI;
import weixin.popular.bean.qy.FollowUserContactResult;
import weixin.popular.bean.qy.FollowUserResult;
import weixin.popular.bean.qy.UserResult;

public class FollowUserAPI extends BaseAPI {

    /** Members allowed to have customer contacts (externalcontact/get_follow_user_list). */
    public static FollowUserResult getFollowUserList(String access_token) {
        return WxApiUtils.get("/cgi-bin/externalcontact/get_follow_user_list", access_token, FollowUserResult.class);
    }

    /** A customer contact and the members who added it (externalcontact/get). */
    public static FollowUserContactResult getFollowUserInfo(String access_token, String external_userid) {
        return WxApiUtils.get("/cgi-bin/externalcontact/get", access_token, FollowUserContactResult.class,
                "external_userid", external_userid);
    }

    /** A member of the address book (user/get). */
    public static UserResult getUser(String access_token, String userid) {
        return WxApiUtils.get("/cgi-bin/user/get", access_token, UserResult.class, "userid", userid);
    }
}
