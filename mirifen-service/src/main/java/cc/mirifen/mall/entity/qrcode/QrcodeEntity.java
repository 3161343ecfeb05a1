/*
 * Holds one QR code record: name, type, status, image, short and full links, description, contact
 * WeChat ID and phone, and the success and failure tip texts. String setters strip leading and
 * trailing whitespace from non-null input and keep null as null, while Integer setters store
 * values as given. equals and hashCode read the same twelve fields in the same order, so instances
 * of exactly this class with equal field values are equal and hash alike. toString prints every
 * field after the class name and hash. accessPrimaryKeyName and accessPrimaryKeyValue report "id"
 * and its current value as the key pair.
 */
package cc.mirifen.mall.entity.qrcode;

import java.io.Serializable;

/**
 * 二维码实体类
 *
 */
public class QrcodeEntity implements Serializable {

    /**
     * 主键
     */
    private Integer id;

    /**
     * 二维码名称
     */
    private String qrName;

    /**
     * 二维码类型
     */
    private Integer qrType;

    /**
     * 状态
     */
    private Integer qrStatus;

    /**
     * 二维码图片
     */
    private String qrImg;

    /**
     * 短链
     */
    private String qrShortLink;

    /**
     * 长链
     */
    private String qrFullLink;

    /**
     * 描述
     */
    private String qrDesc;

    /**
     * 经济微信号
     */
    private String qrEconomicWechat;

    /**
     * 经济电话
     */
    private String qrEconomicTel;

    /**
     * 成功提示
     */
    private String qrSuccTip;

    /**
     * 失败提示
     */
    private String qrFailTip;

    /**
     * Fixed serialization version; changing it makes instances serialized under the old value fail
     * to deserialize with an InvalidClassException.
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
     * @return 二维码名称
     */
    public String getQrName() {
        return qrName;
    }

    /**
     * 设置二维码名称
     *
     * @param qrName 二维码名称
     */
    public void setQrName(String qrName) {
        // Trimming means "  Promo  " is stored as "Promo", and a whitespace-only name becomes the
        // empty string rather than null, so an empty check and a null check are both needed to
        // detect a missing name.
        this.qrName = qrName == null ? null : qrName.trim();
    }

    /**
     * @return 二维码类型
     */
    public Integer getQrType() {
        return qrType;
    }

    /**
     * 设置二维码类型
     *
     * @param qrType 二维码类型
     */
    public void setQrType(Integer qrType) {
        this.qrType = qrType;
    }

    /**
     * @return 状态
     */
    public Integer getQrStatus() {
        return qrStatus;
    }

    /**
     * 设置状态
     *
     * @param qrStatus 状态
     */
    public void setQrStatus(Integer qrStatus) {
        this.qrStatus = qrStatus;
    }

    /**
     * @return 二维码图片
     */
    public String getQrImg() {
        return qrImg;
    }

    /**
     * 设置二维码图片
     *
     * @param qrImg 二维码图片
     */
    public void setQrImg(String qrImg) {
        // Because of the trim, getQrImg can return a value that differs from what was passed in,
        // so comparing it with the raw input may not match.
        this.qrImg = qrImg == null ? null : qrImg.trim();
    }

    /**
     * @return 短链
     */
    public String getQrShortLink() {
        return qrShortLink;
    }

    /**
     * 设置短链
     *
     * @param qrShortLink 短链
     */
    public void setQrShortLink(String qrShortLink) {
        // String.trim drops every character at or below U+0020 at either end, so a link pasted
        // with a trailing newline or tab is stored without it.
        this.qrShortLink = qrShortLink == null ? null : qrShortLink.trim();
    }

    /**
     * @return 长链
     */
    public String getQrFullLink() {
        return qrFullLink;
    }

    /**
     * 设置长链
     *
     * @param qrFullLink 长链
     */
    public void setQrFullLink(String qrFullLink) {
        // The full link gets the same trim as the short link; characters inside the link,
        // including inner spaces, are kept unchanged.
        this.qrFullLink = qrFullLink == null ? null : qrFullLink.trim();
    }

    /**
     * @return 描述
     */
    public String getQrDesc() {
        return qrDesc;
    }

    /**
     * 设置描述
     *
     * @param qrDesc 描述
     */
    public void setQrDesc(String qrDesc) {
        this.qrDesc = qrDesc == null ? null : qrDesc.trim();
    }

    /**
     * @return 经济微信号
     */
    public String getQrEconomicWechat() {
        return qrEconomicWechat;
    }

    /**
     * 设置经济微信号
     *
     * @param qrEconomicWechat 经济微信号
     */
    public void setQrEconomicWechat(String qrEconomicWechat) {
        // The WeChat ID is trimmed but not otherwise checked, so any text, including an empty
        // string, is accepted.
        this.qrEconomicWechat = qrEconomicWechat == null ? null : qrEconomicWechat.trim();
    }

    /**
     * @return 经济电话
     */
    public String getQrEconomicTel() {
        return qrEconomicTel;
    }

    /**
     * 设置经济电话
     *
     * @param qrEconomicTel 经济电话
     */
    public void setQrEconomicTel(String qrEconomicTel) {
        // The phone number is stored as trimmed text with no format or digit check, which keeps
        // leading zeros and symbols such as "+".
        this.qrEconomicTel = qrEconomicTel == null ? null : qrEconomicTel.trim();
    }

    /**
     * @return 成功提示
     */
    public String getQrSuccTip() {
        return qrSuccTip;
    }

