/*
 * EasyExcel row model with five columns, indexed 0 to 4 without gaps: period, department,
 * employee, consecutive Friday completions (the header says by 20:00), and completed work hours.
 */
package cc.mirifen.organization.entity;

import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrgWeekEndRedExcelVo implements Serializable {

    private static final long serialVersionUID = -2854853206403752133L;

    @ExcelProperty(value = "期次",index = 0)
    private String periodName;

    @ExcelProperty(value = "部门",index = 1)
    private String deptName;

    @ExcelProperty(value = "员工姓名",index = 2)
    private String userName;

    @ExcelProperty(value = "周五连续完成次数(截止20:00)",index = 3)
    private Integer totalFinishCount;


    /**
     * BigDecimal holds the hour total without binary rounding. The header names hours as the unit,
     * so the value is expected in hours when it is set.
     */
    @ExcelProperty(value = "周五连续完成工时数(小时)",index = 4)
    private BigDecimal workHour;

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getTotalFinishCount() {
        return totalFinishCount;
    }

    public void setTotalFinishCount(Integer totalFinishCount) {
        this.totalFinishCount = totalFinishCount;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

	public BigDecimal getWorkHour() {
		return workHour;
	}

	public void setWorkHour(BigDecimal workHour) {
		this.workHour = workHour;
	}
}
