// Stand-in for the weixin-popular class weixin.popular.bean.qy.QySendMsgAttachmentsMiniBody, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.qy;

/**
 * The miniprogram part of a message attachment.
 */
public class QySendMsgAttachmentsMiniBody {

    private String title;

    private String pic_media_id;

    private String appid;

    private String page;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic_media_id() {
        return pic_media_id;
    }

    public void setPic_media_id(String pic_media_id) {
        this.pic_media_id = pic_media_id;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
