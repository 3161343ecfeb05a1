package cc.mirifen.active.entity.active;

import java.io.Serializable;

/**
 * 活动页面
 */
public class ActivePageEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String activeNo;
    private String activeUrl;
    private Integer isvip;
    private String vipRightType;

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
}
