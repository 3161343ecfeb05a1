/*
 * Mutable serializable bean for one product line of an order: the main order and sub-order it
 * belongs to, the product id and name, a group id and type, the quantity and the unit price. It
 * holds values only; nothing here computes a line total from quantity and unit price, and no field
 * is checked for null or range.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Mall order product do.
 */
public class MallOrderProductDo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orderMainNo;
    /**
     * Quantity is a boxed Integer, so it may be null; unboxing a null into int arithmetic throws
     * NullPointerException.
     */
    private Integer quantity;
    private String productId;
    private String productName;
    private String groupId;
    private Integer groupType;
    private String orderNo;
    /**
     * Unit price is a BigDecimal to keep exact money digits, and it is set independently of
     * quantity.
     */
    private BigDecimal unitPrice;

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

}
