/*
 * Serializable holder for one day report with getters and setters only. dateWeek is kept as a
 * separate label, and nothing here derives it from date.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;
import java.util.Date;

public class OrgDayReportVo implements Serializable {

	private static final long serialVersionUID = 3739114410111719167L;
	
	/** 今日答案 */
    private String todayAnswer;

    /** 明日答案 */
    private String tomorrowAnswer;
    
    /** 填报时的日期和星期 **/
	private String dateWeek;

	/** 是否已设置KPI进度追踪 */
	private Integer kpiEnable = 0; 

	/** 日报写入日期*/
	private Date date;


	/**
	 * The getter hands back the stored Date object itself, so changing it through the returned
	 * reference changes this report.
	 */
	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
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

	public String getDateWeek() {
		return dateWeek;
	}

	public void setDateWeek(String dateWeek) {
		this.dateWeek = dateWeek;
	}

	/**
	 * kpiEnable starts at 0 and is an Integer, so it is non-null until a setter stores null.
	 */
	public Integer getKpiEnable() {
		return kpiEnable;
	}

	public void setKpiEnable(Integer kpiEnable) {
		this.kpiEnable = kpiEnable;
	}


}
