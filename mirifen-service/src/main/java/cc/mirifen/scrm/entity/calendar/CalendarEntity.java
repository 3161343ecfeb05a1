/*
 * One calendar day for a user. It is keyed by qyWeixinUserId and date, carries the user's display
 * name and a qyWorkType code, and says whether the day is a holiday and which one. The year and
 * appId are stored alongside, all in nullable, mutable fields.
 */
package cc.mirifen.scrm.entity.calendar;

import java.io.Serializable;
import java.util.Date;

public class CalendarEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String qyWeixinUserId;
    /**
     * A java.util.Date, so it also holds a time of day. Code that compares days must ignore that
     * part.
     */
    private Date date;
    private Integer qyWorkType;
    private String qyWeixinUserName;
    /**
     * An Integer flag kept apart from holidayName. A null value means the flag was never set,
     * which is not the same as 0.
     */
    private Integer isHoliday;
    private Integer year;
    private Integer appId;
    private String holidayName;

    public String getQyWeixinUserId() {
        return qyWeixinUserId;
    }

    public void setQyWeixinUserId(String qyWeixinUserId) {
        this.qyWeixinUserId = qyWeixinUserId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Integer getQyWorkType() {
        return qyWorkType;
    }

    public void setQyWorkType(Integer qyWorkType) {
        this.qyWorkType = qyWorkType;
    }

    public String getQyWeixinUserName() {
        return qyWeixinUserName;
    }

    public void setQyWeixinUserName(String qyWeixinUserName) {
        this.qyWeixinUserName = qyWeixinUserName;
    }

    public Integer getIsHoliday() {
        return isHoliday;
    }

    public void setIsHoliday(Integer isHoliday) {
        this.isHoliday = isHoliday;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public String getHolidayName() {
        return holidayName;
    }

    public void setHolidayName(String holidayName) {
        this.holidayName = holidayName;
    }
}
