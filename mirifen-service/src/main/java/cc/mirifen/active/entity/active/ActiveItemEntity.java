/*
 * Serializable record of one item in an activity, identified by an item id and a bind code, with
 * an item type, a status, an original price, a sale price and a price-list string.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 活动商品
 */
public class ActiveItemEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String itemId;
    private String bindCode;
    private Integer itemType;
    /**
     * Both prices are BigDecimal and may be null; nothing here checks that salePrice is at most
     * originPrice or that either is non-negative.
     */
    private BigDecimal originPrice;
    /**
     * priceList is held as a raw String; this class neither parses nor validates its contents.
     */
    private String priceList;
    private BigDecimal salePrice;
    private Integer status;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public Integer getItemType() {
        return itemType;
    }

    public void setItemType(Integer itemType) {
        this.itemType = itemType;
    }

    public BigDecimal getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(BigDecimal originPrice) {
        this.originPrice = originPrice;
    }

    public String getPriceList() {
        return priceList;
    }

    public void setPriceList(String priceList) {
        this.priceList = priceList;
    }

    public BigDecimal getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(BigDecimal salePrice) {
        this.salePrice = salePrice;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
