/*
 * Plain bean carrying one suit detail line's material identifiers, class name and cost. The
 * getters and setters store and return values unchanged, with no validation, so every field stays
 * null until it is set.
 */
package cc.mirifen.apiinvoke.oms;

import java.math.BigDecimal;

public class SuitDetailBO {
    private String matCode;
    private String matClassId;
    private String matClassName;
    private String iservice;
    /**
     * BigDecimal keeps cost amounts exact, with no binary rounding, and a caller doing arithmetic
     * on it must handle null when the cost was never set.
     */
    private BigDecimal costAmount;

    public BigDecimal getCostAmount() {
        return costAmount;
    }

    public void setCostAmount(BigDecimal costAmount) {
        this.costAmount = costAmount;
    }

    public String getIservice() {
        return iservice;
    }

    public void setIservice(String iservice) {
        this.iservice = iservice;
    }

    public String getMatCode() {
        return matCode;
    }

    public void setMatCode(String matCode) {
        this.matCode = matCode;
    }

    public String getMatClassId() {
        return matClassId;
    }

    public void setMatClassId(String matClassId) {
        this.matClassId = matClassId;
    }

    public String getMatClassName() {
        return matClassName;
    }

    public void setMatClassName(String matClassName) {
        this.matClassName = matClassName;
    }
}
