/*
 * Serializable row tying a rule type and a bind code to the id of the user who created it; it only
 * stores values.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;

/**
 * Mall cut rule entity.
 */
public class MallCutRuleEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String createUserid;
    private String bindCode;
    /**
     * Boxed, so it is null until set; the codes it may hold are not defined in this class.
     */
    private Integer ruleType;

    public String getCreateUserid() {
        return createUserid;
    }

    public void setCreateUserid(String createUserid) {
        this.createUserid = createUserid;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public Integer getRuleType() {
        return ruleType;
    }

    public void setRuleType(Integer ruleType) {
        this.ruleType = ruleType;
    }

}
