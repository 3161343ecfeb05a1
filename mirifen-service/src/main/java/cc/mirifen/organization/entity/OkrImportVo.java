/*
 * Maps one row of a thirteen-column OKR import sheet, indexes 0 through 12, onto String fields.
 * Every cell is kept as text, numbers and percentages included. Parsing and any arithmetic on
 * targets, actuals, rates or bonuses therefore happen outside this class and have to cope with
 * blank or non-numeric text.
 */
package cc.mirifen.organization.entity;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.format.DateTimeFormat;
import com.alibaba.excel.metadata.BaseRowModel;

import java.io.Serializable;

public class OkrImportVo extends BaseRowModel implements Serializable{

    private static final long serialVersionUID = -5222053655071105417L;

    /**
     * The month column is a String, and yyyy-MM-dd tells the library how to write a date cell into
     * it. A day-level date therefore lands here even though the field is named month.
     */
    @ExcelProperty(value = "月份", index = 0)
    @DateTimeFormat("yyyy-MM-dd")
    private String month;

    @ExcelProperty(value = "邮箱", index = 1)
    private String companyMail;

    @ExcelProperty(value = "伙伴", index = 2)
    private String userName;

    @ExcelProperty(value = "周期", index = 3)
    private String period;

    @ExcelProperty(value = "红线(描述)", index = 4)
    private String redLine;

    /**
     * redLineNum and redLineFact are text too, so comparing the red-line target with its actual
     * needs both parsed first.
     */
    @ExcelProperty(value = "红线数字", index = 5)
    private String redLineNum;

    @ExcelProperty(value = "红线实际", index = 6)
    private String redLineFact;

    /**
     * The column headed as a bonus description is stored in remark, so code looking for that text
     * has to read getRemark.
     */
    @ExcelProperty(value = "奖金描述", index = 7)
    private String remark;

    @ExcelProperty(value = "基准数字(目标)", index = 8)
    private String baseNum;

    @ExcelProperty(value = "实际", index = 9)
    private String fact;

    /**
     * The headers mark rewardRate and complateRate as percentages, so a cell reading 80 stands for
     * 80 percent and must be divided by 100 before use as a fraction.
     */
    @ExcelProperty(value = "奖金比例(%)", index = 10)
    private String rewardRate;

    @ExcelProperty(value = "完成率(%)", index = 11)
    private String complateRate;

    @ExcelProperty(value = "奖金", index = 12)
    private String reward;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getCompanyMail() {
        return companyMail;
    }

    public void setCompanyMail(String companyMail) {
        this.companyMail = companyMail;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getRedLine() {
        return redLine;
    }

    public void setRedLine(String redLine) {
        this.redLine = redLine;
    }

    public String getRedLineNum() {
        return redLineNum;
    }

    public void setRedLineNum(String redLineNum) {
        this.redLineNum = redLineNum;
    }

    public String getRedLineFact() {
        return redLineFact;
    }

    public void setRedLineFact(String redLineFact) {
        this.redLineFact = redLineFact;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBaseNum() {
        return baseNum;
    }

    public void setBaseNum(String baseNum) {
        this.baseNum = baseNum;
    }

    public String getFact() {
        return fact;
    }

    public void setFact(String fact) {
        this.fact = fact;
    }

    public String getRewardRate() {
        return rewardRate;
    }

    public void setRewardRate(String rewardRate) {
        this.rewardRate = rewardRate;
    }

    public String getComplateRate() {
        return complateRate;
    }

    public void setComplateRate(String complateRate) {
        this.complateRate = complateRate;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }
}
