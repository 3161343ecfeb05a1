/*
 * Serializable holder for one chosen free item: its kind, the ids of its free-gift records, its
 * product id and its quantity, with plain accessors only.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;

public class MallSelectFreeVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive defaulting to 0, so an item whose type is never set reads as a product or
     * coupon.
     */
    protected int itemType;//0:产品或礼券,1:加赠产品，3全赠不可删除
    /**
     * Protected, like itemType and quantity, so subclasses and classes in the same package can
     * reach it directly without the accessors.
     */
    protected Integer customerFreeId;
    private String itemId;//只要是产品就有
    /**
     * Starts at 0 and cannot be null; nothing here checks that it is positive.
     */
    protected int quantity;
    private String freeId;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getFreeId() {
        return freeId;
    }

    public void setFreeId(String freeId) {
        this.freeId = freeId;
    }

    public Integer getCustomerFreeId() {
        return customerFreeId;
    }

    public void setCustomerFreeId(Integer customerFreeId) {
        this.customerFreeId = customerFreeId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public String toString() {
        // Prints null fields as the text null and quotes itemId and freeId.
        return "MallSelectFreeVO{" +
                "itemType=" + itemType +
                ", customerFreeId=" + customerFreeId +
                ", itemId='" + itemId + '\'' +
                ", quantity=" + quantity +
                ", freeId='" + freeId + '\'' +
                '}';
    }
}
