/*
 * Serializable row describing a single entry of a card's delivery plan. It holds the entry's
 * detail id and sequence number, pickup date with weekday text, product, status code and name,
 * order numbers with a cancel flag, consignee and address, quantity, creation time, a reserved
 * unit price with an amount description, card type and coupon batch type. PrepayCardDetailVo
 * carries a list of these. No field is derived from another here: the status name, weekday and
 * batch type name are each set by the caller. Several fields start with defaults: canCancel false,
 * consigneeName empty, batchType 1 and batchTypeName empty.
 */
package cc.mirifen.mall.entity.prepay;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class PrepayCardPlanDetailVo implements Serializable {
    private Integer detailedId;
    /**
     * Primitive int, so an unset sequence number reads as 0.
     */
    private int num;//明细序号
    /**
     * Date is mutable, and the getter returns this same instance. A caller that changes the
     * returned Date changes this row too.
     */
    private Date pickupDate;
    /**
     * Set independently of pickupDate; nothing here keeps the weekday text in step with the date.
     */
    private String week;
    private String productName;
    private String statusName;
    /**
     * Kept separately from statusName; setting one does not update the other.
     */
    private Integer status;
    private String orderNo;
    /**
     * Wrapper Boolean defaulting to false. setCanCancel(null) is accepted, after which unboxing
     * getCanCancel() throws NullPointerException.
     */
    private Boolean canCancel = false;
    private String orderMainNo;
    /**
     * Defaults to an empty string, while the other consignee fields (address, consigneePhone,
     * addrId) default to null.
     */
    private String consigneeName = "";
    private String box;
    private Integer quantity;//数量
    private String addrId; //子地址ID
    private String address;
    private String consigneePhone;
    private Date createTime; //创建时间
    /**
     * Null until set. toString prints it through BigDecimal.toString, so a value with a large
     * exponent may appear in scientific notation.
     */
    private BigDecimal pricePoint; // 预占单价
    private String orderAmountDesc; // 订单金额描述
    /**
     * Primitive int, so the 0 seen when unset is indistinguishable from an explicit 0.
     */
    private int cardType; //和 PrepayCardDo一致

    /**
     * 电券码批次类型
     * 1常规提货券，2优惠特供券
     */
    private int batchType = 1;
    /**
     * Not derived from batchType; changing batchType to 2 leaves this text as whatever was last
     * set.
     */
    private String batchTypeName = "";

    public Boolean getCanCancel() {
        return canCancel;
    }

    public void setCanCancel(Boolean canCancel) {
        this.canCancel = canCancel;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public Date getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(Date pickupDate) {
        this.pickupDate = pickupDate;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public Integer getDetailedId() {
        return detailedId;
    }

    public void setDetailedId(Integer detailedId) {
        this.detailedId = detailedId;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    /**
     * Returns null when never set, so arithmetic on it needs a null check before unboxing.
     */
    public Integer getQuantity() {
        return quantity;
    }

    public String getBox() {
        return box;
    }

    public void setBox(String box) {
        this.box = box;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public String getAddrId() {
        return addrId;
    }

    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public BigDecimal getPricePoint() {
        return pricePoint;
    }

    public void setPricePoint(BigDecimal pricePoint) {
        this.pricePoint = pricePoint;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getBatchType() {
        return batchType;
    }

    public void setBatchType(int batchType) {
        this.batchType = batchType;
    }

    public String getBatchTypeName() {
        return batchTypeName;
    }

    public void setBatchTypeName(String batchTypeName) {
        this.batchTypeName = batchTypeName;
    }

    public String getOrderAmountDesc() {
        return orderAmountDesc;
    }

    public void setOrderAmountDesc(String orderAmountDesc) {
        this.orderAmountDesc = orderAmountDesc;
    }

    /**
     * Fixed so serialized rows stay readable after recompiling, as long as the fields remain
     * compatible.
     */
    private static final long serialVersionUID = 1607024355L;

    @Override
    public String toString() {
        // Lists all own fields. Dates use Date.toString, and a null field appears as null.
        return "PrepayCardPlanDetailVo{" +
                "detailedId=" + detailedId +
                ", num=" + num +
                ", pickupDate=" + pickupDate +
                ", week='" + week + '\'' +
                ", productName='" + productName + '\'' +
                ", statusName='" + statusName + '\'' +
                ", status=" + status +
                ", orderNo='" + orderNo + '\'' +
                ", canCancel=" + canCancel +
                ", orderMainNo='" + orderMainNo + '\'' +
                ", consigneeName='" + consigneeName + '\'' +
                ", box='" + box + '\'' +
                ", quantity=" + quantity +
                ", addrId='" + addrId + '\'' +
                ", address='" + address + '\'' +
                ", consigneePhone='" + consigneePhone + '\'' +
                ", createTime=" + createTime +
                ", pricePoint=" + pricePoint +
                ", orderAmountDesc='" + orderAmountDesc + '\'' +
                ", cardType=" + cardType +
                ", batchType=" + batchType +
                ", batchTypeName='" + batchTypeName + '\'' +
                '}';
    }
}
