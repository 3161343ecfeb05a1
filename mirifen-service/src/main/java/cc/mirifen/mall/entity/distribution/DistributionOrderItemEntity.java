/*
 * Describes one product line of a distribution order. It holds the order, main order and product
 * numbers, item id and type, quantity, amount, a percentage, percentageAmount, a refund amount and
 * a status. It performs no arithmetic, so percentageAmount is whatever the caller stores and is
 * not recomputed from percentage and orderAmount.
 */
package cc.mirifen.mall.entity.distribution;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class DistributionOrderItemEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private BigDecimal orderAmount;
    /**
     * Boxed Integer, so a null quantity is possible and unboxing it throws NullPointerException.
     */
    private Integer quantity;
    private BigDecimal percentageAmount;
    private Date createTime;
    private String itemId;
    private Integer itemType;
    private String orderMainNo;
    private String orderNo;
    private String orderProductNo;
    /**
     * No unit or scale is fixed for percentage here, so any code that multiplies by it must agree
     * with the code that stores it.
     */
    private BigDecimal percentage;
    private Integer platformId;
    /**
     * Stored apart from orderAmount, and neither field changes when the other does. A null refund
     * is distinct from zero.
     */
    private BigDecimal refundAmount;
    /**
     * A raw Integer status with no codes defined here, the same as on DistributionOrderEntity, and
     * nothing ties the two together.
     */
    private Integer status;

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getPercentageAmount() {
        return percentageAmount;
    }

    public void setPercentageAmount(BigDecimal percentageAmount) {
        this.percentageAmount = percentageAmount;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public Integer getItemType() {
        return itemType;
    }

    public void setItemType(Integer itemType) {
        this.itemType = itemType;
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

    public String getOrderProductNo() {
        return orderProductNo;
    }

    public void setOrderProductNo(String orderProductNo) {
        this.orderProductNo = orderProductNo;
    }

    public BigDecimal getPercentage() {
        return percentage;
    }

    public void setPercentage(BigDecimal percentage) {
        this.percentage = percentage;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
