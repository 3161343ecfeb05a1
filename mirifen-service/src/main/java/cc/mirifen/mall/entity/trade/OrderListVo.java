/*
 * Holds one order as shown in an order list: its numbers, status, money amounts, delivery details,
 * consignee address, and nested lists of products, sub-orders and delivery records. The class only
 * stores values. Every setter assigns its argument as is and every getter returns the stored
 * field, so nothing here derives one field from another, checks a range or copies a list or date.
 * Totals, status labels and display strings such as deliverDateShow must be filled in by whoever
 * builds the object, and they can be set in any order. toString renders the whole object for logs.
 */
package cc.mirifen.mall.entity.trade;

import cc.mirifen.mall.entity.deliver.OrderDeliverRecordVo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Implements Serializable, so every object reachable from an instance must itself be serializable
 * for Java serialization to succeed. That includes the elements of orderProductVos,
 * orderDetailVos, orderDeliverRecordVos and clearProductList; a null list is simply written as
 * null.
 */
public class OrderListVo implements Serializable {
    /**
     * Fixed at 1L, so streams written before fields were added or removed still deserialize.
     * Fields missing from such a stream take Java defaults, not the initializers below, because
     * deserialization skips them. For example, a stream without pointCut yields pointCut null
     * rather than BigDecimal.ZERO.
     */
    private static final long serialVersionUID = 1L;
    private String orderMainNo;
    private String orderNo;
    private Date createTime;
    /**
     * Plain int fields such as channelId and status start at 0 when never set, so a stored 0
     * cannot be told apart from an unset value.
     */
    private int channelId;
    private int status;
    /**
     * freight through cardOrderAmount have no initializer and start as null, so a caller that sums
     * them with BigDecimal.add must set them first or guard against null.
     */
    private BigDecimal freight;
    private BigDecimal totalAmount;
    /**
     * Each card-prefixed amount sits beside its plain twin (totalAmount, payAmount, orderAmount,
     * couponAmount, balanceAmount) and is stored on its own; no method here keeps a pair in step.
     */
    private BigDecimal cardTotalAmount;
    private BigDecimal payAmount;
    private BigDecimal cardPayAmount;
    private BigDecimal orderAmount;
    private BigDecimal cardOrderAmount;
    /**
     * These four start at zero with scale 0, so sums over them work without a null check.
     * BigDecimal.equals also compares scale, so a stored 0.00 is not equal to this 0; use
     * compareTo for zero tests.
     */
    private BigDecimal couponAmount = new BigDecimal(0);
    private BigDecimal cardCouponAmount = new BigDecimal(0);
    private BigDecimal balanceAmount = new BigDecimal(0);
    private BigDecimal cardBalanceAmount = new BigDecimal(0);

    private int deliverCount;
    private int deliverPeriod;
    private int deliverType;
    private int orderSource;
    private int canShare;
    /**
     * channelName, statusName and statusClassName are text labels kept next to the numeric
     * channelId, status and statusClass. Nothing here maps one to the other, so they agree only if
     * the builder sets both.
     */
    private String channelName;
    private String statusName;
    private int statusClass;
    private String statusClassName;
    private long cancelTimes;
    //订单预计送货时间
    private Date deliverDate;
    /**
     * Stored apart from deliverDate; this class does not pick between them, although addressType
     * value 2 marks a self-pickup address per its comment.
     */
    private Date pickUpDate;

    /**
     * Exposed through isEdit() and setEdit(boolean), so under JavaBeans naming the property is
     * called edit, not isEdit, and tools that bind by bean property see that name.
     */
    private boolean isEdit;
    /**
     * A display string set separately from deliverDate; it is not recomputed when deliverDate
     * changes.
     */
    private String deliverDateShow;
    private int platformId;
    private int platformGroupId;
    //订单商品表
    private List<MallOrderProductVo> orderProductVos;

    /**
     * Starts at 1 rather than 0, so an object built without calling setTransportType reports 1.
     */
    private int transportType = 1;//配送方式

    /**
     * Boxed, so it can be null; unboxing it into an int while unset throws NullPointerException.
     */
    private Integer addressType;//地址类型 1:普通地址 2：自提

