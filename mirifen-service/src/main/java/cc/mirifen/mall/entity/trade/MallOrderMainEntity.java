/*
 * Holds the header of one main order as a serializable bean: identifiers and codes, status and
 * type numbers, money amounts, counts, invoice details, remarks and timestamps, in 59 private
 * fields. Each field has one getter and one setter that only store or return it, so the class
 * computes nothing: payAmount is not derived from totalAmount, freight or the cut amounts, and
 * status does not change when a cancel or complete time is set. Every field starts null, because
 * the implicit no-argument constructor assigns nothing and all field types are object types.
 * Callers own every consistency rule between fields.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Mall order main entity.
 */
public class MallOrderMainEntity implements Serializable {

    /**
     * Kept at 1L across layout changes: Java serialization can read a stream whose class has since
     * added or removed fields, defaulting or skipping them, but only while this number matches.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A String, so order numbers with leading zeros or letters keep their exact text; two of them
     * must be compared with equals, not ==.
     */
    private String orderMainNo;
    private String customerId;
    /**
     * status and the other Integer codes, such as orderSource, platformId and orderClass, have no
     * allowed-value list here; any int, or null, is stored.
     */
    private Integer status;
    private Integer orderSource;
    private Integer platformId;
    private String bindCode;
    private Integer orderClass;
    private String activeNo;
    private Date createTime;
    /**
     * Amount fields get no scale or rounding: a value set as 10 and one set as 10.00 come back
     * with different scales and are not equal by equals.
     */
    private BigDecimal totalAmount;
    private BigDecimal orderAmount;
    private BigDecimal payAmount;
    /**
     * points is a BigDecimal, so fractional values such as 0.5 are stored as given, unlike the
     * Integer count fields.
     */
    private BigDecimal points;
    /**
     * Unboxing an unset deliverCount, as in int n = getDeliverCount(), throws
     * NullPointerException.
     */
    private Integer deliverCount;
    /**
     * channelId and chanId are separate fields; setting one leaves the other unchanged.
     */
    private Integer channelId;
    private Integer platformGroupId;
    private Integer miniShop;
    /**
     * payTime and confirmPaytime are independent Date fields, and nothing here requires one to
     * come before the other.
     */
    private Date payTime;
    private BigDecimal freight;
    private Integer deliverType;
    private BigDecimal pointCut;
    private String sourceOrderNo;
    private String versionDetailId;
    /**
     * isshow, invoiceFlag, buyType, importSensorFlag and orderType are Short, so their setters
     * need a cast for an int literal, as in setIsshow((short) 1), and values must lie between
     * -32768 and 32767.
     */
    private Short isshow;
    private String ncpBat;
    /**
     * Stored as set; it is not summed from any other count here.
     */
    private Integer quantity;
    /**
     * cancelTime, completeTime, confirmPaytime and deleteTime are independent: setting cancelTime
     * does not clear completeTime, and both can be non-null at once.
     */
    private Date cancelTime;
    private Date completeTime;
    private Date confirmPaytime;
    private Date deleteTime;
    private Integer buyFlag;
    private Integer chanId;
    /**
     * The four invoice fields are not checked against each other; a title can be stored while
     * invoiceFlag is null.
     */
    private String invoiceContent;
    private Short invoiceFlag;
    private String invoiceTitle;
    private Integer invoiceType;
    /**
     * remark and remark2 are two separate free-text fields with no length limit or trimming here.
     */
    private String remark;
    private Short buyType;
    private String cacheId;
    private String cancelReason;
    private String channelOrderNo;
    private String cookieBindCode;
    private Integer deliverPeriod;
    /**
     * exchangeCutAmount, fullCutAmount, promtionCutAmount, vipCutAmount and pointCut are kept
     * apart; with totalAmount 100.00 and two cuts of 10.00 and 5.00, payAmount stays whatever was
     * set, not 85.00.
     */
    private BigDecimal exchangeCutAmount;
    private BigDecimal fullCutAmount;
    private String fxUserId;
    private Integer giftType;
    private Short importSensorFlag;
    /**
     * A mutable Date shared by reference with whoever set or read it.
     */
    private Date importTime;
    private Short orderType;
    private BigDecimal promtionCutAmount;
    private String releaseSystemId;
    private String remark2;
    /**
     * scene, soldDeptId, soldTypeId and userTerminal are nullable Integer codes with no range
     * check.
     */
    private Integer scene;
    private Integer soldDeptId;
    private Integer soldTypeId;
    private String subBindCode;
    private Integer userTerminal;
    private BigDecimal vipCutAmount;

