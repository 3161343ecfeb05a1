/*
 * Serializable carrier of three values, a string id, an integer type and an integer quantity, with
 * plain getters and setters.
 */
package cc.mirifen.mall.entity.prepay;

import java.io.Serializable;

/**
 * Prepay card detail product item vo.
 */
public class PrepayCardDetailProductItemVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String itemId;
    private Integer itemType;
    /**
     * quantity is a boxed Integer with no range check, so null, zero or negative values are stored
     * as given.
     */
    private Integer quantity;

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

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

}
