/*
 * Maps one row of a KPI import sheet onto typed fields through column-index annotations, ten
 * columns from 0 to 9 with none skipped. Year and month are Integer and both money columns are
 * BigDecimal, so the library has to convert those cells, while the rest stay text. The class holds
 * only getters and setters and no checks, so range rules such as a valid month are left to whoever
 * consumes the instances.
 */
package cc.mirifen.organization.entity;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.format.DateTimeFormat;
import com.alibaba.excel.metadata.BaseRowModel;

import java.io.Serializable;
import java.math.BigDecimal;

public class KpiImportVo extends BaseRowModel implements Serializable {

    private static final long serialVersionUID = -5222053655071105417L;

    @ExcelProperty(value = "年度", index = 0)
    private Integer year;

    @ExcelProperty(value = "目标归属月", index = 1)
    private Integer month;

    @ExcelProperty(value = "姓名", index = 2)
    @DateTimeFormat("yyyy-MM-dd HH:mm:ss")
    private String name;

    @ExcelProperty(value = "邮箱", index = 3)
    private String email;

    /**
     * The KPI type is kept as the raw cell text. Nothing in this class maps it to any code or
     * enum.
     */
    @ExcelProperty(value = "KPI类型", index = 4)
    private String kpiTypeString;

    @ExcelProperty(value = "目标描述", index = 5)
    private String kpi;

    /**
     * The header marks this amount as being in units of ten thousand yuan. factValue at index 8
     * uses the same unit, so the two can be compared directly without rescaling.
     */
    @ExcelProperty(value = "目标价值(万元)", index = 6)
    private BigDecimal value;

    @ExcelProperty(value = "计算公式", index = 7)
    private String formula;

    @ExcelProperty(value = "实际价值(万元)", index = 8)
    private BigDecimal factValue;

    @ExcelProperty(value = "实际计算公式", index = 9)
    private String factFormula;

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getKpi() {
        return kpi;
    }

    public void setKpi(String kpi) {
        this.kpi = kpi;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public BigDecimal getFactValue() {
        return factValue;
    }

    public void setFactValue(BigDecimal factValue) {
        this.factValue = factValue;
    }

    public String getFactFormula() {
        return factFormula;
    }

    public void setFactFormula(String factFormula) {
        this.factFormula = factFormula;
    }

    public String getKpiTypeString() {
        return kpiTypeString;
    }

    public void setKpiTypeString(String kpiTypeString) {
        this.kpiTypeString = kpiTypeString;
    }
}
