/*
 * Serializable bean describing a period through eleven fields with plain accessors.
 * OrgPaperAnswerService reads periodStart and periodEnd as the span of a period, periodType to
 * choose the kind of period it looks up, and headYear, headPeriod and periodDesc for display and
 * for building new periods.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;
import java.util.Date;

public class PeriodEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private Date periodStart;
    private Date periodEnd;
    /**
     * When OrgPaperAnswerService creates a period, it stores here the Calendar.WEEK_OF_YEAR of
     * periodStart, counted with Monday as the first day.
     */
    private Integer headPeriod;
    private Integer headYear;
    /**
     * Callers compare this field with literal type numbers such as 0, 1 and 4; the class itself
     * accepts any Integer, including null.
     */
    private Integer periodType;
    private Integer participantNumber;
    /**
     * For periods it creates, OrgPaperAnswerService joins headYear, headPeriod and the start and
     * end dates formatted as MM.dd into this text.
     */
    private String periodDesc;
    private String inMonth;
    private String inQuarter;
    private String userId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getPeriodStart() {
        return periodStart;
    }

    public void setPeriodStart(Date periodStart) {
        this.periodStart = periodStart;
    }

    public Date getPeriodEnd() {
        return periodEnd;
    }

    public void setPeriodEnd(Date periodEnd) {
        this.periodEnd = periodEnd;
    }

    public Integer getHeadPeriod() {
        return headPeriod;
    }

    public void setHeadPeriod(Integer headPeriod) {
        this.headPeriod = headPeriod;
    }

    public Integer getHeadYear() {
        return headYear;
    }

    public void setHeadYear(Integer headYear) {
        this.headYear = headYear;
    }

    public Integer getPeriodType() {
        return periodType;
    }

    public void setPeriodType(Integer periodType) {
        this.periodType = periodType;
    }

    public Integer getParticipantNumber() {
        return participantNumber;
    }

    public void setParticipantNumber(Integer participantNumber) {
        this.participantNumber = participantNumber;
    }

    public String getPeriodDesc() {
        return periodDesc;
    }

    public void setPeriodDesc(String periodDesc) {
        this.periodDesc = periodDesc;
    }

    public String getInMonth() {
        return inMonth;
    }

    public void setInMonth(String inMonth) {
        this.inMonth = inMonth;
    }

    public String getInQuarter() {
        return inQuarter;
    }

    public void setInQuarter(String inQuarter) {
        this.inQuarter = inQuarter;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
