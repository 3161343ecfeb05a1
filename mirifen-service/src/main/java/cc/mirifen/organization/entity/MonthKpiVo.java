/*
 * Holds three BigDecimal amounts, named for last month's value, last month's fact value and next
 * month's value, with no logic of its own.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class MonthKpiVo implements Serializable{
    /**
     * Each field starts at BigDecimal.ZERO, so a fresh instance reports zero rather than null, and
     * add calls on it cannot hit null until a setter stores null.
     */
    private BigDecimal lastMonthValue = BigDecimal.ZERO;
    private BigDecimal lastMonthFactValue =BigDecimal.ZERO;
    private BigDecimal nextMonthValue =BigDecimal.ZERO;

    public BigDecimal getLastMonthValue() {
        return lastMonthValue;
    }

    public void setLastMonthValue(BigDecimal lastMonthValue) {
        this.lastMonthValue = lastMonthValue;
    }

    public BigDecimal getLastMonthFactValue() {
        return lastMonthFactValue;
    }

    public void setLastMonthFactValue(BigDecimal lastMonthFactValue) {
        this.lastMonthFactValue = lastMonthFactValue;
    }

    public BigDecimal getNextMonthValue() {
        return nextMonthValue;
    }

    public void setNextMonthValue(BigDecimal nextMonthValue) {
        this.nextMonthValue = nextMonthValue;
    }
}
