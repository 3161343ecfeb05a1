// Stand-in for the weixin-popular class weixin.popular.bean.qy.UserResult, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.qy;

import weixin.popular.bean.BaseResult;

/**
 * Answer of user/get (the parts this project reads).
 */
public class UserResult extends BaseResult {

    private String name;

    private String mobile;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
