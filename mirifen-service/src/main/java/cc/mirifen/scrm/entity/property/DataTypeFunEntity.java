/*
 * Serializable description of one function for a data type. It holds a field, a numeric id, a
 * display name, a sort position and a data type string.
 */
package cc.mirifen.scrm.entity.property;

import java.io.Serializable;

public class DataTypeFunEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String funField;
    private Integer funId;
    private String funName;
    /**
     * This is a boxed Integer, so sorting a list by it needs a rule for null. Unboxing a null sort
     * value in a comparator throws NullPointerException.
     */
    private Integer sort;
    private String dataType;

    public String getFunField() {
        return funField;
    }

    public void setFunField(String funField) {
        this.funField = funField;
    }

    public Integer getFunId() {
        return funId;
    }

    public void setFunId(Integer funId) {
        this.funId = funId;
    }

    public String getFunName() {
        return funName;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }
}
