/*
 * Mini-program attachment for a group send; the constructor presets msgtype to "miniprogram",
 * matching the miniprogram body field, so callers only need to fill in that body.
 */
package weixin.popular.bean.qy;

/**
 * 小程序
 */
public class QySendMsgAttachmentsMini extends QySendMsgAttachments {

    public QySendMsgAttachmentsMini(){
        setMsgtype("miniprogram");
    }

    private QySendMsgAttachmentsMiniBody miniprogram;

    public QySendMsgAttachmentsMiniBody getMiniprogram() {
        return miniprogram;
    }

    public void setMiniprogram(QySendMsgAttachmentsMiniBody miniprogram) {
        this.miniprogram = miniprogram;
    }
}
