/*
 * Carries sub-code fields together with fields named like the parent QR code's contact and tip
 * fields, as plain properties. Unlike the two entities, its setters store strings untrimmed, and
 * it defines no equals, hashCode or toString, so two instances are equal only when they are the
 * same object.
 */
package cc.mirifen.mall.entity.qrcode;

/**
 * Does not implement Serializable, unlike QrcodeEntity and QrcodeSubEntity.
 */
public class QrcodeSubVO {
    /**
     * Named qrcodeSubId rather than id, so copying properties by name from QrcodeSubEntity would
     * leave it unset.
     */
    private Integer qrcodeSubId;

    /**
     * Likewise named qrcodeId, whereas QrcodeSubEntity calls the parent link qrId.
     */
    private Integer qrcodeId;

    private String qrName;

    private String subQrName;

    private String subQrImg;   //扫码图片
    private String qrEconomicWechat;   //微信号
    private String qrEconomicTel;   //电话
    private String qrSuccTip;   //成功提示
    private String qrFailTip;   //失败提示

    public Integer getQrcodeSubId() {
        return qrcodeSubId;
    }

    public void setQrcodeSubId(Integer qrcodeSubId) {
        this.qrcodeSubId = qrcodeSubId;
    }

    public Integer getQrcodeId() {
        return qrcodeId;
    }

    public void setQrcodeId(Integer qrcodeId) {
        this.qrcodeId = qrcodeId;
    }

    public String getQrName() {
        return qrName;
    }

    public void setQrName(String qrName) {
        this.qrName = qrName;
    }

    public String getSubQrName() {
        return subQrName;
    }

    public void setSubQrName(String subQrName) {
        this.subQrName = subQrName;
    }

    public String getSubQrImg() {
        return subQrImg;
    }

    public void setSubQrImg(String subQrImg) {
        this.subQrImg = subQrImg;
    }

    public String getQrEconomicWechat() {
        return qrEconomicWechat;
    }

    public void setQrEconomicWechat(String qrEconomicWechat) {
        this.qrEconomicWechat = qrEconomicWechat;
    }

    public String getQrEconomicTel() {
        return qrEconomicTel;
    }

    public void setQrEconomicTel(String qrEconomicTel) {
        this.qrEconomicTel = qrEconomicTel;
    }

    public String getQrSuccTip() {
        return qrSuccTip;
    }

    public void setQrSuccTip(String qrSuccTip) {
        this.qrSuccTip = qrSuccTip;
    }

    public String getQrFailTip() {
        return qrFailTip;
    }

    public void setQrFailTip(String qrFailTip) {
        this.qrFailTip = qrFailTip;
    }

}
