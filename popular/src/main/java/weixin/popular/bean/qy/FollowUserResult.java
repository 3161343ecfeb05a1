/*
 * Result listing the userids of following members as a plain array, which stays null until set.
 */
package weixin.popular.bean.qy;

import weixin.popular.bean.BaseResult;

/**
 * 跟进成员列表结果
 */
public class FollowUserResult extends BaseResult {

    String[] follow_user; //成员userid列表

    public String[] getFollow_user() {
        return follow_user;
    }

    public void setFollow_user(String[] follow_user) {
        this.follow_user = follow_user;
    }
}
