/*
 * Serializable carrier for a base error message, a starting amount and count, amount and count
 * differences, a difference rule code and a sale times value. Nothing here computes the
 * differences; whoever fills the object sets each field.
 */
package cc.mirifen.mall.entity.shoppingcart;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Mall shopping rule vo.
 */
public class MallShoppingRuleVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String baseError;
    /**
     * Amounts are BigDecimal so decimal values stay exact. Since equals also compares scale, use
     * compareTo when checking two amounts for equality.
     */
    private BigDecimal beginAmount;
    private Integer beginCount;
    private BigDecimal diffAmount;
    /**
     * Count fields are boxed Integers and read as null, not zero, until set.
     */
    private Integer diffCount;
    private Integer diffRule;
    private Integer saleTimes;

    public String getBaseError() {
        return baseError;
    }

    public void setBaseError(String baseError) {
        this.baseError = baseError;
    }

    public BigDecimal getBeginAmount() {
        return beginAmount;
    }

    public void setBeginAmount(BigDecimal beginAmount) {
        this.beginAmount = beginAmount;
    }

    public Integer getBeginCount() {
        return beginCount;
    }

    public void setBeginCount(Integer beginCount) {
        this.beginCount = beginCount;
    }

    public BigDecimal getDiffAmount() {
        return diffAmount;
    }

    public void setDiffAmount(BigDecimal diffAmount) {
        this.diffAmount = diffAmount;
    }

    public Integer getDiffCount() {
        return diffCount;
    }

    public void setDiffCount(Integer diffCount) {
        this.diffCount = diffCount;
    }

    public Integer getDiffRule() {
        return diffRule;
    }

    public void setDiffRule(Integer diffRule) {
        this.diffRule = diffRule;
    }

    public Integer getSaleTimes() {
        return saleTimes;
    }

    public void setSaleTimes(Integer saleTimes) {
        this.saleTimes = saleTimes;
    }

}
