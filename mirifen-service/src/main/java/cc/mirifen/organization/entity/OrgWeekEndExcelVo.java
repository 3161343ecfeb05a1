/*
 * Row model for an EasyExcel export, where each annotated field becomes a column: value is the
 * header text and index is the column position, from 0 to 5. Each row gives the period,
 * department, employee, the consecutive Friday and Sunday unfinished counts, and whether this
 * week's task is still unfinished.
 */
package cc.mirifen.organization.entity;

import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;

public class OrgWeekEndExcelVo implements Serializable {
    private static final long serialVersionUID = 7391335920790433294L;

    @ExcelProperty(value = "期次",index = 0)
    private String periodName;

    @ExcelProperty(value = "部门",index = 1)
    private String deptName;

    @ExcelProperty(value = "员工姓名",index = 2)
    private String userName;

    @ExcelProperty(value = "周五连续未完成次数",index = 3)
    private Integer totalStatus;

    @ExcelProperty(value = "周日连续未完成次数",index = 4)
    private Integer totalStatus1;

    /**
     * This field is a String, while status2 in OrgWeekEndUnFinishVo is an Integer, so a value
     * copied across must be turned into text first.
     */
    @ExcelProperty(value = "本周任务至今未完成",index = 5)
    private String status2;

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

    public Integer getTotalStatus() {
        return totalStatus;
    }

    public void setTotalStatus(Integer totalStatus) {
        this.totalStatus = totalStatus;
    }

    public Integer getTotalStatus1() {
        return totalStatus1;
    }

    public void setTotalStatus1(Integer totalStatus1) {
        this.totalStatus1 = totalStatus1;
    }

    public String getStatus2() {
        return status2;
    }

    public void setStatus2(String status2) {
        this.status2 = status2;
    }

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
}
