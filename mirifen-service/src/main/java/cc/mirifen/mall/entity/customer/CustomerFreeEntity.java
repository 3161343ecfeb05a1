/*
 * Holds one free-item row tied to a customer. It records what was granted (product, quantity,
 * type, card and batch), how and by whom, and how it was used (used quantity, order number, use
 * time, status). Each field is a plain property with a getter and setter. The class computes
 * nothing, checks nothing and keeps no link between related fields.
 */
package cc.mirifen.mall.entity.customer;

import java.io.Serializable;
import java.util.Date;

public class CustomerFreeEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The batch key is an Integer while cardId is a String. Like every boxed field here it is null
     * until set, and unboxing null to int throws NullPointerException.
     */
    private Integer cardBatchId;
    private Integer quantity;
    private Integer source;
    private String freeId;
    private String customerId;
    /**
     * This value is stored independently of quantity. Nothing in this class bounds it by quantity
     * or updates status or useTime when it changes, so keeping those fields consistent is left to
     * callers.
     */
    private Integer useQuantity;
    private Integer status;
    /**
     * The numeric key is an Integer, separate from the String freeId. The two are set and read
     * independently.
     */
    private Integer id;
    private String cardId;
    private String productId;
    private String useOrderMainNo;
    private String productName;
    /**
     * Date is mutable, and getCreateTime returns the stored instance itself, so changing the
     * returned object changes this entity. The same holds for useTime.
     */
    private Date createTime;
    private Integer freeMethod;
    /**
     * orderMainNo and useOrderMainNo are distinct fields, and setting one leaves the other
     * untouched.
     */
    private String orderMainNo;
    private Integer productType;
    private String creater;
    private String prepayFreeId;
    private Date useTime;

    public Integer getCardBatchId() {
        return cardBatchId;
    }

    public void setCardBatchId(Integer cardBatchId) {
        this.cardBatchId = cardBatchId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public String getFreeId() {
        return freeId;
    }

    public void setFreeId(String freeId) {
        this.freeId = freeId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Integer getUseQuantity() {
        return useQuantity;
    }

    public void setUseQuantity(Integer useQuantity) {
        this.useQuantity = useQuantity;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getUseOrderMainNo() {
        return useOrderMainNo;
    }

    public void setUseOrderMainNo(String useOrderMainNo) {
        this.useOrderMainNo = useOrderMainNo;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getFreeMethod() {
        return freeMethod;
    }

    public void setFreeMethod(Integer freeMethod) {
        this.freeMethod = freeMethod;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getPrepayFreeId() {
        return prepayFreeId;
    }

    public void setPrepayFreeId(String prepayFreeId) {
        this.prepayFreeId = prepayFreeId;
    }

    public Date getUseTime() {
        return useTime;
    }

    public void setUseTime(Date useTime) {
        this.useTime = useTime;
    }
}
