/*
 * Serializable rule node holding a relation string, a rule type string and a list of RuleItem
 * entries. All start null.
 */
package cc.mirifen.scrm.entity.scene;

import java.io.Serializable;
import java.util.List;

public class UserGroupRule implements Serializable {
    private static final long serialVersionUID = 1L;

    private String relation;
    /**
     * Plain String. UserGroupRuleTypeEnum's names are event_rule, property_rule and having_rule,
     * and nothing here checks this value against them.
     */
    private String ruleType;
    /**
     * Stores the caller's list reference, not a copy.
     */
    private List<RuleItem> ruleList;

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getRuleType() {
        return ruleType;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    public List<RuleItem> getRuleList() {
        return ruleList;
    }

    public void setRuleList(List<RuleItem> ruleList) {
        this.ruleList = ruleList;
    }
}
