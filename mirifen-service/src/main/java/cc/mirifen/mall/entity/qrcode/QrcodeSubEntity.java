/*
 * Holds one sub-code record linked to a parent QR code through qrId, with its name, URL, image,
 * switch and scan counters, status and creation time. String setters trim non-null input and keep
 * null, while the other setters store what they are given. equals and hashCode cover the same nine
 * fields in the same order, and toString prints them after the class name and hash.
 * accessPrimaryKeyName and accessPrimaryKeyValue report "id" and its value as the key pair.
 */
package cc.mirifen.mall.entity.qrcode;

import java.io.Serializable;
import java.util.Date;

/**
 * 二维码子码实体类
 *
 */
public class QrcodeSubEntity implements Serializable {

    /**
     * 主键
     */
    private Integer id;

    /**
     * 二维码ID
     */
    private Integer qrId;

    /**
     * 子码名称
     */
    private String subQrName;

    /**
     * 子码URL
     */
    private String subQrUrl;

    /**
     * 子码二维码
     */
    private String subQrImg;

    /**
     * 子码切换次数
     */
    private Integer qrSwitchNum;

    /**
     * 二维码扫描次数
     */
    private Integer qrScanNum;

    /**
     * 状态
     */
    private Integer subStatus;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * Fixed serialization version for this class; changing it breaks deserialization of instances
     * written under the old value.
     */
    private static final long serialVersionUID = 1607024355L;

    /**
     * @return 主键
     */
    public Integer getId() {
        return id;
    }

    /**
     * 设置主键
     *
     * @param id 主键
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return 二维码ID
     */
    public Integer getQrId() {
        return qrId;
    }

    /**
     * 设置二维码ID
     *
     * @param qrId 二维码ID
     */
    public void setQrId(Integer qrId) {
        // Only the parent's id is stored, not the QrcodeEntity itself, so the parent's fields have
        // to be loaded separately.
        this.qrId = qrId;
    }

    /**
     * @return 子码名称
     */
    public String getSubQrName() {
        return subQrName;
    }

    /**
     * 设置子码名称
     *
     * @param subQrName 子码名称
     */
    public void setSubQrName(String subQrName) {
        this.subQrName = subQrName == null ? null : subQrName.trim();
    }

    /**
     * @return 子码URL
     */
    public String getSubQrUrl() {
        return subQrUrl;
    }

    /**
     * 设置子码URL
     *
     * @param subQrUrl 子码URL
     */
    public void setSubQrUrl(String subQrUrl) {
        this.subQrUrl = subQrUrl == null ? null : subQrUrl.trim();
    }

    /**
     * @return 子码二维码
     */
    public String getSubQrImg() {
        return subQrImg;
    }

    /**
     * 设置子码二维码
     *
     * @param subQrImg 子码二维码
     */
    public void setSubQrImg(String subQrImg) {
        this.subQrImg = subQrImg == null ? null : subQrImg.trim();
    }

    /**
     * @return 子码切换次数
     */
    public Integer getQrSwitchNum() {
        return qrSwitchNum;
    }

    /**
     * 设置子码切换次数
     *
     * @param qrSwitchNum 子码切换次数
     */
    public void setQrSwitchNum(Integer qrSwitchNum) {
        // Counters are boxed Integers, so an unset counter is null rather than 0, and unboxing it
        // for arithmetic would throw a NullPointerException.
        this.qrSwitchNum = qrSwitchNum;
    }

    /**
     * @return 二维码扫描次数
     */
    public Integer getQrScanNum() {
        return qrScanNum;
    }

    /**
     * 设置二维码扫描次数
     *
     * @param qrScanNum 二维码扫描次数
     */
    public void setQrScanNum(Integer qrScanNum) {
        // Stored as given, with no check on the sign or size of the count.
        this.qrScanNum = qrScanNum;
    }

    /**
     * @return 状态
     */
    public Integer getSubStatus() {
        return subStatus;
    }