    public String getOrderMainNo() {
        return orderMainNo;
    }

    /**
     * Accepts null or an empty string as is; no trimming or format check is done.
     */
    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(Integer orderSource) {
        this.orderSource = orderSource;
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

    public Integer getOrderClass() {
        return orderClass;
    }

    public void setOrderClass(Integer orderClass) {
        this.orderClass = orderClass;
    }

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    /**
     * Stores the reference given; since BigDecimal is immutable, the caller cannot alter the
     * stored amount afterwards.
     */
    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public BigDecimal getPoints() {
        return points;
    }

    public void setPoints(BigDecimal points) {
        this.points = points;
    }

    public Integer getDeliverCount() {
        return deliverCount;
    }

    public void setDeliverCount(Integer deliverCount) {
        this.deliverCount = deliverCount;
    }

    public Integer getChannelId() {
        return channelId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    public Integer getMiniShop() {
        return miniShop;
    }

    public void setMiniShop(Integer miniShop) {
        this.miniShop = miniShop;
    }

    public Date getPayTime() {
        return payTime;
    }

    /**
     * Stores the caller's Date object itself, so a later setTime on that object also changes
     * payTime here.
     */
    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    public BigDecimal getFreight() {
        return freight;
    }

    public void setFreight(BigDecimal freight) {
        this.freight = freight;
    }

    public Integer getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(Integer deliverType) {
        this.deliverType = deliverType;
    }

    public BigDecimal getPointCut() {
        return pointCut;
    }

    public void setPointCut(BigDecimal pointCut) {
        this.pointCut = pointCut;
    }

    public String getSourceOrderNo() {
        return sourceOrderNo;
    }

    public void setSourceOrderNo(String sourceOrderNo) {
        this.sourceOrderNo = sourceOrderNo;
    }

    public String getVersionDetailId() {
        return versionDetailId;
    }

    public void setVersionDetailId(String versionDetailId) {
        this.versionDetailId = versionDetailId;
    }

    public Short getIsshow() {
        return isshow;
    }

    public void setIsshow(Short isshow) {
        this.isshow = isshow;
    }

    public String getNcpBat() {
        return ncpBat;
    }

    public void setNcpBat(String ncpBat) {
        this.ncpBat = ncpBat;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Date getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(Date cancelTime) {
        this.cancelTime = cancelTime;
    }

    public Date getCompleteTime() {
        return completeTime;
    }

    /**
     * Only stores the time; status is left as it was.
     */
    public void setCompleteTime(Date completeTime) {
        this.completeTime = completeTime;
    }

    public Date getConfirmPaytime() {
        return confirmPaytime;
    }

    public void setConfirmPaytime(Date confirmPaytime) {
        this.confirmPaytime = confirmPaytime;
    }

    public Date getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(Date deleteTime) {
        this.deleteTime = deleteTime;
    }

    public Integer getBuyFlag() {
        return buyFlag;
    }

    public void setBuyFlag(Integer buyFlag) {
        this.buyFlag = buyFlag;
    }

    public Integer getChanId() {
        return chanId;
    }

    public void setChanId(Integer chanId) {
        this.chanId = chanId;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    public Short getInvoiceFlag() {
        return invoiceFlag;
    }

    public void setInvoiceFlag(Short invoiceFlag) {
        this.invoiceFlag = invoiceFlag;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public Integer getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(Integer invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Short getBuyType() {
        return buyType;
    }

    public void setBuyType(Short buyType) {
        this.buyType = buyType;
    }

    public String getCacheId() {
        return cacheId;
    }

    public void setCacheId(String cacheId) {
        this.cacheId = cacheId;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    /**
     * No link to cancelTime: a reason can be stored while cancelTime is still null.
     */
    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getChannelOrderNo() {
        return channelOrderNo;
    }

    public void setChannelOrderNo(String channelOrderNo) {
        this.channelOrderNo = channelOrderNo;
    }

    public String getCookieBindCode() {
        return cookieBindCode;
    }

    public void setCookieBindCode(String cookieBindCode) {
        this.cookieBindCode = cookieBindCode;
    }

    public Integer getDeliverPeriod() {
        return deliverPeriod;
    }

    public void setDeliverPeriod(Integer deliverPeriod) {
        this.deliverPeriod = deliverPeriod;
    }

    public BigDecimal getExchangeCutAmount() {
        return exchangeCutAmount;
    }

    public void setExchangeCutAmount(BigDecimal exchangeCutAmount) {
        this.exchangeCutAmount = exchangeCutAmount;
    }

    public BigDecimal getFullCutAmount() {
        return fullCutAmount;
    }

    public void setFullCutAmount(BigDecimal fullCutAmount) {
        this.fullCutAmount = fullCutAmount;
    }

    public String getFxUserId() {
        return fxUserId;
    }

    public void setFxUserId(String fxUserId) {
        this.fxUserId = fxUserId;
    }

    public Integer getGiftType() {
        return giftType;
    }

    public void setGiftType(Integer giftType) {
        this.giftType = giftType;
    }

    public Short getImportSensorFlag() {
        return importSensorFlag;
    }

    public void setImportSensorFlag(Short importSensorFlag) {
        this.importSensorFlag = importSensorFlag;
    }

    public Date getImportTime() {
        return importTime;
    }

    public void setImportTime(Date importTime) {
        this.importTime = importTime;
    }

    public Short getOrderType() {
        return orderType;
    }

    public void setOrderType(Short orderType) {
        this.orderType = orderType;
    }

    public BigDecimal getPromtionCutAmount() {
        return promtionCutAmount;
    }

    public void setPromtionCutAmount(BigDecimal promtionCutAmount) {
        this.promtionCutAmount = promtionCutAmount;
    }

    public String getReleaseSystemId() {
        return releaseSystemId;
    }

    public void setReleaseSystemId(String releaseSystemId) {
        this.releaseSystemId = releaseSystemId;
    }

    public String getRemark2() {
        return remark2;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    public Integer getScene() {
        return scene;
    }

    public void setScene(Integer scene) {
        this.scene = scene;
    }

    public Integer getSoldDeptId() {
        return soldDeptId;
    }

    public void setSoldDeptId(Integer soldDeptId) {
        this.soldDeptId = soldDeptId;
    }

    public Integer getSoldTypeId() {
        return soldTypeId;
    }

    public void setSoldTypeId(Integer soldTypeId) {
        this.soldTypeId = soldTypeId;
    }

    public String getSubBindCode() {
        return subBindCode;
    }

    public void setSubBindCode(String subBindCode) {
        this.subBindCode = subBindCode;
    }

    public Integer getUserTerminal() {
        return userTerminal;
    }

    public void setUserTerminal(Integer userTerminal) {
        this.userTerminal = userTerminal;
    }

    public BigDecimal getVipCutAmount() {
        return vipCutAmount;
    }

    /**
     * Negative values are accepted as well, since BigDecimal allows any sign and this setter does
     * not check it.
     */
    public void setVipCutAmount(BigDecimal vipCutAmount) {
        this.vipCutAmount = vipCutAmount;
    }

}
