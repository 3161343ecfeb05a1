/*
 * Serializable holder for a version string, its detail id and an integer rate, all set and read
 * through plain accessors.
 */
package cc.mirifen.mall.entity.version;

import java.io.Serializable;

/**
 * Version detail entity.
 */
public class VersionDetailEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Integer, so an absent rate is null rather than 0.
     */
    private Integer rate;
    private String version;
    private String versionDetailId;

    public Integer getRate() {
        return rate;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionDetailId() {
        return versionDetailId;
    }

    public void setVersionDetailId(String versionDetailId) {
        this.versionDetailId = versionDetailId;
    }

}
