/*
 * Serializable bean for one variable in material text: the whole placeholder, its type and its
 * name. The accessors only read or write fields.
 */
package cc.mirifen.scrm.service.variable;

import java.io.Serializable;

/**
 * 素材文本中的变量：占位符 ${type.value}，变量类型与变量名
 */
public class Variable implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * For a placeholder ${a.b}, the class comment's form puts a in variableType and b in
     * variableValue. Nothing here parses or checks that the three fields agree.
     */
    private String variable;
    private String variableType;
    private String variableValue;

    public String getVariable() {
        return variable;
    }

    public void setVariable(String variable) {
        this.variable = variable;
    }

    public String getVariableType() {
        return variableType;
    }

    public void setVariableType(String variableType) {
        this.variableType = variableType;
    }

    public String getVariableValue() {
        return variableValue;
    }

    public void setVariableValue(String variableValue) {
        this.variableValue = variableValue;
    }
}
