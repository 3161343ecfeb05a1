/*
 * Carries four plain strings, title, qiWeiName, page and picUrl, for serialization. Unlike the
 * entity classes, its setters store values as given without trimming. With no equals override, two
 * instances are equal only when they are the same object.
 */
package cc.mirifen.mall.entity.item;

import java.io.Serializable;

public class ItemIndexScrmVo implements Serializable{


    private static final long serialVersionUID = 1L;
    private String title;
    private String qiWeiName;
    private String page;
    private String picUrl;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQiWeiName() {
        return qiWeiName;
    }

    public void setQiWeiName(String qiWeiName) {
        this.qiWeiName = qiWeiName;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
