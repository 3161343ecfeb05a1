/*
 * Serializable carrier for two picture strings, picurl and allpicurl, with plain accessors that
 * store and return them unchanged.
 */
package cc.mirifen.mall.entity.scrollpic;

import java.io.Serializable;

/**
 * Mall scroll pic detail entity vo.
 */
public class MallScrollPicDetailEntityVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String picurl;
    /**
     * Nothing here derives allpicurl from picurl, so each one must be set on its own.
     */
    private String allpicurl;

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getAllpicurl() {
        return allpicurl;
    }

    public void setAllpicurl(String allpicurl) {
        this.allpicurl = allpicurl;
    }

}
