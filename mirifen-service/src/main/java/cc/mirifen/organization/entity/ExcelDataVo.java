/*
 * Describes one spreadsheet row for the Excel library's row-model reading and writing. Each
 * annotated String field is bound to a fixed column position and a header text. The plain getters
 * and setters are the only way its values are set or read.
 */
package cc.mirifen.organization.entity;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.format.DateTimeFormat;
import com.alibaba.excel.metadata.BaseRowModel;

import java.io.Serializable;

public class ExcelDataVo extends BaseRowModel implements Serializable {

    private static final long serialVersionUID = -5222053655071105417L;

    /**
     * Columns 0 and 1 map to dingdingId and userName. No field claims index 2 or 3, so those
     * columns have no place in this model, and the next mapped field starts at index 4.
     */
    @ExcelProperty(value = "钉钉工号", index = 0)
    private String dingdingId;
    @ExcelProperty(value = "填报人", index = 1)
    private String userName;

    /**
     * createTime stays a String. The pattern yyyy-MM-dd HH:mm:ss tells the library how to turn a
     * date cell into this text, down to the second.
     */
    @ExcelProperty(value = "填报时间", index = 4)
    @DateTimeFormat("yyyy-MM-dd HH:mm:ss")
    private String createTime;

    @ExcelProperty(value = "今日答案", index = 5)
    private String todayAnswer;

    @ExcelProperty(value = "明日答案", index = 6)
    private String tomorrowAnswer;

    @ExcelProperty(value = "需要的支持", index = 7)
    private String needHelp;

    @ExcelProperty(value = "企业邮箱", index = 8)
    private String companyMail;

    public String getDingdingId() {
        return dingdingId;
    }

    public void setDingdingId(String dingdingId) {
        this.dingdingId = dingdingId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTodayAnswer() {
        return todayAnswer;
    }

    public void setTodayAnswer(String todayAnswer) {
        this.todayAnswer = todayAnswer;
    }

    public String getTomorrowAnswer() {
        return tomorrowAnswer;
    }

    public void setTomorrowAnswer(String tomorrowAnswer) {
        this.tomorrowAnswer = tomorrowAnswer;
    }

    public String getNeedHelp() {
        return needHelp;
    }

    public void setNeedHelp(String needHelp) {
        this.needHelp = needHelp;
    }

    public String getCompanyMail() {
        return companyMail;
    }

    public void setCompanyMail(String companyMail) {
        this.companyMail = companyMail;
    }
}