    /**
     * 设置状态
     *
     * @param subStatus 状态
     */
    public void setSubStatus(Integer subStatus) {
        this.subStatus = subStatus;
    }

    /**
     * @return 创建时间
     */
    public Date getCreateTime() {
        return createTime;
    }

    /**
     * 设置创建时间
     *
     * @param createTime 创建时间
     */
    public void setCreateTime(Date createTime) {
        // Stores the caller's Date reference, and getCreateTime returns that same object, so
        // mutating either one changes this entity and its hashCode.
        this.createTime = createTime;
    }

    /**
     * Calls hashCode, so each call walks all nine fields; null fields, including an unset
     * createTime, print as "null".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        sb.append("Hash = ").append(hashCode());
        sb.append(", id=").append(id);
        sb.append(", qrId=").append(qrId);
        sb.append(", subQrName=").append(subQrName);
        sb.append(", subQrUrl=").append(subQrUrl);
        sb.append(", subQrImg=").append(subQrImg);
        sb.append(", qrSwitchNum=").append(qrSwitchNum);
        sb.append(", qrScanNum=").append(qrScanNum);
        sb.append(", subStatus=").append(subStatus);
        sb.append(", createTime=").append(createTime);
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }

    /**
     * getClass matching keeps subclasses unequal to this class; createTime uses Date.equals, which
     * compares millisecond values, so two times one millisecond apart are unequal.
     */
    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        if (getClass() != that.getClass()) {
            return false;
        }
        QrcodeSubEntity other = (QrcodeSubEntity) that;
        return (this.getId() == null ? other.getId() == null : this.getId().equals(other.getId()))
            && (this.getQrId() == null ? other.getQrId() == null : this.getQrId().equals(other.getQrId()))
            && (this.getSubQrName() == null ? other.getSubQrName() == null : this.getSubQrName().equals(other.getSubQrName()))
            && (this.getSubQrUrl() == null ? other.getSubQrUrl() == null : this.getSubQrUrl().equals(other.getSubQrUrl()))
            && (this.getSubQrImg() == null ? other.getSubQrImg() == null : this.getSubQrImg().equals(other.getSubQrImg()))
            && (this.getQrSwitchNum() == null ? other.getQrSwitchNum() == null : this.getQrSwitchNum().equals(other.getQrSwitchNum()))
            && (this.getQrScanNum() == null ? other.getQrScanNum() == null : this.getQrScanNum().equals(other.getQrScanNum()))
            && (this.getSubStatus() == null ? other.getSubStatus() == null : this.getSubStatus().equals(other.getSubStatus()))
            && (this.getCreateTime() == null ? other.getCreateTime() == null : this.getCreateTime().equals(other.getCreateTime()));
    }

    /**
     * Folds the nine fields with multiplier 31, with 0 for null, matching equals; since the
     * counters and createTime can change, rehash-sensitive collections must not hold an instance
     * while its fields change.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getId() == null) ? 0 : getId().hashCode());
        result = prime * result + ((getQrId() == null) ? 0 : getQrId().hashCode());
        result = prime * result + ((getSubQrName() == null) ? 0 : getSubQrName().hashCode());
        result = prime * result + ((getSubQrUrl() == null) ? 0 : getSubQrUrl().hashCode());
        result = prime * result + ((getSubQrImg() == null) ? 0 : getSubQrImg().hashCode());
        result = prime * result + ((getQrSwitchNum() == null) ? 0 : getQrSwitchNum().hashCode());
        result = prime * result + ((getQrScanNum() == null) ? 0 : getQrScanNum().hashCode());
        result = prime * result + ((getSubStatus() == null) ? 0 : getSubStatus().hashCode());
        result = prime * result + ((getCreateTime() == null) ? 0 : getCreateTime().hashCode());
        return result;
    }

    /**
     * Fixed literal, unaffected by a rename of the id field.
     */
    public String accessPrimaryKeyName() {
        return "id";
    }

    /**
     * Returns null until setId has been called.
     */
    public Integer accessPrimaryKeyValue() {
        return this.id;
    }
}
