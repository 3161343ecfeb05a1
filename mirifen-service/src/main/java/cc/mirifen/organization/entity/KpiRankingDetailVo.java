/*
 * Carries one detail line of a KPI ranking as a serializable bean: four BigDecimal amounts (fact
 * value, rate, value, standard), an Integer quarter, a remark and a user name. The accessors only
 * store and return fields, with no rounding or validation.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class KpiRankingDetailVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Amounts keep whatever scale the caller supplies; nothing here rounds or rescales rate, value
     * or standard before returning them.
     */
    private BigDecimal factValue;
    private BigDecimal rate;
    private BigDecimal value;
    /**
     * quarter is a nullable Integer with no range check, so values outside one to four are
     * accepted as given.
     */
    private Integer quarter;
    private String remark;
    private BigDecimal standard;
    private String userName;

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

    public Integer getQuarter() {
        return quarter;
    }

    public void setQuarter(Integer quarter) {
        this.quarter = quarter;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public BigDecimal getStandard() {
        return standard;
    }

    public void setStandard(BigDecimal standard) {
        this.standard = standard;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
