/*
 * Holds one KPI row as a serializable bean. It has text for the KPI and the leader KPI, three
 * formula strings, and BigDecimal amounts for values, weights, rates and reward. It also has
 * Integer year, month, period and flag fields, and five timestamps. No method computes or checks
 * anything: each getter returns exactly what its setter stored. Any consistency between a flag and
 * its time, or between a rate and the amounts, is left to the code that fills the object.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class KpiEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Text of the KPI itself; leaderKpi is a separate field, so writing one never updates the
     * other.
     */
    private String kpi;
    private String paperId;
    /**
     * All amounts use BigDecimal, so compare them with compareTo. equals also compares scale,
     * which makes 1.0 and 1.00 unequal.
     */
    private BigDecimal factValue;
    /**
     * Formula strings are stored as given; nothing in this class parses or evaluates formula,
     * factFormula or leaderFormula.
     */
    private String formula;
    private String userId;
    /**
     * month, year, periodId and the other Integer fields are wrappers that stay null until set.
     * Unboxing a null one into an int throws NullPointerException.
     */
    private Integer month;
    private Integer questionClassId;
    private BigDecimal leaderValue;
    private Integer periodId;
    private String id;
    private Integer kpiType;
    private Integer monthKpi;
    /**
     * Each confirm-style flag has its own Date field: confirm with confirmTime, factConfirm with
     * factConfirmTime, and the two leader pairs likewise. The setters are independent, so setting
     * a flag leaves its time unchanged.
     */
    private Integer confirm;
    private Integer leaderConfirm;
    /**
     * weight and leaderWeight are separate amounts with no shared default and no check on their
     * sum.
     */
    private BigDecimal weight;
    private Date createTime;
    private Integer factConfirm;
    private Integer leaderFactConfirm;
    /**
     * complateRate keeps this spelling, and its getter and setter carry the same name. Renaming it
     * changes the bean property name that reflection-based tools read.
     */
    private BigDecimal complateRate;
    private BigDecimal leaderWeight;
    /**
     * value sits beside factValue and leaderValue as a third amount; the class derives none of the
     * three from another.
     */
    private BigDecimal value;
    /**
     * rewardRate and reward are stored side by side but not linked: setting the rate does not
     * recompute reward.
     */
    private BigDecimal rewardRate;
    private String factFormula;
    private String remark;
    private BigDecimal reward;
    private Date confirmTime;
    private Date factConfirmTime;
    /**
     * isEdit is an Integer, not a boolean, so it can hold null as well as any number.
     */
    private Integer isEdit;
    private Date leaderConfirmTime;
    private Date leaderFactConfirmTime;
    private String leaderFormula;
    private String leaderKpi;
    private Integer year;

    public String getKpi() {
        return kpi;
    }

    public void setKpi(String kpi) {
        this.kpi = kpi;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public BigDecimal getFactValue() {
        return factValue;
    }

    public void setFactValue(BigDecimal factValue) {
        this.factValue = factValue;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public Integer getQuestionClassId() {
        return questionClassId;
    }

    public void setQuestionClassId(Integer questionClassId) {
        this.questionClassId = questionClassId;
    }

    public BigDecimal getLeaderValue() {
        return leaderValue;
    }

    public void setLeaderValue(BigDecimal leaderValue) {
        this.leaderValue = leaderValue;
    }

    public Integer getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Integer periodId) {
        this.periodId = periodId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getKpiType() {
        return kpiType;
    }

    public void setKpiType(Integer kpiType) {
        this.kpiType = kpiType;
    }

    public Integer getMonthKpi() {
        return monthKpi;
    }

    public void setMonthKpi(Integer monthKpi) {
        this.monthKpi = monthKpi;
    }

    public Integer getConfirm() {
        return confirm;
    }

    public void setConfirm(Integer confirm) {
        this.confirm = confirm;
    }

    public Integer getLeaderConfirm() {
        return leaderConfirm;
    }

    public void setLeaderConfirm(Integer leaderConfirm) {
        this.leaderConfirm = leaderConfirm;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    /**
     * The Date returned here is the stored object itself, not a copy. A caller that changes it
     * also changes this entity, and the same holds for every Date getter in this class.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getFactConfirm() {
        return factConfirm;
    }

    public void setFactConfirm(Integer factConfirm) {
        this.factConfirm = factConfirm;
    }

    public Integer getLeaderFactConfirm() {
        return leaderFactConfirm;
    }

    public void setLeaderFactConfirm(Integer leaderFactConfirm) {
        this.leaderFactConfirm = leaderFactConfirm;
    }

    public BigDecimal getComplateRate() {
        return complateRate;
    }

    public void setComplateRate(BigDecimal complateRate) {
        this.complateRate = complateRate;
    }

    public BigDecimal getLeaderWeight() {
        return leaderWeight;
    }

    public void setLeaderWeight(BigDecimal leaderWeight) {
        this.leaderWeight = leaderWeight;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public BigDecimal getRewardRate() {
        return rewardRate;
    }

    public void setRewardRate(BigDecimal rewardRate) {
        this.rewardRate = rewardRate;
    }

    public String getFactFormula() {
        return factFormula;
    }

    public void setFactFormula(String factFormula) {
        this.factFormula = factFormula;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public BigDecimal getReward() {
        return reward;
    }

    public void setReward(BigDecimal reward) {
        this.reward = reward;
    }

    public Date getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(Date confirmTime) {
        this.confirmTime = confirmTime;
    }

    public Date getFactConfirmTime() {
        return factConfirmTime;
    }

    public void setFactConfirmTime(Date factConfirmTime) {
        this.factConfirmTime = factConfirmTime;
    }

    public Integer getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(Integer isEdit) {
        this.isEdit = isEdit;
    }

    public Date getLeaderConfirmTime() {
        return leaderConfirmTime;
    }

    public void setLeaderConfirmTime(Date leaderConfirmTime) {
        this.leaderConfirmTime = leaderConfirmTime;
    }

    public Date getLeaderFactConfirmTime() {
        return leaderFactConfirmTime;
    }

    public void setLeaderFactConfirmTime(Date leaderFactConfirmTime) {
        this.leaderFactConfirmTime = leaderFactConfirmTime;
    }

    public String getLeaderFormula() {
        return leaderFormula;
    }

    public void setLeaderFormula(String leaderFormula) {
        this.leaderFormula = leaderFormula;
    }

    public String getLeaderKpi() {
        return leaderKpi;
    }

    public void setLeaderKpi(String leaderKpi) {
        this.leaderKpi = leaderKpi;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }
}
