/*
 * Serializable holder for one item's data: ids, type, names, a price list string, a purchase
 * limit, original and actual prices, a sale count and a map of picture lists. It has plain getters
 * and setters and a toString that prints every field.
 */
package cc.mirifen.active.entity.groupon;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class MallGroupItemVo implements Serializable{


    /**
     * Fixed serialization id. Keep it unchanged so that instances serialized earlier still
     * deserialize after a recompile. Change it on purpose only when a field change makes old data
     * incompatible.
     */
    private static final long serialVersionUID = 1607024355L;

    private String itemId;
    private Integer itemType;
    private String itemName;
    private String otherName;
    /**
     * Kept as raw text; this class never parses it or checks it against originPrice or factPrice.
     */
    private String priceList;
    private Integer limitCount;
    private BigDecimal originPrice;
    private BigDecimal factPrice;
    private Integer saleCount;
    /**
     * The setter stores the caller's map reference and the getter returns that same reference, so
     * changes made elsewhere to the map or its lists show up in this object.
     */
    private Map<String, List<String>>  itemPicMap ;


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

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public String getPriceList() {
        return priceList;
    }

    public void setPriceList(String priceList) {
        this.priceList = priceList;
    }

    public Integer getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(Integer limitCount) {
        this.limitCount = limitCount;
    }

    public BigDecimal getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(BigDecimal originPrice) {
        this.originPrice = originPrice;
    }

    public BigDecimal getFactPrice() {
        return factPrice;
    }

    public void setFactPrice(BigDecimal factPrice) {
        this.factPrice = factPrice;
    }

    public Map<String, List<String>> getItemPicMap() {
        return itemPicMap;
    }

    public void setItemPicMap(Map<String, List<String>> itemPicMap) {
        this.itemPicMap = itemPicMap;
    }

    public Integer getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(Integer saleCount) {
        this.saleCount = saleCount;
    }

    /**
     * String fields are wrapped in single quotes, null fields print as null, and itemPicMap prints
     * through its own toString.
     */
    @Override
    public String toString() {
        return "MallGroupItemVo{" +
                "itemId='" + itemId + '\'' +
                ", itemType=" + itemType +
                ", itemName='" + itemName + '\'' +
                ", otherName='" + otherName + '\'' +
                ", priceList='" + priceList + '\'' +
                ", limitCount=" + limitCount +
                ", originPrice=" + originPrice +
                ", factPrice=" + factPrice +
                ", saleCount=" + saleCount +
                ", itemPicMap=" + itemPicMap +
                '}';
    }
}
