/*
 * Serializable carrier for one rule view: a Long ruleId, two Integer codes ruleType and stats, and
 * detail ids with their names, each held as a single String. Accessors copy nothing and check
 * nothing.
 */
package cc.mirifen.mall.entity.cashticket;

import java.io.Serializable;

public class CashticketBatchNewRuleVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * detailIds and detailIdNames are each a single String; this class does no splitting or
     * joining of them and does not keep the two in step.
     */
    private String detailIds;
    /**
     * Integer wrappers default to null, so an unset ruleType or stats reads back as null rather
     * than zero, and unboxing it throws NullPointerException.
     */
    private Integer ruleType;
    private Integer stats;
    private String detailIdNames;
    private Long ruleId;

    public String getDetailIds() {
        return detailIds;
    }

    public void setDetailIds(String detailIds) {
        this.detailIds = detailIds;
    }

    public Integer getRuleType() {
        return ruleType;
    }

    public void setRuleType(Integer ruleType) {
        this.ruleType = ruleType;
    }

    public Integer getStats() {
        return stats;
    }

    public void setStats(Integer stats) {
        this.stats = stats;
    }

    public String getDetailIdNames() {
        return detailIdNames;
    }

    public void setDetailIdNames(String detailIdNames) {
        this.detailIdNames = detailIdNames;
    }

    public Long getRuleId() {
        return ruleId;
    }

    public void setRuleId(Long ruleId) {
        this.ruleId = ruleId;
    }
}
