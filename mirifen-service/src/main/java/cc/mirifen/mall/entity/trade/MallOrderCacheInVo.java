/*
 * Holds one order cache request: order-level settings such as source, bind code, delivery and
 * payment options, channel and batch id, plus the list of items to order. It is a plain mutable
 * bean with no validation: setters store what they are given and getters return the stored values.
 * The item list is typed to the base item class, so card and free subclasses can sit in it side by
 * side, and toString prints each element through its own override.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.util.List;

public class MallOrderCacheInVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive, so it reads 0 when never set, unlike the int fields below that start at 1.
     */
    private int orderSource;
    private String bindCode;

    private String defineField;

    /**
     * These delivery, transport and pay jump settings start at 1, so a request that never calls
     * their setters still carries 1 for each.
     */
    private int deliverType = 1;
    private int deliverCount = 1;
    private int deliverPeriod = 1;
    private int transportType = 1;

    private int payJumpType = 1;
    /**
     * channel and batchId are boxed and stay null when unset, which toString prints as null.
     */
    private Integer channel;
    private Integer batchId;

    /**
     * The setter keeps the caller's list reference as is, so later changes to that list, or to the
     * one the getter returns, show up in this object; null is accepted.
     */
    private List<MallOrderCacheInItemVo> mallOrderCacheInItemVoList;

    public String getDefineField() {
        return defineField;
    }

    public void setDefineField(String defineField) {
        this.defineField = defineField;
    }

    public int getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(int deliverType) {
        this.deliverType = deliverType;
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

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public int getTransportType() {
        return transportType;
    }

    public void setTransportType(int transportType) {
        this.transportType = transportType;
    }

    public int getPayJumpType() {
        return payJumpType;
    }

    public void setPayJumpType(int payJumpType) {
        this.payJumpType = payJumpType;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public List<MallOrderCacheInItemVo> getMallOrderCacheInItemVoList() {
        return mallOrderCacheInItemVoList;
    }

    public void setMallOrderCacheInItemVoList(List<MallOrderCacheInItemVo> mallOrderCacheInItemVoList) {
        this.mallOrderCacheInItemVoList = mallOrderCacheInItemVoList;
    }

    public Integer getChannel() {
        return channel;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public Integer getBatchId() {
        return batchId;
    }

    public void setBatchId(Integer batchId) {
        this.batchId = batchId;
    }

    @Override
    public String toString() {
        return "MallOrderCacheInVo{" +
                "orderSource=" + orderSource +
                ", bindCode='" + bindCode + '\'' +
                ", defineField='" + defineField + '\'' +
                ", deliverType=" + deliverType +
                ", deliverCount=" + deliverCount +
                ", deliverPeriod=" + deliverPeriod +
                ", transportType=" + transportType +
                ", payJumpType=" + payJumpType +
                ", channel=" + channel +
                ", batchId=" + batchId +
                ", mallOrderCacheInItemVoList=" + mallOrderCacheInItemVoList +
                '}';
    }
}
