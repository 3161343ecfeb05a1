/*
 * Holds one message record linked to an order plan through orderPlanId and to a customer through
 * customerId, keyed by an Integer messageId. Besides title, name, address, productName, quantity
 * and remark it keeps createTime, pushDate and sendTime as Date objects, whereas deliverDate and
 * orderAmount are Strings, so those two are stored as already formatted text and never parsed or
 * checked here.
 */
package cc.mirifen.mall.entity.trade.orderPlan;

import java.io.Serializable;
import java.util.Date;

/**
 * Mall order plan message entity.
 */
public class MallOrderPlanMessageEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String address;
    private Date createTime;
    private String customerId;
    private Integer messageId;
    private String name;
    private String orderPlanId;
    private String productName;
    /**
     * pushDate and sendTime are separate fields; nothing here sets one from the other, and each
     * getter returns the stored mutable Date, so editing it changes this record.
     */
    private Date pushDate;
    private Integer quantity;
    private String remark;
    private Date sendTime;
    /**
     * status is an Integer code with no checked range; null means it was never set.
     */
    private Integer status;
    private String title;
    private String deliverDate;
    /**
     * orderAmount is a String rather than a number, so no arithmetic or rounding applies; a value
     * such as 12.50 stays exactly as written, and summing amounts needs parsing first.
     */
    private String orderAmount;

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

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Integer getMessageId() {
        return messageId;
    }

    public void setMessageId(Integer messageId) {
        this.messageId = messageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderPlanId() {
        return orderPlanId;
    }

    public void setOrderPlanId(String orderPlanId) {
        this.orderPlanId = orderPlanId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Date getPushDate() {
        return pushDate;
    }

    public void setPushDate(Date pushDate) {
        this.pushDate = pushDate;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDeliverDate() {
        return deliverDate;
    }

    public void setDeliverDate(String deliverDate) {
        this.deliverDate = deliverDate;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

}
