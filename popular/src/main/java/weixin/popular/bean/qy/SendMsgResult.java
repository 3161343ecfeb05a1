/*
 * Result of creating a group send task: the BaseResult status, the task msgid, and fail_list
 * holding the external userids that could not receive the message.
 */
package weixin.popular.bean.qy;

import weixin.popular.bean.BaseResult;

/**
 * 群发消息任务接口返回信息
 */
public class SendMsgResult extends BaseResult {

    private String [] fail_list;//无效或无法发送本次消息的external_userid列表
    private String msgid;//群发消息的任务id

    public String[] getFail_list() {
        return fail_list;
    }

    public void setFail_list(String[] fail_list) {
        this.fail_list = fail_list;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }
}
