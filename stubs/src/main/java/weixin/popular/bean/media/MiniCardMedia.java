// Stand-in for the weixin-popular class weixin.popular.bean.media.MiniCardMedia, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.media;

/**
 * A mini program card: the mini program appid and the media id of its picture.
 */
public class MiniCardMedia {

    private String appid;

    private String media_id;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getMedia_id() {
        return media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    @Override
    public String toString() {
        return "MiniCardMedia{appid='" + appid + "', media_id='" + media_id + "'}";
    }
}
