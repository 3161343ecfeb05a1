/*
 * Carries one user's weekly completion figures for a period, as plain getters and setters with no
 * logic. totalStatus, totalStatus1 and totalFinishCount have the same names and Integer type as
 * columns in OrgWeekEndExcelVo and OrgWeekEndRedExcelVo. periodName, deptName and userName also
 * appear in both. As a result these values copy straight into either row, except status2, whose
 * type differs. All fields start as null.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrgWeekEndUnFinishVo implements Serializable{
	private String periodName;
	
	/**
	 * userId and paperId are Strings while periodId is an Integer, so any keys matched against
	 * them must use the same types, or equals will fail.
	 */
	private String userId;
	
	private String userName;
	
	/**
	 * status, status1 and status2 are independent fields; nothing here derives one from another,
	 * so each must be set through its own setter.
	 */
	private Integer status;
	
	private Integer status1;

	private Integer status2;
	
	/**
	 * unfinishCount and unfinishCount1 line up with totalStatus and totalStatus1 only by suffix;
	 * none of these counts is computed in this class.
	 */
	private Integer unfinishCount;
	
	private Integer unfinishCount1;
	
	private Integer totalStatus;
	
	private Integer totalStatus1;
	
	private Integer periodId;
	
	private String paperId;

	/**
	 * totalFinishCount1 sits beside totalFinishCount with the same type; only totalFinishCount has
	 * a matching column in OrgWeekEndRedExcelVo.
	 */
	private Integer totalFinishCount;

	private Integer totalFinishCount1;

	/**
	 * 本周完成工时
	 */
	private BigDecimal thisweekFinishWorkhour;

	/**
	 * 本周每一天完成的工时
	 */
	private BigDecimal finishWorkhour;

	private String deptName;

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getPeriodName() {
		return periodName;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getStatus1() {
		return status1;
	}

	public void setStatus1(Integer statu1) {
		this.status1 = statu1;
	}
	
	public Integer getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Integer periodId) {
		this.periodId = periodId;
	}

	public String getPaperId() {
		return paperId;
	}

	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}

	public Integer getUnfinishCount() {
		return unfinishCount;
	}

	public void setUnfinishCount(Integer unfinishCount) {
		this.unfinishCount = unfinishCount;
	}

	public Integer getUnfinishCount1() {
		return unfinishCount1;
	}

	public void setUnfinishCount1(Integer unfinishCount1) {
		this.unfinishCount1 = unfinishCount1;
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

	public Integer getStatus2() {
		return status2;
	}

	public void setStatus2(Integer status2) {
		this.status2 = status2;
	}

	public Integer getTotalFinishCount() {
		return totalFinishCount;
	}

	public void setTotalFinishCount(Integer totalFinishCount) {
		this.totalFinishCount = totalFinishCount;
	}

	public Integer getTotalFinishCount1() {
		return totalFinishCount1;
	}

	public void setTotalFinishCount1(Integer totalFinishCount1) {
		this.totalFinishCount1 = totalFinishCount1;
	}

	public BigDecimal getFinishWorkhour() {
		return finishWorkhour;
	}

	public void setFinishWorkhour(BigDecimal finishWorkhour) {
		this.finishWorkhour = finishWorkhour;
	}


	public BigDecimal getThisweekFinishWorkhour() {
		return thisweekFinishWorkhour;
	}

	public void setThisweekFinishWorkhour(BigDecimal thisweekFinishWorkhour) {
		this.thisweekFinishWorkhour = thisweekFinishWorkhour;
	}
}
