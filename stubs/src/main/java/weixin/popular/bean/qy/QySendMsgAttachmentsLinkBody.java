// Stand-in for the weixin-popular class weixin.popular.bean.qy.QySendMsgAttachmentsLinkBody, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.qy;

/**
 * The link part of a message attachment.
 */
public class QySendMsgAttachmentsLinkBody {

    private String title;

    private String picurl;

    private String desc;

    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
