/*
 * Pairs one customer's ExternalContact details with the FollowUser record of the member following
 * them; it serves as one element of FollowUserInfoResult's list and does not override toString.
 */
package weixin.popular.bean.qy;

/**
 * 客户详情及跟进人信息
 */
public class FollowUserInfo {

    private ExternalContact external_contact;//客户详情

    private FollowUser follow_info;//跟进人详情

    public ExternalContact getExternal_contact() {
        return external_contact;
    }

    public void setExternal_contact(ExternalContact external_contact) {
        this.external_contact = external_contact;
    }

    public FollowUser getFollow_info() {
        return follow_info;
    }

    public void setFollow_info(FollowUser follow_info) {
        this.follow_info = follow_info;
    }
}
