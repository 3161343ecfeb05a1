// Stand-in for the weixin-popular class weixin.popular.bean.qy.FollowUserContactResult, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.qy;

import java.util.List;

import weixin.popular.bean.BaseResult;

/**
 * Answer of externalcontact/get.
 */
public class FollowUserContactResult extends BaseResult {

    private ExternalContact external_contact;

    private List<FollowUser> follow_user;

    public ExternalContact getExternal_contact() {
        return external_contact;
    }

    public void setExternal_contact(ExternalContact external_contact) {
        this.external_contact = external_contact;
    }

    public List<FollowUser> getFollow_user() {
        return follow_user;
    }

    public void setFollow_user(List<FollowUser> follow_user) {
        this.follow_user = follow_user;
    }
}
