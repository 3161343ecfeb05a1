/*
 * Maintains a work calendar keyed by Date, in which each day can carry a work type and a
 * comma-separated list of assigned qyWeixin users. builderCalendar generates a whole year with
 * PeriodUtil and writes each day, carrying over the assignments already stored for the same date.
 * saveEdit changes one existing day and rebuilds the user-name list from the ids. getQwUser and
 * getAllQwUser build the selectable users by joining distributors to mall users on qyWeixinUserid.
 * The remaining methods look up single days, next workdays and ranges, and two of those results
 * are cached.
 */
package cc.mirifen.scrm.service.calendar;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.object.BeanUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.distribution.DistributorMapper;
import cc.mirifen.mall.entity.distribution.DistributorEntity;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.iservice.user.MallUserInterface;
import cc.mirifen.scrm.dao.calendar.CalendarMapper;
import cc.mirifen.scrm.entity.AppEnum;
import cc.mirifen.scrm.entity.calendar.CalendarEntity;
import cc.mirifen.scrm.iservice.calendar.CalendarInterface;
import cc.mirifen.utils.PeriodUtil;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class CalendarService extends BaseService<CalendarEntity, Date> implements CalendarInterface {

	@Resource
	private CalendarMapper calendarMapper;

	@Autowired
	private MallUserInterface mallUserInterface;

	@Resource
	private DistributorMapper distributorMapper;

	@Override
	public BaseJsonVo builderCalendar(Integer year, String weekend,Integer appId) {
		// With no year given, the current year is used, or the next one in December; for example,
		// a call in month 12 of year Y builds Y+1.
		if(year == null){
			year = LocalDate.now().getYear();
			if(LocalDate.now().getMonth().getValue() == 12){
				year = year +1;
			}
		}
		CalendarEntity search=new CalendarEntity();
		search.setYear(year);
		// Existing rows for the year are loaded once up front so their staff assignments survive
		// the rebuild.
		List<CalendarEntity> existsCalendars =  calendarMapper.getList(search);
		List<Map<String, Object>> lst = PeriodUtil.buildCalendar(year, weekend);
		for(Map<String, Object> m: lst) {
			CalendarEntity calendarEntity = new CalendarEntity();
			BeanUtils.mapToBean(m, calendarEntity);
			calendarEntity.setYear(year);
			// 如果已有数据，需要将以前的人员添加进去
			Date date = calendarEntity.getDate();
			// Matching uses Date.equals, which compares milliseconds, so a stored date with a
			// different time part is not treated as the same day.
			Optional<CalendarEntity> exist = existsCalendars.stream().filter(c -> c.getDate().equals(date)).findFirst();
			if(exist.isPresent()){
				// Only work type and user ids/names are carried over; the holiday fields come from
				// the freshly generated map.
				calendarEntity.setQyWorkType(exist.get().getQyWorkType());
				calendarEntity.setQyWeixinUserId(exist.get().getQyWeixinUserId());
				calendarEntity.setQyWeixinUserName(exist.get().getQyWeixinUserName());
			}
			logger.info("构建工作日历:{}",calendarEntity.toString());
			insertOrUpdate(calendarEntity);
		}
		return BaseJsonVo.success("初始化完成");
	}

	@Override
	public CalendarEntity getNextWorkDay(Date date, String qyWeixinUserId) {
	    // Returns null both when nothing is found and when the found row is the input date itself,
	    // so callers only get a strictly different day.
	    CalendarEntity calendarEntity = calendarMapper.getNextWorkDay(date,qyWeixinUserId);
        if(calendarEntity == null){
            return null;
        }
        if(calendarEntity.getDate().equals(date)){
            return null;
        }
        return calendarEntity;
	}

	@Override
	public BaseJsonVo saveEdit(CalendarEntity calendarEntity) {
		if(calendarEntity == null){
			return BaseJsonVo.error("对象为空");
		}
		if(calendarEntity.getDate() == null){
			return BaseJsonVo.error("不支持新增，需要新增请点初始化按钮");
		}
		// Holiday fields are nulled so the selective update leaves them as stored; this edit
		// cannot change them.
		calendarEntity.setHolidayName(null);
		calendarEntity.setIsHoliday(null);
		// Each id is resolved separately and an unknown id gives an empty name; for example, ids
		// "a,b" with only a known yield names "NickA,".
		if(StringUtils.isNotEmpty(calendarEntity.getQyWeixinUserId())){
			BaseJsonVo jsonVo = getQwUser(calendarEntity.getAppId());
			List<Map> lst = (ArrayList<Map>)jsonVo.getValue();
			String[] qyweixinuserId = calendarEntity.getQyWeixinUserId().split(",");
			List<String> names = new ArrayList<>();
			for(String u:qyweixinuserId){
				names.add(getQwUserName(u));
			}
			calendarEntity.setQyWeixinUserName(org.apache.commons.lang.StringUtils.join(names.toArray(),","));
		}else {
			// Clearing the ids also clears the stored names to an empty string rather than leaving
			// them unchanged.
			calendarEntity.setQyWeixinUserName("");
		}
        // The date must be present because it is the primary key for this selective update.
        updateByPrimaryKeySelective(calendarEntity);
        return BaseJsonVo.success("保存成功");
	}
	@Override
	public BaseJsonVo getQwUser (Integer appId) {
		// For the SCRM app the distributor list is limited to group 5; only status 1 distributors
		// are included.
		DistributorEntity query = new DistributorEntity();
		query.setAppId(appId);
		if(Objects.equals(appId , AppEnum.SCRM.getValue())){
			query.setGroupId(5);
		}
		query.setStatus(1);
		List<DistributorEntity> list = distributorMapper.getList(query);
		// All mall users are loaded and filtered to those with a qyWeixin id. Each distributor
		// takes its first matching user, and distributors with no match are dropped. Each map
		// holds "id" then "name" in insertion order.
		List<MallUserEntity> lst =  mallUserInterface.getList(new MallUserEntity());
		lst = lst.stream().filter(c->StringUtils.isNotEmpty(c.getQyWeixinUserid())).collect(Collectors.toList());
		List<Map> maps = new ArrayList<>();
		for(DistributorEntity item :list){
			Map map = new LinkedHashMap();
			Optional<MallUserEntity> userEntityOptional = lst.stream().filter(u->Objects.equals(item.getQyWeixinUserid(), u.getQyWeixinUserid())).findFirst();
			if(userEntityOptional.isPresent()){
				map.put("id",userEntityOptional.get().getQyWeixinUserid());
				map.put("name",userEntityOptional.get().getUserNick());
				maps.add(map);
			}
		}
		return BaseJsonVo.success(maps);
	}
	@Override
	public BaseJsonVo getAllQwUser (Integer appId) {
		// Same join as getQwUser but without the status filter, so distributors of any status are
		// listed.
		DistributorEntity query = new DistributorEntity();
		query.setAppId(appId);
		if(Objects.equals(appId , AppEnum.SCRM.getValue())){
			query.setGroupId(5);
		}
		List<DistributorEntity> list = distributorMapper.getList(query);
		List<MallUserEntity> lst =  mallUserInterface.getList(new MallUserEntity());
		lst = lst.stream().filter(c->StringUtils.isNotEmpty(c.getQyWeixinUserid())).collect(Collectors.toList());
		List<Map> maps = new ArrayList<>();
		for(DistributorEntity item :list){
			Map map = new LinkedHashMap();
			Optional<MallUserEntity> userEntityOptional = lst.stream().filter(u->Objects.equals(item.getQyWeixinUserid(), u.getQyWeixinUserid())).findFirst();
			if(userEntityOptional.isPresent()){
				map.put("id",userEntityOptional.get().getQyWeixinUserid());
				map.put("name",userEntityOptional.get().getUserNick());
				maps.add(map);
			}
		}
		return BaseJsonVo.success(maps);
	}

	@Override
	public BaseJsonVo getValidQwUser(Integer appId) {
		BaseJsonVo<List<Map<String, String>>> baseJsonVo = getQwUser(appId);
		return baseJsonVo;
	}

	private String getQwUserName(String qyWeixinUserId) {
		MallUserEntity userEntity = new MallUserEntity();
		userEntity.setQyWeixinUserid(qyWeixinUserId);
		// Returns the user's nickname, or an empty string when no user has that id.
		userEntity = mallUserInterface.getSingle(userEntity);
		if(userEntity != null){
			return userEntity.getUserNick();
		}
		return "";
	}

	@Override
	public CalendarEntity getCalendarListByDate(Date date) {
		if(date==null){
			// With a null date the current date is used; the row is returned only if it has
			// assigned users, and null otherwise.
			date= DateUtils.currentDate();
		}
		CalendarEntity calendarEntity =  calendarMapper.selectByPrimaryKey(date);
		if(calendarEntity!=null&&!StringUtils.isEmpty(calendarEntity.getQyWeixinUserId())){
			return calendarEntity;
		}
		return null;
	}

    /**
     * The cache key joins the string forms of both dates, so a repeated call with the same range
     * is answered from the cache without querying the mapper.
     */
    @Cacheable(value = "getCalendarListByDate", key = "#sdate + '_' + #edate")
    @Override
    public List<CalendarEntity> getCalendarListByDate(Date sdate, Date edate) {
        return calendarMapper.getCalendarListByDate(sdate,edate);
    }

    /**
     * The condition skips caching when date is null; such calls then default to today. The date is
     * formatted to yyyy-MM-dd before it reaches the mapper.
     */
    @Cacheable(value = "getNextWorkDayList", key = "#date + '_' + #day", condition = "#date != null")
    @Override
    public List<CalendarEntity> getNextWorkDayList(Date date, int day){
        if(date==null){
            date= DateUtils.currentDate();
        }
        return calendarMapper.getNextWorkDayList(DateUtils.formatDate(date,"yyyy-MM-dd"),day);
    }
}
