/*
 * MyBatis mapper for CalendarEntity, whose BaseDao key type argument is java.util.Date, with three
 * date-based lookups added.
 */
package cc.mirifen.scrm.dao.calendar;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.calendar.CalendarEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CalendarMapper extends BaseDao<CalendarEntity, java.util.Date> {

    public CalendarEntity getNextWorkDay(@Param("date") java.util.Date date,@Param("qyWeixinUserId")String qyWeixinUserId);
    
    public List<CalendarEntity> getCalendarListByDate(@Param("sdate") java.util.Date sdate,@Param("edate") java.util.Date edate);

    /**
     * Unlike the other two methods, this one takes the date as a String and day as a primitive
     * int, so day can never be null.
     */
    public List<CalendarEntity> getNextWorkDayList(@Param("date") String date, @Param("day") int day);
}
