/*
 * Voice attachment for a group send; the constructor presets msgtype to "voice" so the type tag
 * matches the body held in the voice field.
 */
package weixin.popular.bean.qy;

/**
 * 音频
 */
public class QySendMsgAttachmentsVoice  extends QySendMsgAttachments {

    public QySendMsgAttachmentsVoice(){
        setMsgtype("voice");
    }

    private QySendMsgAttachmentsVoiceBody voice;

    public QySendMsgAttachmentsVoiceBody getVoice() {
        return voice;
    }

    public void setVoice(QySendMsgAttachmentsVoiceBody voice) {
        this.voice = voice;
    }

}
