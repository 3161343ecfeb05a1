/*
 * Serializable view of one prepay card's delivery plan, built on the card fields inherited from
 * PrepayCardBaseVo. It adds a suspend flag, the list of plan rows, period information, transport
 * mode, card type and consignee address fields. It holds state only: each setter stores the given
 * reference and each getter returns it unchanged. toString reads the inherited cardId, batchName,
 * title, counts, status, endTime and noDeliveryNum directly, so those base fields cannot be
 * private.
 */
package cc.mirifen.mall.entity.prepay;

import java.io.Serializable;
import java.util.List;

public class PrepayCardDetailVo extends PrepayCardBaseVo implements Serializable {
    private boolean canSuspend; //是否暂停
    /**
     * Null until set, and nothing here creates an empty list, so callers iterating it must handle
     * null. toString then prints "planDetailList=null".
     */
    private List<PrepayCardPlanDetailVo> planDetailList;
    private Integer periodType; //已劳动节为节点 1：劳动节前；2：劳动节后
    private String periodTypeName;
    private Integer period; //第几个5.20

    /**
     * Primitive int, so it is never null, and it stays 1 unless setTransportType is called.
     */
    private int transportType = 1;  //配送方式 1直达送货2分中心配送

    /**
     * Primitive int, so it reads 0 rather than null when never assigned.
     */
    private int cardType; //和 PrepayCardDo 一致
    //收货信息
    private String consigneeName;
    private String addrId;
    private String address;
    private String consigneePhone;

    /**
     * Starts as an empty string so toString shows box='' instead of box='null' unless a caller
     * sets null.
     */
    private String box = "";

    //最早发货日期，格式2022-10-01
    private String earliestDeliveryDate = "";

    public Integer getPeriodType() {
        return periodType;
    }

    public void setPeriodType(Integer periodType) {
        this.periodType = periodType;
    }

    public boolean isCanSuspend() {
        return canSuspend;
    }

    public void setCanSuspend(boolean canSuspend) {
        this.canSuspend = canSuspend;
    }

    public List<PrepayCardPlanDetailVo> getPlanDetailList() {
        return planDetailList;
    }

    public void setPlanDetailList(List<PrepayCardPlanDetailVo> planDetailList) {
        this.planDetailList = planDetailList;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public int getTransportType() {
        return transportType;
    }

    public void setTransportType(int transportType) {
        this.transportType = transportType;
    }

    public String getPeriodTypeName() {
        return periodTypeName;
    }

    public void setPeriodTypeName(String periodTypeName) {
        this.periodTypeName = periodTypeName;
    }

    public String getAddrId() {
        return addrId;
    }

    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public String getBox() {
        return box;
    }

    public void setBox(String box) {
        this.box = box;
    }

    public String getEarliestDeliveryDate() {
        return earliestDeliveryDate;
    }

    public void setEarliestDeliveryDate(String earliestDeliveryDate) {
        this.earliestDeliveryDate = earliestDeliveryDate;
    }

    /**
     * The same constant is used by PrepayCardDo and PrepayCardPlanDetailVo. Keeping it fixed lets
     * previously serialized instances still deserialize after a recompile, as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1607024355L;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not. A null String prints as
        // 'null' inside the quotes, so it cannot be told apart from the text "null".
        return "PrepayCardDetailVo{" +
                "canSuspend=" + canSuspend +
                ", planDetailList=" + planDetailList +
                ", periodType=" + periodType +
                ", periodTypeName='" + periodTypeName + '\'' +
                ", period=" + period +
                ", transportType=" + transportType +
                ", cardType=" + cardType +
                ", consigneeName='" + consigneeName + '\'' +
                ", addrId='" + addrId + '\'' +
                ", address='" + address + '\'' +
                ", consigneePhone='" + consigneePhone + '\'' +
                ", box='" + box + '\'' +
                ", earliestDeliveryDate='" + earliestDeliveryDate + '\'' +
                ", cardId='" + cardId + '\'' +
                ", batchName='" + batchName + '\'' +
                ", title='" + title + '\'' +
                ", totalCount=" + totalCount +
                ", remainCount=" + remainCount +
                ", statusName='" + statusName + '\'' +
                ", status=" + status +
                ", endTime=" + endTime +
                ", noDeliveryNum=" + noDeliveryNum +
                '}';
    }
}
