/*
 * Builds a year's calendar as a list of maps, one per day, flagging days whose weekday is among
 * the configured rest days. It uses DateUtil.dayForWeek for the weekday number.
 */
package cc.mirifen.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 日历构建
 */
public class PeriodUtil {

    /**
     * 一年中每一天：date（零点）、isHoliday（weekend 中的星期为1，否则0）。
     * weekend 为逗号分隔的星期（周一1 … 周日7），为空时为 6,7。
     */
    public static List<Map<String, Object>> buildCalendar(Integer year, String weekend) {
        Set<Integer> rest = new HashSet<>();
        // Blank parts are skipped, so "6,7," or " 6 , 7 " both give {6, 7}. A non-numeric part
        // throws NumberFormatException.
        for (String s : (weekend == null || weekend.trim().isEmpty() ? "6,7" : weekend).split(",")) {
            if (!s.trim().isEmpty()) {
                rest.add(Integer.valueOf(s.trim()));
            }
        }
        List<Map<String, Object>> days = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time fields, so each date is local midnight.
        c.clear();
        c.set(year, Calendar.JANUARY, 1);
        // Stops when adding a day rolls into the next year, which gives 365 or 366 entries.
        while (c.get(Calendar.YEAR) == year) {
            Date date = c.getTime();
            Map<String, Object> day = new HashMap<>();
            day.put("date", date);
            // Uses Monday 1 through Sunday 7, so the default 6,7 marks Saturdays and Sundays.
            day.put("isHoliday", rest.contains(DateUtil.dayForWeek(date)) ? 1 : 0);
            days.add(day);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
