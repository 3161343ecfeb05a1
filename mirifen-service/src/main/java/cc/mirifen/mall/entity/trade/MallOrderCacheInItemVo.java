package cc.mirifen.mall.entity.trade;

import java.io.Serializable;

/**
 * One requested item of an order cache input (type, id, quantity); subclasses read the fields directly.
 */
public class MallOrderCacheInItemVo implements Serializable {

    private static final long serialVersionUID = 1L;

    protected Integer itemType;
    protected String itemId;
    protected Integer quantity;

    public Integer getItemType() {
        return itemType;
    }

    public void setItemType(Integer itemType) {
        this.itemType = itemType;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

}
