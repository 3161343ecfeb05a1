/*
 * Adds to MaterialDetailEntity two rates, each kept as display text and as a Double, two text
 * flags, and plain string properties such as appid, title, page and summary. The text fields start
 * as placeholders, so an unset rate reads "-" rather than null; the Double and plain string fields
 * start null. No method keeps a text form and its value in step, so a caller must set each pair
 * together.
 */
package cc.mirifen.scrm.entity.material;

import java.io.Serializable;

public class MaterialDetailVo extends MaterialDetailEntity implements Serializable{
    /**
     * Setting replyRate leaves replyRateValue untouched and the reverse, so a new instance reports
     * "-" with a null value.
     */
    private String replyRate="-";
    private Double replyRateValue;
    private String sevenRate="-";
    private Double sevenRateValue;
    /**
     * Protected, unlike the rate fields, so subclasses can read or assign it directly without the
     * setter; it starts as "否".
     */
    protected String maxReplyRateDesc="否";
    protected String maxConvertRate="否";
    /**
     * Starts non-null, unlike the plain string fields below, which stay null until set.
     */
    private String ncp_bat="";

    private String appid;

    private String title;

    private String miniImgUrl;

    private String page;

    private String qiWeiName;

    private String summary;

    public String getReplyRate() {
        return replyRate;
    }

    public void setReplyRate(String replyRate) {
        this.replyRate = replyRate;
    }

    public String getSevenRate() {
        return sevenRate;
    }

    public void setSevenRate(String sevenRate) {
        this.sevenRate = sevenRate;
    }

    public String getMaxReplyRateDesc() {
        return maxReplyRateDesc;
    }

    public void setMaxReplyRateDesc(String maxReplyRateDesc) {
        this.maxReplyRateDesc = maxReplyRateDesc;
    }

    public String getMaxConvertRate() {
        return maxConvertRate;
    }

    public void setMaxConvertRate(String maxConvertRate) {
        this.maxConvertRate = maxConvertRate;
    }

    public Double getReplyRateValue() {
        return replyRateValue;
    }

    public void setReplyRateValue(Double replyRateValue) {
        this.replyRateValue = replyRateValue;
    }

    public Double getSevenRateValue() {
        return sevenRateValue;
    }

    public void setSevenRateValue(Double sevenRateValue) {
        this.sevenRateValue = sevenRateValue;
    }

    public String getNcp_bat() {
        return ncp_bat;
    }

    public void setNcp_bat(String ncp_bat) {
        this.ncp_bat = ncp_bat;
    }

    public String getAppid() {
        return appid;
    }


    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMiniImgUrl() {
        return miniImgUrl;
    }

    public void setMiniImgUrl(String miniImgUrl) {
        this.miniImgUrl = miniImgUrl;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getQiWeiName() {
        return qiWeiName;
    }

    public void setQiWeiName(String qiWeiName) {
        this.qiWeiName = qiWeiName;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public String toString() {
        // Prints only the fields declared in this class, so nothing inherited from
        // MaterialDetailEntity appears in the output.
        return "MaterialDetailVo{" +
                "replyRate='" + replyRate + '\'' +
                ", replyRateValue=" + replyRateValue +
                ", sevenRate='" + sevenRate + '\'' +
                ", sevenRateValue=" + sevenRateValue +
                ", maxReplyRateDesc='" + maxReplyRateDesc + '\'' +
                ", maxConvertRate='" + maxConvertRate + '\'' +
                ", ncp_bat='" + ncp_bat + '\'' +
                ", appid='" + appid + '\'' +
                ", title='" + title + '\'' +
                ", miniImgUrl='" + miniImgUrl + '\'' +
                ", page='" + page + '\'' +
                ", qiWeiName='" + qiWeiName + '\'' +
                ", summary='" + summary + '\'' +
                '}';
    }
    /**
     * A fixed serialization identifier; changing it makes older serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1607024355L;
}
