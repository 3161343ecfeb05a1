/*
 * Request body for a mini-program subscribe message: the recipient, the template id, the page,
 * per-key data and a miniprogram map. Data maps each template key to its own map of attributes,
 * and LinkedHashMap keeps both levels in insertion order when they are iterated or printed.
 */
package weixin.popular.bean.message.templatemessage;

import java.util.LinkedHashMap;

/**
 * 小程序订阅消息
 */

public class MpSubscribeMessage {

    private String touser;
    private String template_id;
    private String page;
    /**
     * Outer keys name template fields; each inner map holds that field's attributes with Object
     * values, so values of any type can be stored.
     */
    private LinkedHashMap<String, LinkedHashMap<String, Object>> data;
    private LinkedHashMap<String, Object> miniprogram;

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

    public LinkedHashMap<String, Object> getMiniprogram() {
        return miniprogram;
    }

    public void setMiniprogram(LinkedHashMap<String, Object> miniprogram) {
        this.miniprogram = miniprogram;
    }

    @Override
    public String toString() {
        // Labels the output MiniSubscribeMessage rather than the class name, and wraps the
        // miniprogram map's text in quotes.
        return "MiniSubscribeMessage{" +
                "touser='" + touser + '\'' +
                ", template_id='" + template_id + '\'' +
                ", page='" + page + '\'' +
                ", data=" + data +
                ", miniprogram='" + miniprogram + '\'' +
                '}';
    }
}
