/*
 * Row model for an EasyExcel bonus detail sheet, built on EasyExcel's BaseRowModel. Eight columns,
 * indexed 0 to 7, hold user name, email, class, report period, bonus, votes received, voter count
 * and vote rate. reportStatusName and bonusTime are marked @ExcelIgnore, so they stay on the
 * object but are not written to the sheet. toString still prints them.
 */
package cc.mirifen.organization.entity;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.metadata.BaseRowModel;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class PaperBonusDetailExcelVo extends BaseRowModel implements Serializable {

	/**
	 * userName and email are protected, not private, so subclasses and classes in this package can
	 * read them without the getters.
	 */
	@ExcelProperty(value = "姓名", index = 0)
	protected String userName;

	@ExcelProperty(value = "邮箱", index = 1)
	protected String email;

	@ExcelProperty(value = "分类", index = 2)
	private String className;

	@ExcelProperty(value = "报告周次", index = 3)
	private String periodName;

	@ExcelIgnore
	private String reportStatusName;

	/**
	 * BigDecimal holds the bonus without the binary rounding a double would add.
	 */
	@ExcelProperty(value = "奖金", index = 4)
	private BigDecimal bonus;

	@ExcelIgnore
	private Date bonusTime;

	@ExcelProperty(value = "报告获赞数", index = 5)
	private Integer voteNum;

	@ExcelProperty(value = "点赞人数", index = 6)
	private Integer totalVoteNum;

	/**
	 * The rate is a String, so it is written exactly as set; any percentage formatting has to be
	 * done before setVoteRate.
	 */
	@ExcelProperty(value = "得赞率", index = 7)
	private String voteRate;

	/**
	 * This is the same value PaperAnswerRelationVo uses, which has no effect, since Java
	 * serialization checks each class's id separately.
	 */
	private static final long serialVersionUID = 1607024355L;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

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

	public BigDecimal getBonus() {
		return bonus;
	}

	public void setBonus(BigDecimal bonus) {
		this.bonus = bonus;
	}

	public Date getBonusTime() {
		return bonusTime;
	}

	public void setBonusTime(Date bonusTime) {
		this.bonusTime = bonusTime;
	}

	public Integer getVoteNum() {
		return voteNum;
	}

	public void setVoteNum(Integer voteNum) {
		this.voteNum = voteNum;
	}

	public Integer getTotalVoteNum() {
		return totalVoteNum;
	}

	public void setTotalVoteNum(Integer totalVoteNum) {
		this.totalVoteNum = totalVoteNum;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getReportStatusName() {
		return reportStatusName;
	}

	public void setReportStatusName(String reportStatusName) {
		this.reportStatusName = reportStatusName;
	}

	public String getVoteRate() {
		return voteRate;
	}

	public void setVoteRate(String voteRate) {
		this.voteRate = voteRate;
	}

	@Override
	public String toString() {
		// Prints all ten fields, including the two the export ignores, and quotes the String
		// values.
		return "PaperBonusDetailExcelVo{" +
				"userName='" + userName + '\'' +
				", email='" + email + '\'' +
				", className='" + className + '\'' +
				", periodName='" + periodName + '\'' +
				", reportStatusName='" + reportStatusName + '\'' +
				", bonus=" + bonus +
				", bonusTime=" + bonusTime +
				", voteNum=" + voteNum +
				", totalVoteNum=" + totalVoteNum +
				", voteRate='" + voteRate + '\'' +
				'}';
	}
}
