/*
 * Static date helpers built on java.util.Calendar in the JVM default time zone. They give the
 * current hour and minute, a Monday-based weekday number, whether a week is the last one starting
 * in its month, the ISO-style week numbers of a quarter up to a date, and the seconds left until
 * midnight. PeriodUtil relies on dayForWeek to mark rest days.
 */
package cc.mirifen.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

/**
 * 日期工具（周一为一周第一天）
 */
public class DateUtil {

    /**
     * Range 0 to 23 in the default time zone.
     */
    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrentMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /** 星期几：周一为1，周日为7 */
    public static Integer dayForWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // DAY_OF_WEEK gives Sunday 1 through Saturday 7, so subtracting 1 makes Monday 1, and
        // Sunday becomes 0 and is mapped to 7.
        int w = c.get(Calendar.DAY_OF_WEEK) - 1;
        return w == 0 ? 7 : w;
    }

    /** 以 weekStart 开始的一周是否为当月最后一周（下一周起始日已在下个月） */
    public static boolean isMonthLastWeek(Date weekStart) {
        Calendar c = Calendar.getInstance();
        c.setTime(weekStart);
        int month = c.get(Calendar.MONTH);
        // Example: a week starting Jan 27 moves to Feb 3, so the month differs and the result is
        // true. A week starting Jan 24 moves to Jan 31, so the result is false.
        c.add(Calendar.DAY_OF_MONTH, 7);
        return c.get(Calendar.MONTH) != month;
    }

    /** date 所在季度截至 date 的各周的年内周序号，与 date 同属一年的周（第 1 周为全年第一个整周，同周期次的 head_period） */
    public static Set<Integer> getWeekOfQuarter(Date date) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        // Monday start plus seven minimal days makes week 1 the first full Monday-to-Sunday week
        // of the year.
        c.setMinimalDaysInFirstWeek(7);
        c.setTime(date);
        // firstMonth rounds down to the quarter's first month, so May (4) gives April (3). year is
        // the week-year of date itself.
        int firstMonth = c.get(Calendar.MONTH) / 3 * 3, year = c.getWeekYear();
        c.set(Calendar.MONTH, firstMonth);
        // Both fields are set before the next read, so a date of May 31 lands on April 1 instead
        // of rolling over.
        c.set(Calendar.DAY_OF_MONTH, 1);
        Set<Integer> weeks = new TreeSet<>();
        // The time of day is kept from date, so each step stays comparable and the loop includes
        // date's own day.
        while (!c.getTime().after(date)) {
            // Quarter-start days that still fall in the previous week-year, such as Jan 1 before
            // the first full week, are skipped.
            if (c.getWeekYear() == year) weeks.add(c.get(Calendar.WEEK_OF_YEAR));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return weeks;
    }

    /** 距 date 当天结束的秒数 */
    public static Integer getRemainSecondsOneDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Next midnight minus date, so 23:59:30 gives 30, and exactly midnight gives a full day of
        // seconds.
        return (int) ((c.getTimeInMillis() - date.getTime()) / 1000);
    }
}