    private String consigneeName;//用户名
    private String consigneePhone;//用户电话
    private String consigneeAddr;//用户收货地址
    private String consigneeHousenum;//门牌号
    private String consigneeProvincename;//省
    private String consigneeCityname;//城市
    private String consigneeAreaname;//区县

    /**
     * Boxed like addressType, so null means no area id was set, and auto-unboxing an unset value
     * throws.
     */
    private Integer consigneeAreaid;//区县id

    private int openCityStatus = 0; //开城状态，0正常开城，1退出开城

    // 评价情况,0:待评价,1:已评价
    private int evaluateStatus = 0;

    // 是否可评价,1:可以 0:不可以;
    private int canEvaluateStatus = 0;

    /**
     * Initialized to 1, so an instance whose setter is never called reads as value 1 in the list
     * above, not 0.
     */
    private int orderClass = 1;//订单类型，0默认订单类型，1门店代下单，5门店自主下单类型，6代客下单

    //子订单的总额累加
    private BigDecimal subFreight;
    /**
     * Like subFreight above, these sub totals start as null. The accumulation the comment above
     * describes is done by callers through the setters, not by this class.
     */
    private BigDecimal subTotalAmount;
    private BigDecimal subPayAmount;
    private BigDecimal subOrderAmount;
    /**
     * vipCutAmount, exchangeCutAmount, promtionCutAmount and fullCutAmount stay null until set,
     * unlike subCouponAmount and subBalanceAmount just below, which start at zero.
     */
    private BigDecimal vipCutAmount;
    private BigDecimal exchangeCutAmount;
    private BigDecimal promtionCutAmount;
    private BigDecimal fullCutAmount;
    private BigDecimal subCouponAmount = new BigDecimal(0);
    private BigDecimal subBalanceAmount = new BigDecimal(0);
    private int psTimes;//订单配送成功尝试次数
    //配送到达时间
    private Date arrivedTime;

    //子订单
    private List<MallOrderDetailVo> orderDetailVos;
    private String wayBillNo;//订单运单号
    /**
     * Stored by reference like the other lists, so changes a caller makes to the list after
     * setOrderDeliverRecordVos show up through the getter and in toString.
     */
    private List<OrderDeliverRecordVo> orderDeliverRecordVos;
    /**
     * Set by the caller; it is not counted from orderDetailVos or orderProductVos, so it can
     * disagree with them if only one side is updated.
     */
    private int subOrderProductQuantity;//子订单商品总数量
    private String deliverName;//订单配送分组名称


    private int speedUp = 0;//是否是立即达订单 1:是  0:否
    private int repurchaseStatus = 0;//是否是复购订单 1:是  0:否

    /**
     * The flag starts at 1 while clearProductList starts null, so code reading the flag must not
     * assume the list is present.
     */
    private int clearShoppingCarFlag = 1;
    private List<MallOrderItemVo> clearProductList = null;
    private String bindCode;
    /**
     * Starts at the shared BigDecimal.ZERO constant; BigDecimal is immutable, so sharing one
     * instance across orders changes nothing.
     */
    private BigDecimal pointCut=BigDecimal.ZERO;

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public BigDecimal getPointCut() {
        return pointCut;
    }

    public void setPointCut(BigDecimal pointCut) {
        this.pointCut = pointCut;
    }

    public String getDeliverName() {
        return deliverName;
    }

    public void setDeliverName(String deliverName) {
        this.deliverName = deliverName;
    }

    public List<OrderDeliverRecordVo> getOrderDeliverRecordVos() {
        return orderDeliverRecordVos;
    }

    public void setOrderDeliverRecordVos(List<OrderDeliverRecordVo> orderDeliverRecordVos) {
        this.orderDeliverRecordVos = orderDeliverRecordVos;
    }

    public String getWayBillNo() {
        return wayBillNo;
    }

    public void setWayBillNo(String wayBillNo) {
        this.wayBillNo = wayBillNo;
    }

    public List<MallOrderDetailVo> getOrderDetailVos() {
        return orderDetailVos;
    }

