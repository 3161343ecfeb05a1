// Stand-in for the weixin-popular class weixin.popular.bean.qy.QySendMsgAttachmentsFileBody, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.qy;

/**
 * The file part of a message attachment.
 */
public class QySendMsgAttachmentsFileBody {

    private String media_id;

    public String getMedia_id() {
        return media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }
}
