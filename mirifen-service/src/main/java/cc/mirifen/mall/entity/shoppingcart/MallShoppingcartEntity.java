/*
 * Serializable row for one shopping cart entry, holding a shopping id, the customer, the product
 * and quantity, a checked value, and sales and promotion ids with their types. It also holds group
 * and activity fields, channel and platform group ids, a transport type, and create and update
 * times. All twenty fields use plain accessors that store and return values as given, with no
 * defaults, validation or derived values.
 */
package cc.mirifen.mall.entity.shoppingcart;

import java.io.Serializable;
import java.util.Date;

/**
 * Mall shoppingcart entity.
 */
public class MallShoppingcartEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Quantity is a boxed Integer with no range check, so zero, negative or null values are stored
     * as given, and unboxing a null throws a NullPointerException.
     */
    private Integer quantity;
    private String salesId;
    private Integer groupType;
    /**
     * Checked is kept as an Integer, not a boolean, so any code value can be stored and null means
     * unset.
     */
    private Integer checked;
    private String productId;
    /**
     * speedUp and shoppingType are Strings while the other type fields are Integers, so compare
     * them with equals, not ==.
     */
    private String speedUp;
    private Integer shoppingId;
    /**
     * Id types are mixed: shoppingId and channelId are Integers, while customerId, groupId,
     * productId, salesId and promotionId are Strings.
     */
    private String customerId;
    private String groupId;
    private Integer transportType;
    private String shoppingType;
    /**
     * uniqueId is a plain String; nothing in this class generates it or makes sure it is unique.
     */
    private String uniqueId;
    /**
     * Both timestamps are mutable Date objects kept by reference. Neither is set automatically, so
     * updateTime changes only when a caller sets it.
     */
    private Date createTime;
    private String activeName;
    private String activeNo;
    private Integer channelId;
    private Integer platformGroupId;
    private String promotionId;
    private Integer salesType;
    private Date updateTime;

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getSalesId() {
        return salesId;
    }

    public void setSalesId(String salesId) {
        this.salesId = salesId;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    public Integer getChecked() {
        return checked;
    }

    public void setChecked(Integer checked) {
        this.checked = checked;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSpeedUp() {
        return speedUp;
    }

    public void setSpeedUp(String speedUp) {
        this.speedUp = speedUp;
    }

    public Integer getShoppingId() {
        return shoppingId;
    }

    public void setShoppingId(Integer shoppingId) {
        this.shoppingId = shoppingId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Integer getTransportType() {
        return transportType;
    }

    public void setTransportType(Integer transportType) {
        this.transportType = transportType;
    }

    public String getShoppingType() {
        return shoppingType;
    }

    public void setShoppingType(String shoppingType) {
        this.shoppingType = shoppingType;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getActiveName() {
        return activeName;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public Integer getChannelId() {
        return channelId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public Integer getSalesType() {
        return salesType;
    }

    public void setSalesType(Integer salesType) {
        this.salesType = salesType;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

}
