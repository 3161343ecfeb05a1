/*
 * Carries a short summary of one order item, with a picture URL, item id, item type, product name
 * and quantity, as a serializable bean of five nullable fields whose plain accessors do no
 * checking.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;

/**
 * Mall order item vo.
 */
public class MallOrderItemVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String smallPicUrl;
    private String itemId;
    /**
     * itemType and quantity are Integer, so code reading them must handle null before unboxing to
     * int.
     */
    private Integer itemType;
    private String productName;
    private Integer quantity;

    public String getSmallPicUrl() {
        return smallPicUrl;
    }

    public void setSmallPicUrl(String smallPicUrl) {
        this.smallPicUrl = smallPicUrl;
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

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

}
