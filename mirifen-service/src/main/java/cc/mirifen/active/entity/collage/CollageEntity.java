/*
 * Stores one collage record: an id, an activity code and a bind code, a customer id, several
 * amounts, a discount rate, an end time, a main order number and a status. It has no logic, so
 * price, factPrice, discountRate and deliveryAmout are not derived from one another here.
 * CollageDetailEntity carries a collageId of the same String type as this id. Every field, status
 * included, is null until set.
 */
package cc.mirifen.active.entity.collage;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 拼单
 */
public class CollageEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String activeNo;
    private String bindCode;
    private Date createTime;
    private String customerId;
    /**
     * The property name deliveryAmout comes from getDeliveryAmout under JavaBeans rules, so
     * renaming either one changes the property.
     */
    private BigDecimal deliveryAmout;
    /**
     * BigDecimal with no range check. 0.9 times a price of 20.00 yields 18.000 at scale 3 until
     * the caller sets a scale.
     */
    private BigDecimal discountRate;
    /**
     * getEndTime returns the same Date instance, so changing that object through the getter moves
     * this record's end time.
     */
    private Date endTime;
    private BigDecimal factPrice;
    /**
     * Null until set; no format is checked.
     */
    private String orderMainNo;
    private BigDecimal price;
    private BigDecimal startingPrice;
    /**
     * Boxed Integer, so a switch on a null status throws NullPointerException when it is unboxed.
     */
    private Integer status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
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

    public BigDecimal getDeliveryAmout() {
        return deliveryAmout;
    }

    public void setDeliveryAmout(BigDecimal deliveryAmout) {
        this.deliveryAmout = deliveryAmout;
    }

    public BigDecimal getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(BigDecimal discountRate) {
        this.discountRate = discountRate;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public BigDecimal getFactPrice() {
        return factPrice;
    }

    public void setFactPrice(BigDecimal factPrice) {
        this.factPrice = factPrice;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getStartingPrice() {
        return startingPrice;
    }

    public void setStartingPrice(BigDecimal startingPrice) {
        this.startingPrice = startingPrice;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
