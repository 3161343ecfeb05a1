/*
 * Serializable record of one line within a gift: its own id, a gift id, a product id, name and
 * type, a group id, a promotion detail id, an amount, a quantity, a status and the time it was
 * used. All values are stored as given through plain accessors, with no derived fields.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 礼品明细
 */
public class GiftDetailEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String giftDetailId;
    private String giftId;
    /**
     * amount is a BigDecimal and quantity an Integer, set separately; nothing here relates amount
     * to quantity or checks either one for sign or null.
     */
    private BigDecimal amount;
    private String groupId;
    private String productId;
    private String productName;
    private Integer productType;
    private String promotionDetailId;
    private Integer quantity;
    /**
     * status and usedTime change independently; setting one does not update the other.
     */
    private Integer status;
    /**
     * usedTime is stored and returned as the same mutable Date reference, so outside changes to
     * that Date show up here.
     */
    private Date usedTime;

    public String getGiftDetailId() {
        return giftDetailId;
    }

    public void setGiftDetailId(String giftDetailId) {
        this.giftDetailId = giftDetailId;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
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

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public String getPromotionDetailId() {
        return promotionDetailId;
    }

    public void setPromotionDetailId(String promotionDetailId) {
        this.promotionDetailId = promotionDetailId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(Date usedTime) {
        this.usedTime = usedTime;
    }
}