    public void setOrderDetailVos(List<MallOrderDetailVo> orderDetailVos) {
        this.orderDetailVos = orderDetailVos;
    }

    public Date getArrivedTime() {
        return arrivedTime;
    }

    public void setArrivedTime(Date arrivedTime) {
        this.arrivedTime = arrivedTime;
    }

    public int getPsTimes() {
        return psTimes;
    }

    public void setPsTimes(int psTimes) {
        this.psTimes = psTimes;
    }

    public BigDecimal getSubFreight() {
        return subFreight;
    }

    public void setSubFreight(BigDecimal subFreight) {
        this.subFreight = subFreight;
    }

    public BigDecimal getSubTotalAmount() {
        return subTotalAmount;
    }

    public void setSubTotalAmount(BigDecimal subTotalAmount) {
        this.subTotalAmount = subTotalAmount;
    }

    public BigDecimal getSubPayAmount() {
        return subPayAmount;
    }

    public void setSubPayAmount(BigDecimal subPayAmount) {
        this.subPayAmount = subPayAmount;
    }

    public BigDecimal getSubOrderAmount() {
        return subOrderAmount;
    }

    public void setSubOrderAmount(BigDecimal subOrderAmount) {
        this.subOrderAmount = subOrderAmount;
    }

    public BigDecimal getVipCutAmount() {
        return vipCutAmount;
    }

    public void setVipCutAmount(BigDecimal vipCutAmount) {
        this.vipCutAmount = vipCutAmount;
    }

    public BigDecimal getExchangeCutAmount() {
        return exchangeCutAmount;
    }

    public void setExchangeCutAmount(BigDecimal exchangeCutAmount) {
        this.exchangeCutAmount = exchangeCutAmount;
    }

    public BigDecimal getPromtionCutAmount() {
        return promtionCutAmount;
    }

    public void setPromtionCutAmount(BigDecimal promtionCutAmount) {
        this.promtionCutAmount = promtionCutAmount;
    }

    public BigDecimal getFullCutAmount() {
        return fullCutAmount;
    }

    public void setFullCutAmount(BigDecimal fullCutAmount) {
        this.fullCutAmount = fullCutAmount;
    }

    public BigDecimal getSubCouponAmount() {
        return subCouponAmount;
    }

    public void setSubCouponAmount(BigDecimal subCouponAmount) {
        this.subCouponAmount = subCouponAmount;
    }

    public BigDecimal getSubBalanceAmount() {
        return subBalanceAmount;
    }

    public void setSubBalanceAmount(BigDecimal subBalanceAmount) {
        this.subBalanceAmount = subBalanceAmount;
    }

    /**
     * Zero for a fresh instance, but setCouponAmount(null) can make it null again, so the zero
     * start is not a guarantee.
     */
    public BigDecimal getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(BigDecimal couponAmount) {
        this.couponAmount = couponAmount;
    }

