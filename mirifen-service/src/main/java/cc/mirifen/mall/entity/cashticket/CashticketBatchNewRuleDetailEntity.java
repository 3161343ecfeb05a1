/*
 * Serializable bean that links one rule, by its Long ruleId, to one detail whose id is kept as a
 * String. Each accessor reads or writes its field directly, with no checks.
 */
package cc.mirifen.mall.entity.cashticket;

import java.io.Serializable;

/**
 * 代金券使用规则明细
 */
public class CashticketBatchNewRuleDetailEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long ruleId;
    private String detailId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRuleId() {
        return ruleId;
    }

    public void setRuleId(Long ruleId) {
        this.ruleId = ruleId;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }
}
