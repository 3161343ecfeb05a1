// Stand-in for the weixin-popular class weixin.popular.bean.message.templatemessage.MiniSubscribeMessage, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.message.templatemessage;

import java.util.LinkedHashMap;

/**
 * Body of the mini program cgi-bin/message/subscribe/send.
 */
public class MiniSubscribeMessage {

    private String touser;

    private String template_id;

    private String page;

    private LinkedHashMap<String, LinkedHashMap<String, Object>> data;

    public String getTouser() {
        return touser;
    }

    public void setTouser(String touser) {
        this.touser = touser;
    }

    public String getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public LinkedHashMap<String, LinkedHashMap<String, Object>> getData() {
        return data;
    }

    public void setData(LinkedHashMap<String, LinkedHashMap<String, Object>> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "MiniSubscribeMessage{touser='" + touser + "', template_id='" + template_id + "', page='" + page + "', data=" + data + "}";
    }
}
