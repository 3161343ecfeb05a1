/*
 * Video attachment for a group send; the constructor presets msgtype to "video" so the type tag
 * matches the body held in the video field.
 */
package weixin.popular.bean.qy;

/**
 * 视频
 */
public class QySendMsgAttachmentsVideo  extends QySendMsgAttachments {

    public  QySendMsgAttachmentsVideo(){
        setMsgtype("video");
    }

    private QySendMsgAttachmentsVideoBody video;

    public QySendMsgAttachmentsVideoBody getVideo() {
        return video;
    }

    public void setVideo(QySendMsgAttachmentsVideoBody video) {
        this.video = video;
    }
}
