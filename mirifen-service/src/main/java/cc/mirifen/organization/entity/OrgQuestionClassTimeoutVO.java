/*
 * Holds a question class's open and close times for one period, along with the type and hour
 * values they come from. Each build method fills all six fields from a PeriodEntity. The first
 * uses fixed defaults, the second reads a stored OrgQuestionClassTimeoutEntity and reports whether
 * the current time is inside the window, and buildForever adds a 8760-hour margin on each side.
 * equals and hashCode use the same six fields.
 */
package cc.mirifen.organization.entity;

import cc.mirifen.framework.common.utils.date.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public class OrgQuestionClassTimeoutVO {
	/**
	 * In the second build, type 1 anchors at the period start and type 2 anchors at
	 * DateUtils.getAddDateByDay(periodEnd, 1).
	 */
	private Integer startTimeoutType;
	/**
	 * Hours are passed to DateUtils.getAddDate with Calendar.HOUR against the anchor; a negative
	 * value, such as buildForever's -8760, gives an earlier time.
	 */
	private Integer startTimeoutHours;
	private Integer endTimeoutType;
	private Integer endTimeoutHours;
	private Date startTime;
	private Date endTime;
	public Integer getStartTimeoutType() {
		return startTimeoutType;
	}
	public void setStartTimeoutType(Integer startTimeoutType) {
		this.startTimeoutType = startTimeoutType;
	}
	public Integer getStartTimeoutHours() {
		return startTimeoutHours;
	}
	public void setStartTimeoutHours(Integer startTimeoutHours) {
		this.startTimeoutHours = startTimeoutHours;
	}
	public Integer getEndTimeoutType() {
		return endTimeoutType;
	}
	public void setEndTimeoutType(Integer endTimeoutType) {
		this.endTimeoutType = endTimeoutType;
	}
	public Integer getEndTimeoutHours() {
		return endTimeoutHours;
	}
	public void setEndTimeoutHours(Integer endTimeoutHours) {
		this.endTimeoutHours = endTimeoutHours;
	}
	public Date getStartTime() {
		return startTime;
	}
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
	public Date getEndTime() {
		return endTime;
	}
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		OrgQuestionClassTimeoutVO that = (OrgQuestionClassTimeoutVO) o;
		return Objects.equals(startTimeoutType, that.startTimeoutType) &&
				Objects.equals(startTimeoutHours, that.startTimeoutHours) &&
				Objects.equals(endTimeoutType, that.endTimeoutType) &&
				Objects.equals(endTimeoutHours, that.endTimeoutHours) &&
				Objects.equals(startTime, that.startTime) &&
				Objects.equals(endTime, that.endTime);
	}

	@Override
	public String toString() {
		return "OrgQuestionClassTimeoutVO{" +
				"startTimeoutType=" + startTimeoutType +
				", startTimeoutHours=" + startTimeoutHours +
				", endTimeoutType=" + endTimeoutType +
				", endTimeoutHours=" + endTimeoutHours +
				", startTime=" + startTime +
				", endTime=" + endTime +
				'}';
	}

	@Override
	public int hashCode() {

		return Objects.hash(startTimeoutType, startTimeoutHours, endTimeoutType, endTimeoutHours, startTime, endTime);
	}

	/**
	 * 初始化超时时间，默认期次开始至期次结束后一天
	 * @param period
	 */
	public void build(PeriodEntity period){
		// These defaults match type 1 and type 2 with 0 hours, but the times are set straight from
		// the period without an hour offset.
		this.startTimeoutType = 1;
		this.startTimeoutHours = 0;
		this.endTimeoutType = 2;
		this.endTimeoutHours = 0;
		this.startTime = period.getPeriodStart();
		this.endTime = DateUtils.getAddDateByDay(period.getPeriodEnd(),1);
	}

	/**
	 * 通过数据库保存数据生成超时时间,并返回当前是否处于启用时间内
	 * @param period
	 * @param timeout
	 */
	public  Boolean build(PeriodEntity period,OrgQuestionClassTimeoutEntity timeout){
		// The type values are unboxed by the == comparisons, so a null type in the entity throws
		// NullPointerException. A type other than 1 or 2 leaves that time as it was, which is null
		// on a fresh object.
		this.startTimeoutType = timeout.getStartTimeoutType();
		this.startTimeoutHours = timeout.getStartTimeoutHours();
		this.endTimeoutType= timeout.getEndTimeoutType();
		this.endTimeoutHours = timeout.getEndTimeoutHours();
		// 开始时间
		if (this.startTimeoutType==1){ //本周
			this.startTime = DateUtils.getAddDate(period.getPeriodStart(),Calendar.HOUR,this.startTimeoutHours);
		} else if (this.startTimeoutType==2){ //下周
			this.startTime = DateUtils.getAddDate(DateUtils.getAddDateByDay(period.getPeriodEnd(),1),Calendar.HOUR,this.startTimeoutHours);
		}

		// 结束时间
		if (this.endTimeoutType==1){
			this.endTime = DateUtils.getAddDate(period.getPeriodStart(),Calendar.HOUR,this.endTimeoutHours);
		} else if (this.endTimeoutType==2){
			this.endTime = DateUtils.getAddDate(DateUtils.getAddDateByDay(period.getPeriodEnd(),1),Calendar.HOUR,this.endTimeoutHours);
		}

		// Both bounds are strict, so exactly at startTime or endTime the result is false.
		// DateUtils.now() is read twice, once for each check.
		if (DateUtils.now().after(this.startTime)&&DateUtils.now().before(this.endTime)){
			return true;
		}else {
			return false;
		}
	}

	public void buildForever(PeriodEntity period){
		this.startTimeoutType = 1;
		this.startTimeoutHours = -8760;
		this.endTimeoutType = 2;
		this.endTimeoutHours = 8760;
		// 8760 hours is 365 days. Unlike type 2 in build, the end offset is applied to
		// getPeriodEnd() itself, not to the day after it.
		this.startTime = DateUtils.getAddDate(period.getPeriodStart(),Calendar.HOUR,this.startTimeoutHours);
		this.endTime = DateUtils.getAddDate(period.getPeriodEnd(),Calendar.HOUR,this.endTimeoutHours);
	}
}
