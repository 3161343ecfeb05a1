/*
 * Serializable record of one trade line. It holds three trade numbers (tradeNo, originalTradeNo,
 * thridTradeNo), the owning appId and appName, the channel, source and data source, three
 * BigDecimal amounts, integer status and type codes each paired with a display-name field, and the
 * trade and create times. Each code and its name are independent fields, so nothing keeps
 * tradeStatusName in step with tradeStatus or tradeTypeName in step with tradeType.
 */
package cc.mirifen.mall.entity.bill;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Mall bill info entity.
 */
public class MallBillInfoEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * appId and appName are set separately; changing one does not update the other.
     */
    private String appId;
    private String appName;
    private Date createTime;
    private String dataSource;
    private String id;
    /**
     * The three trade numbers are plain strings with no link between them enforced here.
     */
    private String originalTradeNo;
    /**
     * serviceAmount, settleAmount and tradeAmount have no computed relation. Any rule joining
     * them, such as a settle amount derived from the other two, must be applied by whoever fills
     * the record.
     */
    private BigDecimal serviceAmount;
    private BigDecimal settleAmount;
    private String thridTradeNo;
    private BigDecimal tradeAmount;
    private String tradeChannel;
    private String tradeNo;
    private String tradeSource;
    /**
     * Nullable Integer. Comparing two Integer codes with == tests identity outside the cached
     * range -128 to 127, so use equals or unbox first.
     */
    private Integer tradeStatus;
    private String tradeStatusName;
    /**
     * tradeTime and createTime are stored separately, and nothing here orders or relates them.
     * Both are mutable Dates returned as the stored instance.
     */
    private Date tradeTime;
    private Integer tradeType;
    private String tradeTypeName;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOriginalTradeNo() {
        return originalTradeNo;
    }

    public void setOriginalTradeNo(String originalTradeNo) {
        this.originalTradeNo = originalTradeNo;
    }

    public BigDecimal getServiceAmount() {
        return serviceAmount;
    }

    public void setServiceAmount(BigDecimal serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public BigDecimal getSettleAmount() {
        return settleAmount;
    }

    public void setSettleAmount(BigDecimal settleAmount) {
        this.settleAmount = settleAmount;
    }

    public String getThridTradeNo() {
        return thridTradeNo;
    }

    public void setThridTradeNo(String thridTradeNo) {
        this.thridTradeNo = thridTradeNo;
    }

    public BigDecimal getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(BigDecimal tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getTradeChannel() {
        return tradeChannel;
    }

    public void setTradeChannel(String tradeChannel) {
        this.tradeChannel = tradeChannel;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getTradeSource() {
        return tradeSource;
    }

    public void setTradeSource(String tradeSource) {
        this.tradeSource = tradeSource;
    }

    public Integer getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(Integer tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public String getTradeStatusName() {
        return tradeStatusName;
    }

    public void setTradeStatusName(String tradeStatusName) {
        this.tradeStatusName = tradeStatusName;
    }

    public Date getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(Date tradeTime) {
        this.tradeTime = tradeTime;
    }

    public Integer getTradeType() {
        return tradeType;
    }

    public void setTradeType(Integer tradeType) {
        this.tradeType = tradeType;
    }

    public String getTradeTypeName() {
        return tradeTypeName;
    }

    public void setTradeTypeName(String tradeTypeName) {
        this.tradeTypeName = tradeTypeName;
    }

}
