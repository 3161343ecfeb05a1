/*
 * Carries one ranking entry as a serializable bean: fact value, rate and value amounts, a paper
 * id, an Integer isEditRemark, and row and valueRow held as BigDecimal. Every accessor only passes
 * a reference in or out.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class KpiRankingVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private BigDecimal factValue;
    private BigDecimal rate;
    private BigDecimal value;
    private String paperId;
    /**
     * isEditRemark may be null; reading it into an int unboxes it and throws if it was never set.
     */
    private Integer isEditRemark;
    /**
     * row and valueRow are typed BigDecimal rather than an integer type, so any numeric result
     * assigned to them is kept as is, fractional or not.
     */
    private BigDecimal row;
    private BigDecimal valueRow;

    public BigDecimal getFactValue() {
        return factValue;
    }

    public void setFactValue(BigDecimal factValue) {
        this.factValue = factValue;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public Integer getIsEditRemark() {
        return isEditRemark;
    }

    public void setIsEditRemark(Integer isEditRemark) {
        this.isEditRemark = isEditRemark;
    }

    public BigDecimal getRow() {
        return row;
    }

    public void setRow(BigDecimal row) {
        this.row = row;
    }

    public BigDecimal getValueRow() {
        return valueRow;
    }

    public void setValueRow(BigDecimal valueRow) {
        this.valueRow = valueRow;
    }
}
