/*
 * Carries search criteria for tag rules: the shared fields inherited from QueryVo plus the rule's
 * own attributes. Each coded attribute (rule type, condition type, value type, operator) has a
 * paired *Name string. Nothing here derives a name from its code, so whoever fills the object sets
 * both. Only the rule name and rule value setters trim their input; every other setter stores
 * exactly what it receives.
 */
package cc.mirifen.qiyeweixin.entity.tag;

import cc.mirifen.active.vo.QueryVo;

import java.io.Serializable;
import java.util.Date;

public class TagRuleQueryVo extends QueryVo implements Serializable {

    /**
     * The Integer fields start as null, so a criterion that was never set can be told apart from
     * an explicit 0.
     */
    private Integer id;

    private String ruleName;

    private Integer ruleGroupId;

    private String ruleGroupName;

    private Integer corpId;

    private Integer ruleType;//标签类型

    private String ruleTypeName;

    private Integer conditionType;

    private String conditionTypeName;

    private Integer ruleValueType;

    private String ruleValueTypeName;

    private String ruleValue;

    /**
     * When this holds an OperateTypeEnum code, OperateTypeEnum.getName(operateType) gives the
     * label for operateTypeName. Unboxing a null into that int parameter throws
     * NullPointerException.
     */
    private Integer operateType;

    private String operateTypeName;

    private Date createTime;

    /**
     * Changing this number makes instances serialized under the old number fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1607024355L;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        // Strips surrounding whitespace, so "  VIP  " is stored as "VIP". Null is stored as null
        // instead of throwing.
        this.ruleName = ruleName == null ? null : ruleName.trim();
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

    public Integer getRuleType() {
        return ruleType;
    }

    public void setRuleType(Integer ruleType) {
        this.ruleType = ruleType;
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

    public String getRuleValue() {
        return ruleValue;
    }

    public void setRuleValue(String ruleValue) {
        // Trims the same way as the rule name. A value made only of spaces becomes an empty
        // string, not null.
        this.ruleValue = ruleValue == null ? null : ruleValue.trim();
    }

    public Integer getOperateType() {
        return operateType;
    }

    public void setOperateType(Integer operateType) {
        this.operateType = operateType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getRuleGroupName() {
        return ruleGroupName;
    }

    public void setRuleGroupName(String ruleGroupName) {
        this.ruleGroupName = ruleGroupName;
    }

    public String getRuleTypeName() {
        return ruleTypeName;
    }

    public void setRuleTypeName(String ruleTypeName) {
        this.ruleTypeName = ruleTypeName;
    }

    public String getConditionTypeName() {
        return conditionTypeName;
    }

    public void setConditionTypeName(String conditionTypeName) {
        this.conditionTypeName = conditionTypeName;
    }

    public String getRuleValueTypeName() {
        return ruleValueTypeName;
    }

    public void setRuleValueTypeName(String ruleValueTypeName) {
        this.ruleValueTypeName = ruleValueTypeName;
    }

    public String getOperateTypeName() {
        return operateTypeName;
    }

    public void setOperateTypeName(String operateTypeName) {
        this.operateTypeName = operateTypeName;
    }
}
