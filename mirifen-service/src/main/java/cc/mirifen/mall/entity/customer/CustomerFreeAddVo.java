/*
 * Carries the inputs for adding a free item: product and card identifiers, a quantity, a source
 * code, a product type and a display name. Each value is read and written through plain accessors,
 * with no validation or defaults.
 */
package cc.mirifen.mall.entity.customer;

import java.io.Serializable;

public class CustomerFreeAddVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String productId;
    private String cardId;
    /**
     * This field is an Integer while productId and cardId are Strings. Every boxed field here
     * starts as null, so unboxing an unset getter result to int throws NullPointerException.
     */
    private Integer id;
    private Integer productType;
    private Integer quantity;
    private Integer source;
    private String productName;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
