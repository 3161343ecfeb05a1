/*
 * Holds one record of six values as a serializable JavaBean: an id, an item id, three Integer
 * codes and a BigDecimal percentage. Each field has one getter and one setter, and no logic links
 * the fields.
 */
package cc.mirifen.mall.entity.distribution;

import java.io.Serializable;
import java.math.BigDecimal;

public class DistributorItemEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String itemId;
    private Integer percentageType;
    private Integer isDistribution;
    /**
     * BigDecimal equals also compares scale, so 5.0 and 5.00 are not equal. Compare values with
     * compareTo, which returns 0 for that pair.
     */
    private BigDecimal percentage;
    private Integer id;
    private Integer itemType;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public Integer getPercentageType() {
        return percentageType;
    }

    public void setPercentageType(Integer percentageType) {
        this.percentageType = percentageType;
    }

    public Integer getIsDistribution() {
        return isDistribution;
    }

    public void setIsDistribution(Integer isDistribution) {
        this.isDistribution = isDistribution;
    }

    public BigDecimal getPercentage() {
        return percentage;
    }

    public void setPercentage(BigDecimal percentage) {
        this.percentage = percentage;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getItemType() {
        return itemType;
    }

    public void setItemType(Integer itemType) {
        this.itemType = itemType;
    }
}
