/*
 * Serializable rule row with a start and end count, a discount, a bind code and a rule type, with
 * no logic of its own.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;

/**
 * Cut rule entity.
 */
public class CutRuleEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Nothing here checks that start is at most end, and either may be null.
     */
    private Integer start;
    /**
     * A Float cannot hold most decimal fractions exactly; 0.1, for example, is stored as a nearby
     * binary value.
     */
    private Float discount;
    private Integer end;
    private String bindCode;
    private Integer ruleType;

    public Integer getStart() {
        return start;
    }

    public void setStart(Integer start) {
        this.start = start;
    }

    public Float getDiscount() {
        return discount;
    }

    public void setDiscount(Float discount) {
        this.discount = discount;
    }

    public Integer getEnd() {
        return end;
    }

    public void setEnd(Integer end) {
        this.end = end;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public Integer getRuleType() {
        return ruleType;
    }

    public void setRuleType(Integer ruleType) {
        this.ruleType = ruleType;
    }

}
