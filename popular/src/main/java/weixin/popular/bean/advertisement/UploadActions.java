/*
 * Plain bean describing one uploaded ad action: landing page url, action_time, action_type, an
 * AdTrace holding the click id, and an UploadActionParam. Setters store values as given, and
 * toString chains to the nested objects' own toString.
 */
package weixin.popular.bean.advertisement;

public class UploadActions {
    /**
     * 数据：落地页地址
     */
    private String url;
    /**
     * 数据：对应action_type行为发生时的时间
     */
    private long action_time;
    /**
     * 数据：行为类型
     */
    private String action_type;
    /**
     * 数据：广告点击事件归因的ID
     */
    private AdTrace trace;
    /**
     * 数据：参数
     */
    private UploadActionParam action_param;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getAction_time() {
        return action_time;
    }

    public void setAction_time(long action_time) {
        this.action_time = action_time;
    }

    public String getAction_type() {
        return action_type;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public AdTrace getTrace() {
        return trace;
    }

    public void setTrace(AdTrace trace) {
        this.trace = trace;
    }

    public UploadActionParam getAction_param() {
        return action_param;
    }

    public void setAction_param(UploadActionParam action_param) {
        this.action_param = action_param;
    }

    @Override
    public String toString() {
        return "UploadActions{" +
                "url='" + url + '\'' +
                ", action_time=" + action_time +
                ", action_type='" + action_type + '\'' +
                ", trace=" + trace +
                ", action_param=" + action_param +
                '}';
    }
}
