/*
 * Image attachment for a group send; the constructor presets msgtype to "image" so the type tag
 * matches the body held in the image field.
 */
package weixin.popular.bean.qy;

/**
 * 图片
 */
public class QySendMsgAttachmentsImage extends QySendMsgAttachments {

    public QySendMsgAttachmentsImage(){
        setMsgtype("image");
    }

    private QySendMsgAttachmentsImageBody image;

    public QySendMsgAttachmentsImageBody getImage() {
        return image;
    }

    public void setImage(QySendMsgAttachmentsImageBody image) {
        this.image = image;
    }
}
