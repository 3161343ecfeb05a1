// Stand-in for the weixin-popular class weixin.popular.bean.qy.QySendMsgText, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.qy;

/**
 * The text part of an externalcontact/add_msg_template message.
 */
public class QySendMsgText {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
