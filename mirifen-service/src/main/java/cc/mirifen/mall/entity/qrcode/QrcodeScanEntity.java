/*
 * Records one scan as a customer, the ids qrId and subQrId, a numeric scanType and a creation
 * time; it only stores these values.
 */
package cc.mirifen.mall.entity.qrcode;

import java.io.Serializable;
import java.util.Date;

public class QrcodeScanEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Both ids and scanType are boxed and may be null, and nothing here checks that subQrId
     * relates to qrId.
     */
    private Integer subQrId;
    /**
     * This is a mutable Date shared by reference with callers.
     */
    private Date createTime;
    private String customerId;
    private Integer qrId;
    private Integer scanType;

    public Integer getSubQrId() {
        return subQrId;
    }

    public void setSubQrId(Integer subQrId) {
        this.subQrId = subQrId;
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

    public Integer getQrId() {
        return qrId;
    }

    public void setQrId(Integer qrId) {
        this.qrId = qrId;
    }

    public Integer getScanType() {
        return scanType;
    }

    public void setScanType(Integer scanType) {
        this.scanType = scanType;
    }
}
