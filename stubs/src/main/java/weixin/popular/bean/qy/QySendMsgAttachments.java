// Stand-in for the weixin-popular class weixin.popular.bean.qy.QySendMsgAttachments, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.qy;

/**
 * One attachment of an externalcontact/add_msg_template message; subclasses set msgtype.
 */
public class QySendMsgAttachments {

    private String msgtype;

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }
}
