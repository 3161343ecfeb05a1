/*
 * Serializable carrier for a single activity page URL, read and written through one plain getter
 * and setter pair.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;

/**
 * 活动页面
 */
public class ActivePageVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String activeUrl;

    public String getActiveUrl() {
        return activeUrl;
    }

    public void setActiveUrl(String activeUrl) {
        this.activeUrl = activeUrl;
    }
}
