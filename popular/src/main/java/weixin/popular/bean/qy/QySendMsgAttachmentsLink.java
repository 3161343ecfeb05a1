/*
 * Link attachment for a group send; the constructor presets msgtype to "link" so the type tag
 * matches the body held in the link field.
 */
package weixin.popular.bean.qy;

/**
 * 链接
 */
public class QySendMsgAttachmentsLink  extends QySendMsgAttachments {

    public QySendMsgAttachmentsLink(){
        setMsgtype("link");
    }

    private QySendMsgAttachmentsLinkBody link;

    public QySendMsgAttachmentsLinkBody getLink() {
        return link;
    }

    public void setLink(QySendMsgAttachmentsLinkBody link) {
        this.link = link;
    }

}