    /**
     * 设置成功提示
     *
     * @param qrSuccTip 成功提示
     */
    public void setQrSuccTip(String qrSuccTip) {
        this.qrSuccTip = qrSuccTip == null ? null : qrSuccTip.trim();
    }

    /**
     * @return 失败提示
     */
    public String getQrFailTip() {
        return qrFailTip;
    }

    /**
     * 设置失败提示
     *
     * @param qrFailTip 失败提示
     */
    public void setQrFailTip(String qrFailTip) {
        this.qrFailTip = qrFailTip == null ? null : qrFailTip.trim();
    }

    /**
     * Reads the fields directly but also calls hashCode, so each call walks all twelve fields
     * twice; null fields print as "null", and getSimpleName reports a subclass's name when called
     * on one.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        sb.append("Hash = ").append(hashCode());
        sb.append(", id=").append(id);
        sb.append(", qrName=").append(qrName);
        sb.append(", qrType=").append(qrType);
        sb.append(", qrStatus=").append(qrStatus);
        sb.append(", qrImg=").append(qrImg);
        sb.append(", qrShortLink=").append(qrShortLink);
        sb.append(", qrFullLink=").append(qrFullLink);
        sb.append(", qrDesc=").append(qrDesc);
        sb.append(", qrEconomicWechat=").append(qrEconomicWechat);
        sb.append(", qrEconomicTel=").append(qrEconomicTel);
        sb.append(", qrSuccTip=").append(qrSuccTip);
        sb.append(", qrFailTip=").append(qrFailTip);
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }

    /**
     * Using getClass instead of instanceof means a subclass instance never equals a QrcodeEntity,
     * which keeps equals symmetric in both directions.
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
        QrcodeEntity other = (QrcodeEntity) that;
        // Each field is compared null-safely, so two nulls count as equal while a null against a
        // value does not; the chain stops at the first differing field, e.g. equal ids but
        // different qrName returns false without checking the rest.
        return (this.getId() == null ? other.getId() == null : this.getId().equals(other.getId()))
            && (this.getQrName() == null ? other.getQrName() == null : this.getQrName().equals(other.getQrName()))
            && (this.getQrType() == null ? other.getQrType() == null : this.getQrType().equals(other.getQrType()))
            && (this.getQrStatus() == null ? other.getQrStatus() == null : this.getQrStatus().equals(other.getQrStatus()))
            && (this.getQrImg() == null ? other.getQrImg() == null : this.getQrImg().equals(other.getQrImg()))
            && (this.getQrShortLink() == null ? other.getQrShortLink() == null : this.getQrShortLink().equals(other.getQrShortLink()))
            && (this.getQrFullLink() == null ? other.getQrFullLink() == null : this.getQrFullLink().equals(other.getQrFullLink()))
            && (this.getQrDesc() == null ? other.getQrDesc() == null : this.getQrDesc().equals(other.getQrDesc()))
            && (this.getQrEconomicWechat() == null ? other.getQrEconomicWechat() == null : this.getQrEconomicWechat().equals(other.getQrEconomicWechat()))
            && (this.getQrEconomicTel() == null ? other.getQrEconomicTel() == null : this.getQrEconomicTel().equals(other.getQrEconomicTel()))
            && (this.getQrSuccTip() == null ? other.getQrSuccTip() == null : this.getQrSuccTip().equals(other.getQrSuccTip()))
            && (this.getQrFailTip() == null ? other.getQrFailTip() == null : this.getQrFailTip().equals(other.getQrFailTip()));
    }

    /**
     * Folds the same twelve fields that equals compares with the multiplier 31, adding 0 for null,
     * so equal objects always get equal hashes. The hash depends on mutable fields, so changing
     * any field after the object is used as a HashMap key or HashSet element leaves it in the
     * wrong bucket.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Worked case: with only id set to 1, this step gives 31 * 1 + 1 = 32, and each of the
        // eleven later null fields then multiplies the running value by 31, wrapping on int
        // overflow.
        result = prime * result + ((getId() == null) ? 0 : getId().hashCode());
        result = prime * result + ((getQrName() == null) ? 0 : getQrName().hashCode());
        result = prime * result + ((getQrType() == null) ? 0 : getQrType().hashCode());
        result = prime * result + ((getQrStatus() == null) ? 0 : getQrStatus().hashCode());
        result = prime * result + ((getQrImg() == null) ? 0 : getQrImg().hashCode());
        result = prime * result + ((getQrShortLink() == null) ? 0 : getQrShortLink().hashCode());
        result = prime * result + ((getQrFullLink() == null) ? 0 : getQrFullLink().hashCode());
        result = prime * result + ((getQrDesc() == null) ? 0 : getQrDesc().hashCode());
        result = prime * result + ((getQrEconomicWechat() == null) ? 0 : getQrEconomicWechat().hashCode());
        result = prime * result + ((getQrEconomicTel() == null) ? 0 : getQrEconomicTel().hashCode());
        result = prime * result + ((getQrSuccTip() == null) ? 0 : getQrSuccTip().hashCode());
        result = prime * result + ((getQrFailTip() == null) ? 0 : getQrFailTip().hashCode());
        return result;
    }

    /**
     * Returns the key's name as a fixed literal, so it does not follow a rename of the id field.
     */
    public String accessPrimaryKeyName() {
        return "id";
    }

    /**
     * Returns null until setId has been called, for example on a record that has not been stored
     * yet.
     */
    public Integer accessPrimaryKeyValue() {
        return this.id;
    }
}
