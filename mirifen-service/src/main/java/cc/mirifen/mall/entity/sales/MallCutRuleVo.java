/*
 * Serializable view with display text for a cut rule: an activity name, a creator username and a
 * rule type name.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;

/**
 * Mall cut rule vo.
 */
public class MallCutRuleVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Unlike MallCutRuleEntity, which holds a creator user id and a numeric rule type, this class
     * holds only text fields, with no id or code.
     */
    private String activeName;
    private String createUsername;
    private String ruleTypeName;

    public String getActiveName() {
        return activeName;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public String getCreateUsername() {
        return createUsername;
    }

    public void setCreateUsername(String createUsername) {
        this.createUsername = createUsername;
    }

    public String getRuleTypeName() {
        return ruleTypeName;
    }

    public void setRuleTypeName(String ruleTypeName) {
        this.ruleTypeName = ruleTypeName;
    }

}
