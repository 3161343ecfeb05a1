/*
 * Serializable bean holding the fields of one QR code record: an integer qrId, a string configId,
 * name, group id, path, state and status fields, plus two audit pairs of timestamp and user id for
 * creation and update. It has no logic. Every getter returns its stored field as is and every
 * setter overwrites it, so callers must apply any defaulting or validation.
 */
package cc.mirifen.scrm.entity.contact;

import java.io.Serializable;
import java.util.Date;

public class CustomerContactQrcodeEntity implements Serializable {
    /**
     * Fixed at 1L, so Java serialization does not reject older streams when fields are added or
     * removed; fields missing from a stream are left null.
     */
    private static final long serialVersionUID = 1L;

    private Integer qrId;
    private String configId;
    private String qrName;
    private Integer qrcodeGroupId;
    /**
     * autoAddStatus and status are bare Integers: no range or code set is enforced here, and null
     * means not set.
     */
    private Integer autoAddStatus;
    private Date createTime;
    private String createUserId;
    private String qrPath;
    private Integer status;
    private String state;
    private Date updateTime;
    private String updateUserId;

    public Integer getQrId() {
        return qrId;
    }

    public void setQrId(Integer qrId) {
        this.qrId = qrId;
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public String getQrName() {
        return qrName;
    }

    public void setQrName(String qrName) {
        this.qrName = qrName;
    }

    public Integer getQrcodeGroupId() {
        return qrcodeGroupId;
    }

    public void setQrcodeGroupId(Integer qrcodeGroupId) {
        this.qrcodeGroupId = qrcodeGroupId;
    }

    public Integer getAutoAddStatus() {
        return autoAddStatus;
    }

    public void setAutoAddStatus(Integer autoAddStatus) {
        this.autoAddStatus = autoAddStatus;
    }

    /**
     * Returns the stored Date itself rather than a copy, so a caller that mutates it also changes
     * this record's createTime; updateTime behaves the same way.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getQrPath() {
        return qrPath;
    }

    public void setQrPath(String qrPath) {
        this.qrPath = qrPath;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }
}
