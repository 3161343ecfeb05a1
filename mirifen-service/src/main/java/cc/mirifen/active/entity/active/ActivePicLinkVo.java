/*
 * Serializable carrier for one activity picture: its image URL, a link, a remark, and a numeric
 * type with a separate type name.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;

/**
 * 活动图片及其链接
 */
public class ActivePicLinkVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String picLink;
    private String picUrl;
    private String remark;
    /**
     * type and typeName are set independently; nothing here keeps the name consistent with the
     * number, and type may be null.
     */
    private Integer type;
    private String typeName;

    public String getPicLink() {
        return picLink;
    }

    public void setPicLink(String picLink) {
        this.picLink = picLink;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
