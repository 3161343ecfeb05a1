/*
 * Request body for a group send task: the chat type, target external userids, sender, text content
 * and a list of attachments. The attachments list is typed with the QySendMsgAttachments base
 * class, so it can mix the file, image, link, mini-program, video and voice subclasses, each of
 * which sets its own msgtype in its constructor.
 */
package weixin.popular.bean.qy;

import java.util.List;

public class QySendMsg {

    private String chat_type;

    private String[] external_userid;

    private String sender;

    private QySendMsgText text;

    List<QySendMsgAttachments> attachments;

    public String getChat_type() {
        return chat_type;
    }

    public void setChat_type(String chat_type) {
        this.chat_type = chat_type;
    }

    public String[] getExternal_userid() {
        return external_userid;
    }

    public void setExternal_userid(String[] external_userid) {
        this.external_userid = external_userid;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public QySendMsgText getText() {
        return text;
    }

    public void setText(QySendMsgText text) {
        this.text = text;
    }

    public List<QySendMsgAttachments> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<QySendMsgAttachments> attachments) {
        this.attachments = attachments;
    }
}
