/*
 * Serializable record of one scan of an activity QR code: the code's id, a bind code and a sub
 * bind code, the scanning customer, an isnew marker, release and version detail identifiers, and
 * the scan time.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;
import java.util.Date;

/**
 * 活动二维码扫码记录
 */
public class ActiveScanEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Same type and name as the id field of ActiveQrcodeEntity; this class does not enforce any
     * link between the two.
     */
    private Integer activeQrcodeId;
    private String bindCode;
    private Date createTime;
    private String customerId;
    /**
     * isnew is a boxed Integer rather than a boolean, so it accepts null and any number.
     */
    private Integer isnew;
    private String releaseSystemId;
    /**
     * subBindCode is independent of bindCode; nothing here requires one to relate to the other.
     */
    private String subBindCode;
    private String versionDetailId;

    public Integer getActiveQrcodeId() {
        return activeQrcodeId;
    }

    public void setActiveQrcodeId(Integer activeQrcodeId) {
        this.activeQrcodeId = activeQrcodeId;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Integer getIsnew() {
        return isnew;
    }

    public void setIsnew(Integer isnew) {
        this.isnew = isnew;
    }

    public String getReleaseSystemId() {
        return releaseSystemId;
    }

    public void setReleaseSystemId(String releaseSystemId) {
        this.releaseSystemId = releaseSystemId;
    }

    public String getSubBindCode() {
        return subBindCode;
    }

    public void setSubBindCode(String subBindCode) {
        this.subBindCode = subBindCode;
    }

    public String getVersionDetailId() {
        return versionDetailId;
    }

    public void setVersionDetailId(String versionDetailId) {
        this.versionDetailId = versionDetailId;
    }
}
