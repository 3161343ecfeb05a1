/*
 * Serializable description of one operation for a data type: its field, its display name and the
 * data type string, all held as text.
 */
package cc.mirifen.scrm.entity.property;

import java.io.Serializable;

public class OperateTypeEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String operateField;
    /**
     * dataType is a String like DataTypeFunEntity.dataType, so operations and functions can be
     * matched with equals on this value.
     */
    private String dataType;
    private String operateName;

    public String getOperateField() {
        return operateField;
    }

    public void setOperateField(String operateField) {
        this.operateField = operateField;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getOperateName() {
        return operateName;
    }

    public void setOperateName(String operateName) {
        this.operateName = operateName;
    }
}
