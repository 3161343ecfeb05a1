/*
 * Serializable record of an activity page: the activity number, a page id, the page URL, page
 * content, a colour value, and VIP settings given as an isvip Integer and a vipRightType String,
 * all set and read through plain accessors.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;

/**
 * 活动页面
 */
public class ActivePageEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String activeNo;
    private String activeUrl;
    /**
     * isvip is a boxed Integer rather than a boolean, so null and any number are accepted; this
     * class gives no meaning to particular values.
     */
    private Integer isvip;
    private String vipRightType;
    private String activePageId;
    private String activeContent;
    private String color1;

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public String getActiveUrl() {
        return activeUrl;
    }

    public void setActiveUrl(String activeUrl) {
        this.activeUrl = activeUrl;
    }

    public Integer getIsvip() {
        return isvip;
    }

    public void setIsvip(Integer isvip) {
        this.isvip = isvip;
    }

    public String getVipRightType() {
        return vipRightType;
    }

    public void setVipRightType(String vipRightType) {
        this.vipRightType = vipRightType;
    }

    public String getActivePageId() {
        return activePageId;
    }

    public void setActivePageId(String activePageId) {
        this.activePageId = activePageId;
    }

    public String getActiveContent() {
        return activeContent;
    }

    public void setActiveContent(String activeContent) {
        this.activeContent = activeContent;
    }

    public String getColor1() {
        return color1;
    }

    public void setColor1(String color1) {
        this.color1 = color1;
    }
}
