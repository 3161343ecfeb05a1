/*
 * Display text for a rule group: a conditionTypeName string and a tagName string, with no ids or
 * numeric codes.
 */
package cc.mirifen.qiyeweixin.entity.tag;

import java.io.Serializable;

public class TagRuleGroupVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String conditionTypeName;
    private String tagName;

    public String getConditionTypeName() {
        return conditionTypeName;
    }

    public void setConditionTypeName(String conditionTypeName) {
        this.conditionTypeName = conditionTypeName;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
