/*
 * Static helpers that create, shift, compare, parse and format java.util.Date values using the JVM
 * default time zone and locale. Parsing and formatting go through formatDate and
 * getDateFromString, which the other helpers reuse. Day-based helpers such as getDateName and
 * getDateDiff(String, String) first parse both sides as yyyy-MM-dd at midnight, then subtract
 * milliseconds. A new SimpleDateFormat is built on each call, so no formatter state is shared
 * between threads.
 */
package cc.mirifen.framework.common.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具。格式为空时按 yyyy-MM-dd HH:mm:ss 处理（解析时长度不超过10按 yyyy-MM-dd），解析失败返回 null。
 */
public class DateUtils {
    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /**
     * Indexed by getWeekIndexOfDate minus one, so Monday maps to the first entry and Sunday to the
     * last.
     */
    private static final String[] SHORT_WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /** 当前时间 */
    public static Date now() {
        return new Date();
    }

    /** 当前时间按格式输出 */
    public static String now(String format) {
        return formatDate(new Date(), format);
    }

    public static Long nowMillis() {
        return System.currentTimeMillis();
    }

    /** 今天零点 */
    public static Date currentDate() {
        // Takes the current moment in the default time zone and clears the time fields, leaving
        // midnight of today.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** 今天 yyyy-MM-dd */
    public static String date() {
        return formatDate(new Date(), DATE);
    }

    public static String formatDate(Date date, String format) {
        if (date == null) {
            return null;
        }
        // A null date returns null instead of throwing; a null or empty format falls back to the
        // date-time pattern.
        return new SimpleDateFormat(isEmpty(format) ? DATE_TIME : format).format(date);
    }

    public static Date getDateFromString(String date, String format) {
        if (isEmpty(date)) {
            return null;
        }
        if (isEmpty(format)) {
            // Length is measured after trimming: a bare yyyy-MM-dd value has 10 characters and
            // gets the date pattern, and anything longer gets the date-time pattern.
            format = date.trim().length() <= 10 ? DATE : DATE_TIME;
        }
        try {
            // parse reads from the start of the text and stops once the pattern is satisfied, so
            // trailing characters are ignored rather than rejected.
            return new SimpleDateFormat(format).parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date getDateFromString(String date) {
        return getDateFromString(date, null);
    }

    public static Date StrToDate(String date, String format) {
        return getDateFromString(date, format);
    }

    public static Date StrToDate(String date) {
        return getDateFromString(date, null);
    }

    /** yyyy-MM-dd 日期按格式输出，格式为空时为 M月d日 */
    public static String formatDateChina(String date, String format) {
        // The input is always read as yyyy-MM-dd, whatever output format is asked for; unparseable
        // input is returned unchanged.
        Date d = getDateFromString(date, DATE);
        if (d == null) {
            return date;
        }
        return new SimpleDateFormat(isEmpty(format) ? "M月d日" : format).format(d);
    }

    /** yyyy-MM-dd 日期距今天0/1/2天为 今日/明日/后日，否则为 M月d日 */
    public static String getDateName(String date) {
        // Counts days from today to the given date, positive for the future: tomorrow gives 1, and
        // yesterday gives -1, which falls through to the M月d日 form.
        long days = getDateDiff(date(), date);
        if (days == 0) {
            return "今日";
        } else if (days == 1) {
            return "明日";
        } else if (days == 2) {
            return "后日";
        }
        // Passing "" selects the M月d日 output pattern in formatDateChina.
        return formatDateChina(date, "");
    }

    public static Date getAddDate(Date date, int field, Integer amount) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar carries overflow into larger fields, so adding 1 day to the last day of a month
        // lands on the first of the next month.
        c.add(field, amount);
        return c.getTime();
    }

    public static Date getAddDateByDay(Date date, int days) {
        return getAddDate(date, Calendar.DAY_OF_MONTH, days);
    }

    public static Date getAddDateByYear(Date date, int years) {
        return getAddDate(date, Calendar.YEAR, years);
    }

    public static Date getAddDateBySecond(Date date, int seconds) {
        return getAddDate(date, Calendar.SECOND, seconds);
    }

    public static String getAddDateBySecond(Date date, int seconds, String format) {
        return formatDate(getAddDateBySecond(date, seconds), format);
    }

    /** end - begin 的秒数 */
    public static long getDateDiffSecond(Date begin, Date end) {
        // Integer division truncates toward zero: 1999 ms gives 1 and -1500 ms gives -1. A null
        // argument throws NullPointerException.
        return (end.getTime() - begin.getTime()) / 1000;
    }

    public static long getDateDiffSecond(String begin, String end) {
        return getDateDiffSecond(getDateFromString(begin), getDateFromString(end));
    }

    /** end - begin 的天数 */
    public static Long getDateDiff(Date begin, Date end) {
        // Divides by 86,400,000 ms per day, truncating toward zero, so 47 hours count as 1 day.
        return (end.getTime() - begin.getTime()) / (24L * 60 * 60 * 1000);
    }

    /** yyyy-MM-dd 日期 end - begin 的天数 */
    public static long getDateDiff(String begin, String end) {
        return getDateDiff(getDateFromString(begin, DATE), getDateFromString(end, DATE));
    }

    /** 正数：a 早于 b；0：相同；负数：a 晚于 b */
    public static int dateTimeCompare(Date a, Date b) {
        // The arguments are swapped in the compareTo call to give the sign described above.
        return b.compareTo(a);
    }

    /** 星期序号：周一为1，周日为7 */
    public static int getWeekIndexOfDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar numbers Sunday as 1 through Saturday as 7. Subtracting one gives Monday 1 and
        // Sunday 0, and 0 is then mapped to 7. Wednesday, for example, is 4 and becomes 3.
        int w = c.get(Calendar.DAY_OF_WEEK) - 1;
        return w == 0 ? 7 : w;
    }

    public static String getShortWeekOfDate(Date date) {
        return SHORT_WEEK[getWeekIndexOfDate(date) - 1];
    }

    /** 今天之后第 days 天是周几 */
    public static String getShortWeekOfDate(int days) {
        return getShortWeekOfDate(getAddDateByDay(new Date(), days));
    }

    /** 指定时间执行一次的 cron 表达式 */
    public static String taskDateToString(Date date) {
        // The fields run second, minute, hour, day, month, '?' for day of week, then year, so the
        // expression matches only that one moment.
        return new SimpleDateFormat("ss mm HH dd MM ? yyyy").format(date);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
