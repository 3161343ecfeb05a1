/*
 * Holds one click_id string used for ad click attribution; UploadActions nests it as trace, and
 * its toString prints the id in quotes.
 */
package weixin.popular.bean.advertisement;

/**
 * 广告点击事件归因的ID
 */
public class AdTrace {
    /**
     * 点击ID
     */
    private String click_id;

    public String getClick_id() {
        return click_id;
    }

    public void setClick_id(String click_id) {
        this.click_id = click_id;
    }

    @Override
    public String toString() {
        return "AdTrace{" +
                "click_id='" + click_id + '\'' +
                '}';
    }
}
