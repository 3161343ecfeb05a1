// Stand-in for the weixin-popular class weixin.popular.bean.message.message.MiniCardMessage, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.message.message;

/**
 * A customer service message of type miniprogrampage (a mini program card).
 */
public class MiniCardMessage extends Message {

    private Miniprogrampage miniprogrampage;

    public MiniCardMessage(String touser, String title, String pagepath, String thumb_media_id) {
        super(touser, "miniprogrampage");
        this.miniprogrampage = new Miniprogrampage();
        this.miniprogrampage.setTitle(title);
        this.miniprogrampage.setPagepath(pagepath);
        this.miniprogrampage.setThumb_media_id(thumb_media_id);
    }

    public Miniprogrampage getMiniprogrampage() {
        return miniprogrampage;
    }

    public void setMiniprogrampage(Miniprogrampage miniprogrampage) {
        this.miniprogrampage = miniprogrampage;
    }

    public static class Miniprogrampage {

        private String title;

        private String pagepath;

        private String thumb_media_id;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPagepath() {
            return pagepath;
        }

        public void setPagepath(String pagepath) {
            this.pagepath = pagepath;
        }

        public String getThumb_media_id() {
            return thumb_media_id;
        }

        public void setThumb_media_id(String thumb_media_id) {
            this.thumb_media_id = thumb_media_id;
        }
    }
}
