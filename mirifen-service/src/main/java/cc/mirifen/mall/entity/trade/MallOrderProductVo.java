/*
 * Serializable view bean for one order product: item id, name, title, picture address, a proDw
 * text, two product type ids, quantity and several prices, namely fact, unit and total prices and
 * card variants of the fact and total price. It can also hold a nested list of
 * MallOrderGroupProductVo entries. All values are stored and returned as set; no price is computed
 * from another here.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Mall order product vo.
 */
public class MallOrderProductVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String itemId;
    private String picUrl;
    private String proDw;
    /**
     * factPrice, unitPrice and totalPrice are independent fields; with unitPrice 9.90 and quantity
     * 2 the total reads 19.80 only if whoever fills the bean sets it so.
     */
    private BigDecimal factPrice;
    private String itemName;
    private String orderProductId;
    /**
     * productType and proTypeId are two separate Integer fields; setting one does not change the
     * other.
     */
    private Integer productType;
    private Integer quantity;
    private BigDecimal totalPrice;
    private BigDecimal unitPrice;
    private String proTitle;
    private Integer proTypeId;
    /**
     * cardFactPrice and cardTotalPrice sit beside factPrice and totalPrice and are not derived
     * from them.
     */
    private BigDecimal cardFactPrice;
    private BigDecimal cardTotalPrice;
    /**
     * The list is held by reference: the setter keeps the caller's list and the getter returns
     * that same list, so later changes through either side show in this bean. It stays null unless
     * set, and serializing the bean needs the list and each element to be serializable.
     */
    private List<MallOrderGroupProductVo> orderGroupProductVos;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getProDw() {
        return proDw;
    }

    public void setProDw(String proDw) {
        this.proDw = proDw;
    }

    public BigDecimal getFactPrice() {
        return factPrice;
    }

    public void setFactPrice(BigDecimal factPrice) {
        this.factPrice = factPrice;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getOrderProductId() {
        return orderProductId;
    }

    public void setOrderProductId(String orderProductId) {
        this.orderProductId = orderProductId;
    }

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getProTitle() {
        return proTitle;
    }

    public void setProTitle(String proTitle) {
        this.proTitle = proTitle;
    }

    public Integer getProTypeId() {
        return proTypeId;
    }

    public void setProTypeId(Integer proTypeId) {
        this.proTypeId = proTypeId;
    }

    public BigDecimal getCardFactPrice() {
        return cardFactPrice;
    }

    public void setCardFactPrice(BigDecimal cardFactPrice) {
        this.cardFactPrice = cardFactPrice;
    }

    public BigDecimal getCardTotalPrice() {
        return cardTotalPrice;
    }

    public void setCardTotalPrice(BigDecimal cardTotalPrice) {
        this.cardTotalPrice = cardTotalPrice;
    }

    public List<MallOrderGroupProductVo> getOrderGroupProductVos() {
        return orderGroupProductVos;
    }

    public void setOrderGroupProductVos(List<MallOrderGroupProductVo> orderGroupProductVos) {
        this.orderGroupProductVos = orderGroupProductVos;
    }

}
