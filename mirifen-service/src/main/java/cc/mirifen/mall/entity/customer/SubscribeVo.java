/*
 * Serializable input holder carrying an open id, a platform id, a bind code and a version detail
 * id, with no checks on any of them.
 */
package cc.mirifen.mall.entity.customer;

import java.io.Serializable;

public class SubscribeVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String openId;
    /**
     * platformId is the only Integer; the other three are Strings, and all four stay null until
     * their setters run.
     */
    private Integer platformId;
    private String bindCode;
    private String versionDetailId;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public String getVersionDetailId() {
        return versionDetailId;
    }

    public void setVersionDetailId(String versionDetailId) {
        this.versionDetailId = versionDetailId;
    }
}
