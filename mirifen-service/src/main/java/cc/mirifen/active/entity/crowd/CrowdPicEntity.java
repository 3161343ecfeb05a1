/*
 * Pairs a picture URL string with an Integer type code. The URL is not parsed or checked, and type
 * stays null until set.
 */
package cc.mirifen.active.entity.crowd;

import java.io.Serializable;

/**
 * 众筹图片
 */
public class CrowdPicEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String picUrl;
    private Integer type;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
