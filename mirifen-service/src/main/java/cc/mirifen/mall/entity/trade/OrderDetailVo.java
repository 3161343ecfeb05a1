/*
 * Serializable value object that carries one order's detail view: identifiers, status codes with
 * their display names, money amounts, delivery settings, platform ids and the list of product
 * lines. It holds no logic: each property is a private field with a plain getter and setter, so
 * callers fill it in any order and read it back unchanged. Fields never assigned keep Java
 * defaults (0, false or null), apart from the four initialised below.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class OrderDetailVo implements Serializable {
    /**
     * Fixed at 1L, so Java serialization accepts instances written before and after compatible
     * field changes; changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String orderMainNo;
    private Date createTime;
    private int channelId;
    private String channelName;
    /**
     * The status and statusClass codes and their names are set separately; nothing here keeps a
     * name in step with its code.
     */
    private int status;
    private String statusName;
    private int statusClass;
    private String statusClassName;

    /**
     * These amounts stay null until set, and no relation between freight, total and paid amount is
     * computed or checked here.
     */
    private BigDecimal freight;
    private BigDecimal totalAmount;
    private BigDecimal payAmount;
    // 配送单数目
    private int deliverCount;
    // 配送阶段
    private int deliverPeriod;
    // 配送方式,送货上门、自提
    private int deliverType;
    private int orderSource;

    /**
     * Unlike the other counters, this one is a long.
     */
    private long cancelTimes;

    private Date deliverDate;

    /**
     * The getters and setters for the Date fields pass the same mutable Date object in and out, so
     * a caller changing it changes this object too.
     */
    public Date getDeliverDate() {
        return deliverDate;
    }

    public void setDeliverDate(Date deliverDate) {
        this.deliverDate = deliverDate;
    }

    public Date getPickUpDate() {
        return pickUpDate;
    }

    public void setPickUpDate(Date pickUpDate) {
        this.pickUpDate = pickUpDate;
    }

    private Date pickUpDate;
    /**
     * With the isEdit()/setEdit accessors, bean introspection exposes this flag as a property
     * named edit, not isEdit.
     */
    private boolean isEdit;

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * Nothing derives this display string from deliverDate; a caller must set both.
     */
    private String deliverDateShow;

    public String getDeliverDateShow() {
        return deliverDateShow;
    }

    public void setDeliverDateShow(String deliverDateShow) {
        this.deliverDateShow = deliverDateShow;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public int getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(int platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    private int platformId;
    private int platformGroupId;
    private String orderNo;
    /**
     * The list is stored and returned by reference, so changes through either side show up in this
     * object; it is null until set.
     */
    private List<MallOrderProductVo> orderProductVos;

    /**
     * 0  直接发送   1线下city配送
     */
    private int transportType=1;
    /**
     * The accessors getAreaId and setAreaId expose this field as the bean property areaId despite
     * the capitalised field name.
     */
    private int AreaId;
    /**
     * This field, evaluateStatus and transportType (default 1) start with explicit values, so an
     * object that never had them set still reports these numbers rather than zero for
     * transportType.
     */
    private int openCityStatus=0;
    private int evaluateStatus=0;
    /**
     * Defaults to 1, not the int default of 0, until setOrderClass is called.
     */
    private int orderClass=1;

    public int getOrderClass() {
        return orderClass;
    }

    public void setOrderClass(int orderClass) {
        this.orderClass = orderClass;
    }

    public int getEvaluateStatus() {
        return evaluateStatus;
    }

    public void setEvaluateStatus(int evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    public String getStatusClassName() {
        return statusClassName;
    }

    public void setStatusClassName(String statusClassName) {
        this.statusClassName = statusClassName;
    }

    public int getOpenCityStatus() {
        return openCityStatus;
    }

    public void setOpenCityStatus(int openCityStatus) {
        this.openCityStatus = openCityStatus;
    }

    public int getAreaId() {
        return AreaId;
    }

    public void setAreaId(int areaId) {
        AreaId = areaId;
    }

    public int getTransportType() {
        return transportType;
    }

    public void setTransportType(int transportType) {
        this.transportType = transportType;
    }

    public List<MallOrderProductVo> getOrderProductVos() {
        return orderProductVos;
    }

    public void setOrderProductVos(List<MallOrderProductVo> orderProductVos) {
        this.orderProductVos = orderProductVos;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public BigDecimal getFreight() {
        return freight;
    }

    public void setFreight(BigDecimal freight) {
        this.freight = freight;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getDeliverCount() {
        return deliverCount;
    }

    public void setDeliverCount(int deliverCount) {
        this.deliverCount = deliverCount;
    }

    public int getDeliverPeriod() {
        return deliverPeriod;
    }

    public void setDeliverPeriod(int deliverPeriod) {
        this.deliverPeriod = deliverPeriod;
    }

    public int getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(int deliverType) {
        this.deliverType = deliverType;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public int getStatusClass() {
        return statusClass;
    }

    public void setStatusClass(int statusClass) {
        this.statusClass = statusClass;
    }

    /**
     * Returns the stored long as set; no counting happens in this class.
     */
    public long getCancelTimes() {
        return cancelTimes;
    }

    public void setCancelTimes(long cancelTimes) {
        this.cancelTimes = cancelTimes;
    }
}
