package cc.mirifen.qiyeweixin.entity.tag;

import java.io.Serializable;

public class TagRuleEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer operateType;
    private String ruleValue;
    private Integer ruleType;
    private String ruleName;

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
}
