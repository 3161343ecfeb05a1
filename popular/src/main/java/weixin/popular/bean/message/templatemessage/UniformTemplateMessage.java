/*
 * Groups two message forms, an MptemplateMsg and a WxopenTemplateMessage, with a single touser
 * recipient, so one object can carry either form or both. The class itself requires no field; each
 * stays null until set, and toString prints the nested messages through their own toString
 * methods.
 */
package weixin.popular.bean.message.templatemessage;

public class UniformTemplateMessage {

    private MptemplateMsg mptemplateMsg;
    private WxopenTemplateMessage  wxopenTemplateMessage  ;
    private String touser;

    public MptemplateMsg getMptemplateMsg() {
        return mptemplateMsg;
    }

    public void setMptemplateMsg(MptemplateMsg mptemplateMsg) {
        this.mptemplateMsg = mptemplateMsg;
    }

    public WxopenTemplateMessage getWxopenTemplateMessage() {
        return wxopenTemplateMessage;
    }

    public void setWxopenTemplateMessage(WxopenTemplateMessage wxopenTemplateMessage) {
        this.wxopenTemplateMessage = wxopenTemplateMessage;
    }

    public String getTouser() {
        return touser;
    }

    public void setTouser(String touser) {
        this.touser = touser;
    }

    @Override
    public String toString() {
        return "UniformTemplateMessage{" +
                "mptemplateMsg=" + mptemplateMsg +
                ", wxopenTemplateMessage=" + wxopenTemplateMessage +
                ", touser='" + touser + '\'' +
                '}';
    }
}
