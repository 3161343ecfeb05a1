/*
 * Maps one spreadsheet row for EasyExcel reads or writes. The annotated fields are the employee
 * name, mail address, week start time, that week's task text and a level label, each tied to a
 * fixed column index. BaseRowModel is the row base class of the older EasyExcel model API.
 */
package cc.mirifen.organization.entity;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.format.DateTimeFormat;
import com.alibaba.excel.metadata.BaseRowModel;

import java.io.Serializable;

public class WeekJobExcelDataVo extends BaseRowModel implements Serializable {

    private static final long serialVersionUID = -1542610399702838869L;

    /**
     * Indexes run 0, 1, 3, 4, 5, so the column at index 2 is bound to no field and is neither read
     * into nor written from this row.
     */
    @ExcelProperty(value = "员工姓名", index = 0)
    private String userName;

    @ExcelProperty(value = "邮箱", index = 1)
    private String companyMail;

    /**
     * The time is stored as a String, and EasyExcel uses the yyyy-MM-dd HH:mm:ss pattern when
     * converting the cell. For example, a date cell becomes "2020-01-06 00:00:00".
     */
    @ExcelProperty(value = "周开始时间", index = 3)
    @DateTimeFormat("yyyy-MM-dd HH:mm:ss")
    private String createTime;

    @ExcelProperty(value = "当周任务", index = 4)
    private String weekJob;

    @ExcelProperty(value = "段位", index = 5)
    private String level;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCompanyMail() {
        return companyMail;
    }

    public void setCompanyMail(String companyMail) {
        this.companyMail = companyMail;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getWeekJob() {
        return weekJob;
    }

    public void setWeekJob(String weekJob) {
        this.weekJob = weekJob;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
