/*
 * Pairs a distributorItemId and a groupId with an isDistribution flag and a percentage, plus its
 * own id. It is a plain holder with no logic.
 */
package cc.mirifen.mall.entity.distribution;

import java.io.Serializable;
import java.math.BigDecimal;

public class DistributorItemDetailEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * BigDecimal with no scale fixed here. DistributionOrderItemEntity also has a percentage
     * field, and nothing in either class copies one into the other.
     */
    private BigDecimal percentage;
    private Integer id;
    /**
     * Integer rather than boolean, so null is possible besides whatever codes callers use.
     */
    private Integer isDistribution;
    private Integer distributorItemId;
    private Integer groupId;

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

    public Integer getIsDistribution() {
        return isDistribution;
    }

    public void setIsDistribution(Integer isDistribution) {
        this.isDistribution = isDistribution;
    }

    public Integer getDistributorItemId() {
        return distributorItemId;
    }

    public void setDistributorItemId(Integer distributorItemId) {
        this.distributorItemId = distributorItemId;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }
}
