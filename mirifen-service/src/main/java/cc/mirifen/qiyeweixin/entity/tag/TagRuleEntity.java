/*
 * One tag rule row. It belongs to a rule group through ruleGroupId and to a corpId, and it holds a
 * rule name and a String ruleValue with its ruleValueType. Its ruleType, operateType and
 * conditionType codes are numeric. TagRuleService.getList converts those three codes into names
 * through TagRuleTypeEnum, OperateTypeEnum and ConditionTypeEnum, and resolves ruleGroupId to a
 * group name.
 */
package cc.mirifen.qiyeweixin.entity.tag;

import java.io.Serializable;
import java.util.Date;

public class TagRuleEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A numeric code. TagRuleService leaves its name unset when this code is null, instead of
     * looking it up.
     */
    private Integer operateType;
    private String ruleValue;
    private Integer ruleType;
    private String ruleName;
    private Integer id;
    /**
     * TagRuleService passes this to TagRuleGroupMapper.selectByPrimaryKey, so it must hold a
     * TagRuleGroupEntity id. getTagRuleEntityList also filters on this field alone.
     */
    private Integer ruleGroupId;
    private Integer corpId;
    private Integer conditionType;
    /**
     * Kept apart from ruleValue because the value is stored as a String whatever its kind.
     */
    private Integer ruleValueType;
    private Date createTime;

    public Integer getOperateType() {
        return operateType;
    }

    public void setOperateType(Integer operateType) {
        this.operateType = operateType;
    }

    public String getRuleValue() {
        return ruleValue;
    }

    public void setRuleValue(String ruleValue) {
        this.ruleValue = ruleValue;
    }

    public Integer getRuleType() {
        return ruleType;
    }

    public void setRuleType(Integer ruleType) {
        this.ruleType = ruleType;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getRuleGroupId() {
        return ruleGroupId;
    }

    public void setRuleGroupId(Integer ruleGroupId) {
        this.ruleGroupId = ruleGroupId;
    }

    public Integer getCorpId() {
        return corpId;
    }

    public void setCorpId(Integer corpId) {
        this.corpId = corpId;
    }

    public Integer getConditionType() {
        return conditionType;
    }

    public void setConditionType(Integer conditionType) {
        this.conditionType = conditionType;
    }

    public Integer getRuleValueType() {
        return ruleValueType;
    }

    public void setRuleValueType(Integer ruleValueType) {
        this.ruleValueType = ruleValueType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
