/*
 * Service contract for calendar days, typed by Date instead of Integer; it builds yearly calendars
 * per region, finds next workdays and reads days by date.
 */
package cc.mirifen.scrm.iservice.calendar;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.calendar.CalendarEntity;

import java.util.Date;
import java.util.List;

public interface CalendarInterface extends BaseInterface<CalendarEntity, Date>{
    BaseJsonVo builderCalendar(Integer year, String region,Integer type);

    CalendarEntity getNextWorkDay(Date today, String region);

    BaseJsonVo saveEdit(CalendarEntity calendar);

    BaseJsonVo getQwUser(Integer companyId);

    BaseJsonVo getAllQwUser(Integer companyId);

    BaseJsonVo getValidQwUser(Integer companyId);

    CalendarEntity getCalendarListByDate(Date date);

    /**
     * Overload of the single-date lookup that takes a begin and an end date and returns a list.
     */
    List<CalendarEntity> getCalendarListByDate(Date beginDate, Date endDate);

    List<CalendarEntity> getNextWorkDayList(Date date, int count);
}