    public BigDecimal getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(BigDecimal balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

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

    public int getCanEvaluateStatus() {
        return canEvaluateStatus;
    }

    public void setCanEvaluateStatus(int canEvaluateStatus) {
        this.canEvaluateStatus = canEvaluateStatus;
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

    public Integer getAddressType() {
        return addressType;
    }

    /**
     * Accepts null, which clears the address type; later unboxing of getAddressType must then
     * check for null.
     */
    public void setAddressType(Integer addressType) {
        this.addressType = addressType;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public String getConsigneeAddr() {
        return consigneeAddr;
    }

    public void setConsigneeAddr(String consigneeAddr) {
        this.consigneeAddr = consigneeAddr;
    }

    public String getConsigneeHousenum() {
        return consigneeHousenum;
    }

    public void setConsigneeHousenum(String consigneeHousenum) {
        this.consigneeHousenum = consigneeHousenum;
    }

    public String getConsigneeProvincename() {
        return consigneeProvincename;
    }

    public void setConsigneeProvincename(String consigneeProvincename) {
        this.consigneeProvincename = consigneeProvincename;
    }

    public String getConsigneeCityname() {
        return consigneeCityname;
    }

    public void setConsigneeCityname(String consigneeCityname) {
        this.consigneeCityname = consigneeCityname;
    }

    public String getConsigneeAreaname() {
        return consigneeAreaname;
    }

    public void setConsigneeAreaname(String consigneeAreaname) {
        this.consigneeAreaname = consigneeAreaname;
    }

    public Integer getConsigneeAreaid() {
        return consigneeAreaid;
    }

    public void setConsigneeAreaid(Integer consigneeAreaid) {
        this.consigneeAreaid = consigneeAreaid;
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

    /**
     * Keeps the given list itself, not a copy, and accepts null; toString then prints
     * orderProductVos=null.
     */
    public void setOrderProductVos(List<MallOrderProductVo> orderProductVos) {
        this.orderProductVos = orderProductVos;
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

    public String getDeliverDateShow() {
        return deliverDateShow;
    }

    public void setDeliverDateShow(String deliverDateShow) {
        this.deliverDateShow = deliverDateShow;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * Returns the stored Date object itself, and java.util.Date is mutable, so calling setTime on
     * the result changes this order's deliverDate.
     */
    public Date getDeliverDate() {
        return deliverDate;
    }

    /**
     * Stores the caller's Date without copying, so a later change to that Date by the caller also
     * changes this order's deliverDate.
     */
    public void setDeliverDate(Date deliverDate) {
        this.deliverDate = deliverDate;
    }

    public Date getPickUpDate() {
        return pickUpDate;
    }

    public void setPickUpDate(Date pickUpDate) {
        this.pickUpDate = pickUpDate;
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

    /**
     * Does not touch statusName, statusClass or statusClassName. Set those too when status
     * changes, or the labels in the view and in toString disagree with the number.
     */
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

    public int getCanShare() {
        return canShare;
    }

    public void setCanShare(int canShare) {
        this.canShare = canShare;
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

    public long getCancelTimes() {
        return cancelTimes;
    }

    public void setCancelTimes(long cancelTimes) {
        this.cancelTimes = cancelTimes;
    }

    public int getSubOrderProductQuantity() {
        return subOrderProductQuantity;
    }

    public void setSubOrderProductQuantity(int subOrderProductQuantity) {
        this.subOrderProductQuantity = subOrderProductQuantity;
    }

    public int getSpeedUp() {
        return speedUp;
    }

    public void setSpeedUp(int speedUp) {
        this.speedUp = speedUp;
    }

    public int getRepurchaseStatus() {
        return repurchaseStatus;
    }

    public void setRepurchaseStatus(int repurchaseStatus) {
        this.repurchaseStatus = repurchaseStatus;
    }

    public int getClearShoppingCarFlag() {
        return clearShoppingCarFlag;
    }

    public void setClearShoppingCarFlag(int clearShoppingCarFlag) {
        this.clearShoppingCarFlag = clearShoppingCarFlag;
    }

    /**
     * Returns null unless setClearProductList was called with a list, since the field starts null.
     */
    public List<MallOrderItemVo> getClearProductList() {
        return clearProductList;
    }

    public void setClearProductList(List<MallOrderItemVo> clearProductList) {
        this.clearProductList = clearProductList;
    }

    /**
     * Null until set, unlike cardCouponAmount and cardBalanceAmount, which start at zero.
     */
    public BigDecimal getCardTotalAmount() {
        return cardTotalAmount;
    }

    public void setCardTotalAmount(BigDecimal cardTotalAmount) {
        this.cardTotalAmount = cardTotalAmount;
    }

    public BigDecimal getCardPayAmount() {
        return cardPayAmount;
    }

    public void setCardPayAmount(BigDecimal cardPayAmount) {
        this.cardPayAmount = cardPayAmount;
    }

    public BigDecimal getCardOrderAmount() {
        return cardOrderAmount;
    }

    public void setCardOrderAmount(BigDecimal cardOrderAmount) {
        this.cardOrderAmount = cardOrderAmount;
    }

    public BigDecimal getCardBalanceAmount() {
        return cardBalanceAmount;
    }

    public void setCardBalanceAmount(BigDecimal cardBalanceAmount) {
        this.cardBalanceAmount = cardBalanceAmount;
    }

    public BigDecimal getCardCouponAmount() {
        return cardCouponAmount;
    }

    public void setCardCouponAmount(BigDecimal cardCouponAmount) {
        this.cardCouponAmount = cardCouponAmount;
    }

    /**
     * Lists every instance field in declaration order, leaving out only the static
     * serialVersionUID. A new field shows up here only if it is added to this chain by hand.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the others are not, so an unset orderNo
        // prints as orderNo='null' while an unset freight prints as freight=null. The nested lists
        // print through their elements' own toString, and the consignee name, phone and address
        // appear in full.
        return "OrderListVo{" +
                "orderMainNo='" + orderMainNo + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", createTime=" + createTime +
                ", channelId=" + channelId +
                ", status=" + status +
                ", freight=" + freight +
                ", totalAmount=" + totalAmount +
                ", cardTotalAmount=" + cardTotalAmount +
                ", payAmount=" + payAmount +
                ", cardPayAmount=" + cardPayAmount +
                ", orderAmount=" + orderAmount +
                ", cardOrderAmount=" + cardOrderAmount +
                ", couponAmount=" + couponAmount +
                ", cardCouponAmount=" + cardCouponAmount +
                ", balanceAmount=" + balanceAmount +
                ", cardBalanceAmount=" + cardBalanceAmount +
                ", deliverCount=" + deliverCount +
                ", deliverPeriod=" + deliverPeriod +
                ", deliverType=" + deliverType +
                ", orderSource=" + orderSource +
                ", canShare=" + canShare +
                ", channelName='" + channelName + '\'' +
                ", statusName='" + statusName + '\'' +
                ", statusClass=" + statusClass +
                ", statusClassName='" + statusClassName + '\'' +
                ", cancelTimes=" + cancelTimes +
                ", deliverDate=" + deliverDate +
                ", pickUpDate=" + pickUpDate +
                ", isEdit=" + isEdit +
                ", deliverDateShow='" + deliverDateShow + '\'' +
                ", platformId=" + platformId +
                ", platformGroupId=" + platformGroupId +
                ", orderProductVos=" + orderProductVos +
                ", transportType=" + transportType +
                ", addressType=" + addressType +
                ", consigneeName='" + consigneeName + '\'' +
                ", consigneePhone='" + consigneePhone + '\'' +
                ", consigneeAddr='" + consigneeAddr + '\'' +
                ", consigneeHousenum='" + consigneeHousenum + '\'' +
                ", consigneeProvincename='" + consigneeProvincename + '\'' +
                ", consigneeCityname='" + consigneeCityname + '\'' +
                ", consigneeAreaname='" + consigneeAreaname + '\'' +
                ", consigneeAreaid=" + consigneeAreaid +
                ", openCityStatus=" + openCityStatus +
                ", evaluateStatus=" + evaluateStatus +
                ", canEvaluateStatus=" + canEvaluateStatus +
                ", orderClass=" + orderClass +
                ", subFreight=" + subFreight +
                ", subTotalAmount=" + subTotalAmount +
                ", subPayAmount=" + subPayAmount +
                ", subOrderAmount=" + subOrderAmount +
                ", vipCutAmount=" + vipCutAmount +
                ", exchangeCutAmount=" + exchangeCutAmount +
                ", promtionCutAmount=" + promtionCutAmount +
                ", fullCutAmount=" + fullCutAmount +
                ", subCouponAmount=" + subCouponAmount +
                ", subBalanceAmount=" + subBalanceAmount +
                ", psTimes=" + psTimes +
                ", arrivedTime=" + arrivedTime +
                ", orderDetailVos=" + orderDetailVos +
                ", wayBillNo='" + wayBillNo + '\'' +
                ", orderDeliverRecordVos=" + orderDeliverRecordVos +
                ", subOrderProductQuantity=" + subOrderProductQuantity +
                ", deliverName='" + deliverName + '\'' +
                ", speedUp=" + speedUp +
                ", repurchaseStatus=" + repurchaseStatus +
                ", clearShoppingCarFlag=" + clearShoppingCarFlag +
                ", clearProductList=" + clearProductList +
                ", bindCode='" + bindCode + '\'' +
                ", pointCut=" + pointCut +
                '}';
    }

}
