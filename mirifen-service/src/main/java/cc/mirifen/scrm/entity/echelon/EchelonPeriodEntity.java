/*
 * Serializable bean describing one period: id and type, start and end dates, a description, an
 * integer head year and head period, and string fields for quarter and month. Nothing here checks
 * that periodStart precedes periodEnd or that the quarter and month strings agree with the dates.
 */
package cc.mirifen.scrm.entity.echelon;

import java.io.Serializable;
import java.util.Date;

public class EchelonPeriodEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Getters return the stored Dates themselves, so a caller that mutates periodStart or
     * periodEnd changes this object.
     */
    private Date periodStart;
    private Integer headPeriod;
    private Integer periodType;
    private Integer periodId;
    private Integer headYear;
    private String periodDesc;
    private Date periodEnd;
    /**
     * inQuarter and inMonth are Strings while headYear and headPeriod are Integers, so comparing
     * them needs a conversion; string ordering puts "10" before "9".
     */
    private String inQuarter;
    private String inMonth;

    public Date getPeriodStart() {
        return periodStart;
    }

    public void setPeriodStart(Date periodStart) {
        this.periodStart = periodStart;
    }

    public Integer getHeadPeriod() {
        return headPeriod;
    }

    public void setHeadPeriod(Integer headPeriod) {
        this.headPeriod = headPeriod;
    }

    public Integer getPeriodType() {
        return periodType;
    }

    public void setPeriodType(Integer periodType) {
        this.periodType = periodType;
    }

    public Integer getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Integer periodId) {
        this.periodId = periodId;
    }

    public Integer getHeadYear() {
        return headYear;
    }

    public void setHeadYear(Integer headYear) {
        this.headYear = headYear;
    }

    public String getPeriodDesc() {
        return periodDesc;
    }

    public void setPeriodDesc(String periodDesc) {
        this.periodDesc = periodDesc;
    }

    public Date getPeriodEnd() {
        return periodEnd;
    }

    public void setPeriodEnd(Date periodEnd) {
        this.periodEnd = periodEnd;
    }

    public String getInQuarter() {
        return inQuarter;
    }

    public void setInQuarter(String inQuarter) {
        this.inQuarter = inQuarter;
    }

    public String getInMonth() {
        return inMonth;
    }

    public void setInMonth(String inMonth) {
        this.inMonth = inMonth;
    }
}
