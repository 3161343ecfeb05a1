/*
 * Carries one period record between layers as a serializable bean. It is built either empty and
 * filled through setters, or in one step through the all-arguments constructor, then read through
 * getters. Nothing here derives one field from another, so the dates, type and counters are only
 * as consistent as the caller makes them.
 */
package cc.mirifen.cms.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Period (day, week, month, quarter, year) exchanged with the cms.
 */
public class PeriodDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private Integer periodType;
    private Integer headYear;
    private Integer headPeriod;
    private Date periodStart;
    private Date periodEnd;
    private Integer participantNumber;
    private String userId;
    private String periodDesc;
    private String inMonth;
    private String inQuarter;

    /**
     * Leaves every field null, for code that creates the bean first and sets properties
     * afterwards.
     */
    public PeriodDTO() {
    }

    /**
     * Arguments follow the field order; the first four are all Integer and the last four all
     * String, so swapping two neighbours still compiles and silently fills the wrong field.
     */
    public PeriodDTO(Integer id, Integer periodType, Integer headYear, Integer headPeriod, Date periodStart, Date periodEnd,
                     Integer participantNumber, String userId, String periodDesc, String inMonth, String inQuarter) {
        this.id = id;
        this.periodType = periodType;
        this.headYear = headYear;
        this.headPeriod = headPeriod;
        this.periodStart = periodStart;
        this.periodEnd = periodEnd;
        this.participantNumber = participantNumber;
        this.userId = userId;
        this.periodDesc = periodDesc;
        this.inMonth = inMonth;
        this.inQuarter = inQuarter;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPeriodType() {
        return periodType;
    }

    public void setPeriodType(Integer periodType) {
        this.periodType = periodType;
    }

    public Integer getHeadYear() {
        return headYear;
    }

    public void setHeadYear(Integer headYear) {
        this.headYear = headYear;
    }

    public Integer getHeadPeriod() {
        return headPeriod;
    }

    public void setHeadPeriod(Integer headPeriod) {
        this.headPeriod = headPeriod;
    }

    public Date getPeriodStart() {
        return periodStart;
    }

    /**
     * The Date is stored by reference and getPeriodStart returns that same object, so changing it
     * after setting also changes this bean; the same holds for periodEnd.
     */
    public void setPeriodStart(Date periodStart) {
        this.periodStart = periodStart;
    }

    public Date getPeriodEnd() {
        return periodEnd;
    }

    public void setPeriodEnd(Date periodEnd) {
        this.periodEnd = periodEnd;
    }

    public Integer getParticipantNumber() {
        return participantNumber;
    }

    public void setParticipantNumber(Integer participantNumber) {
        this.participantNumber = participantNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
}
