/*
 * Result of a session launch code request: the BaseResult status plus the launch_code string.
 */
package weixin.popular.bean.qy;

import java.io.Serializable;

import weixin.popular.bean.BaseResult;

/**
 * 获取会话启动码结果
 */
public class LaunchCodeResult extends BaseResult implements Serializable {

    private static final long serialVersionUID = 1607024355L;

    private String launch_code;//会话启动码

    public String getLaunch_code() {
        return launch_code;
    }

    public void setLaunch_code(String launch_code) {
        this.launch_code = launch_code;
    }

    @Override
    public String toString() {
        // Prints launch_code first, then errcode and errmsg read through the inherited getters, so
        // both parts of the result appear in logs.
        return "LaunchCodeResult{" +
                "launch_code='" + launch_code + '\'' +
                ", errcode='" + getErrcode() + '\'' +
                ", errmsg='" + getErrmsg() + '\'' +
                '}';
    }
}
