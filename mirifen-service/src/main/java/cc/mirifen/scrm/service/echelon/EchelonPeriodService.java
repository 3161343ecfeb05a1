/*
 * Creates echelon period rows, monthly as period type 1 and quarterly as period type 2, each with
 * start and end dates, a description and a headPeriod field. Every entry point first queries the
 * mapper and inserts only when nothing is found. initMonthPeriod runs from day 28 on and builds
 * next month's row. intiMonthPeriod and initSeasonPeriod build the row for a given year and month,
 * linking it to the previous period's id unless marked first. initPeriod builds the current
 * month's row and links it through getLastTimePeriod. Dates come from midnight at a fixed +08:00
 * offset in the year/month methods, but from the system default zone in initPeriod and
 * getLastTimePeriod.
 */
package cc.mirifen.scrm.service.echelon;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.echelon.EchelonPeriodMapper;
import cc.mirifen.scrm.entity.echelon.EchelonPeriodEntity;
import cc.mirifen.scrm.iservice.echelon.EchelonPeriodInterface;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.temporal.TemporalAdjusters;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class EchelonPeriodService extends BaseService<EchelonPeriodEntity,Integer> implements EchelonPeriodInterface {
	@Resource
	private EchelonPeriodMapper echelonPeriodMapper;

	/**
	 * 初始化月度的期次信息
	 * 每月的28号生成 下月期次信息
	 */
	public BaseJsonVo initMonthPeriod() {
		Calendar calendar = Calendar.getInstance();
		int whatDayTodayIs = calendar.get(Calendar.DATE);
		// On days 1 to 27 it returns success without writing; from day 28 on, every call goes
		// ahead.
		if (whatDayTodayIs < 28) {
			logger.info("未到28号，不生成下月期次");
			return BaseJsonVo.success("未到28号，不生成下月期次");
		}
		// Adding ten days from day 28 or later always lands in the next month. For example, day 31
		// plus 10 reaches day 10 of the next month, and a 28-day February plus 10 reaches day 10
		// of March.
		Date date = DateUtils.getAddDateByDay(DateUtils.now(), 10);
		calendar.setTime(date);
		EchelonPeriodEntity entity = new EchelonPeriodEntity();
		entity.setPeriodType(1);
		entity.setHeadYear(calendar.get(Calendar.YEAR));
		// Calendar.MONTH is zero-based, so +1 gives 1 to 12. Here headPeriod holds that month
		// number, whereas the other builders store a previous period's id in it.
		entity.setHeadPeriod(calendar.get(Calendar.MONTH) + 1);
		List<EchelonPeriodEntity> list = echelonPeriodMapper.getList(entity);
		// If the lookup returns any row, the first one is returned and nothing is inserted. This
		// stops runs on days 28 to 31 from adding duplicates.
		if (CollectionUtils.isNotEmpty(list)) {
			return BaseJsonVo.success(list.get(0));
		}
		// Only the day of month changes, so both start and end keep the current time of day from
		// the shifted date.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		Date periodStart = calendar.getTime();
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		Date periodEnd = calendar.getTime();
		entity.setPeriodStart(periodStart);
		entity.setPeriodEnd(periodEnd);
		// For March the description reads as the year followed by 年3月(03.01至03.31).
		entity.setPeriodDesc(new StringBuilder(calendar.get(Calendar.YEAR) + "").append("年").append(entity.getHeadPeriod()).append("月").append("(").append(DateUtils.formatDate(entity.getPeriodStart(), "MM.dd")).append("至").append(DateUtils.formatDate(entity.getPeriodEnd(), "MM.dd")).append(")").toString());
		echelonPeriodMapper.insert(entity);
		return BaseJsonVo.success(entity);
	}

	@Override
	public void initSeasonPeriod(Integer year, Integer month, boolean first) {
		EchelonPeriodEntity query = new EchelonPeriodEntity();
		query.setHeadYear(year);
		// Integer math gives the quarter as ceil(month/3). Month 5 gives 5/3 = 1, then +1 = Q2.
		// Month 6 is exactly divisible, giving 6/3 = Q2.
		query.setInQuarter(year + "Q" + (month % 3 == 0 ? month / 3 : month / 3 + 1));
		query.setPeriodType(2);
		EchelonPeriodEntity echelonPeriodEntity = echelonPeriodMapper.getSingle(query);
		if (echelonPeriodEntity == null) {
			echelonPeriodEntity = new EchelonPeriodEntity();
			// Copies headYear, inQuarter and periodType from the query into the new row.
			BeanUtils.copyProperties(query, echelonPeriodEntity);
			if (!first) {
				// When not first, a previous type-2 period must exist, since its id is read
				// without a null check.
				EchelonPeriodEntity last = this.getLastTimeEchelonPeriod(year, month, 2);
				echelonPeriodEntity.setHeadPeriod(last.getPeriodId());
			} else {
				echelonPeriodEntity.setHeadPeriod(0);
			}
			echelonPeriodEntity.setInQuarter(year + "Q" + (month % 3 == 0 ? month / 3 : month / 3 + 1));
			echelonPeriodEntity.setPeriodDesc(echelonPeriodEntity.getInQuarter());
			// The window runs three months from the given month. Month 4 starts on April 1 at
			// midnight +08:00 and ends on July 1 minus one day, which is June 30.
			echelonPeriodEntity.setPeriodStart(Date.from(LocalDate.of(year, month, 1).atStartOfDay(ZoneOffset.ofHours(8)).toInstant()));
			echelonPeriodEntity.setPeriodEnd(Date.from(LocalDate.of(year, month, 1).plusMonths(3).plusDays(-1).atStartOfDay(ZoneOffset.ofHours(8)).toInstant()));
			echelonPeriodMapper.insertSelective(echelonPeriodEntity);
		}
	}

	private EchelonPeriodEntity getLastTimeEchelonPeriod(Integer year, Integer month, Integer type) {
		// Finds the last day of the previous month. For month 1 this is December 31 of year - 1,
		// which is why the year is taken from localDate and not from the argument.
		LocalDate localDate = LocalDate.of(year, month, 1).plusDays(-1);
		return echelonPeriodMapper.getLast(this.getDate(localDate),localDate.getYear(),type);
	}

	private LocalDate getLocalDate(Date date) {
		Instant instant = date.toInstant();
		ZoneId zone = ZoneId.systemDefault();
		LocalDateTime localDateTime = LocalDateTime.ofInstant(instant, zone);
		LocalDate localDate = localDateTime.toLocalDate();
		return localDate;
	}
	private  Date getDate(LocalDate localDate ){
		// Midnight at +08:00, the same offset used when these methods build periodStart and
		// periodEnd.
		return Date.from(localDate.atStartOfDay(ZoneOffset.ofHours(8)).toInstant());
	}

	@Override
	public void intiMonthPeriod(Integer year, Integer month, boolean first) {
		EchelonPeriodEntity query = new EchelonPeriodEntity();
		query.setHeadYear(year);
		// Pads the month to two digits: month 3 gives year-03 and month 11 gives year-11. This is
		// the same yyyy-MM shape that initPeriod stores.
		query.setInMonth(year + "-" + (month >= 10 ? month : "0" + month));
		query.setPeriodType(1);
		EchelonPeriodEntity echelonPeriodEntity = echelonPeriodMapper.getSingle(query);
		if (echelonPeriodEntity == null) {
			echelonPeriodEntity = new EchelonPeriodEntity();
			BeanUtils.copyProperties(query, echelonPeriodEntity);
			if (!first) {
				// When not first, a previous type-1 period must exist, since its id is read
				// without a null check.
				EchelonPeriodEntity last = this.getLastTimeEchelonPeriod(year, month, 1);
				echelonPeriodEntity.setHeadPeriod(last.getPeriodId());
			} else {
				echelonPeriodEntity.setHeadPeriod(0);
			}
			echelonPeriodEntity.setPeriodDesc(year + "-" + (month >= 10 ? month : "0" + month));
			echelonPeriodEntity.setPeriodStart(Date.from(LocalDate.of(year, month, 1).atStartOfDay(ZoneOffset.ofHours(8)).toInstant()));
			// The first of the next month minus one day gives the last day of the month; month 2
			// ends on the 28th or the 29th.
			echelonPeriodEntity.setPeriodEnd(Date.from(LocalDate.of(year, month, 1).plusMonths(1).plusDays(-1).atStartOfDay(ZoneOffset.ofHours(8)).toInstant()));
			echelonPeriodMapper.insertSelective(echelonPeriodEntity);
		}
	}


	@Override
	public void initPeriod() {
		EchelonPeriodEntity query = new EchelonPeriodEntity();
		query.setPeriodType(1);
		// The current date comes from the system default zone, not the +08:00 offset used by the
		// year/month builders.
		LocalDate date = LocalDate.now();
		LocalDate firstDay = date.with(TemporalAdjusters.firstDayOfMonth());
		LocalDate lastDay = date.with(TemporalAdjusters.lastDayOfMonth());
		ZoneId zone = ZoneId.systemDefault();
		Instant instant = firstDay.atStartOfDay().atZone(zone).toInstant();
		query.setPeriodStart(Date.from(instant));
		Instant instantLast = lastDay.atStartOfDay().atZone(zone).toInstant();
		query.setPeriodStart(Date.from(instantLast));
		query.setPeriodStart(Date.from(instant));
		// The lookup ends with periodStart set to midnight of this month's first day.
		EchelonPeriodEntity result = echelonPeriodMapper.getSingle(query);
		if (result == null) {
			result = new EchelonPeriodEntity();
			result.setPeriodStart(query.getPeriodStart());
			result.setPeriodType(1);
			result.setHeadYear(date.getYear());
			// The quarter here uses (month - 1) / 3 + 1, so month 5 gives 4/3 + 1 = 2. The text
			// has the form year年Q2, not the yearQ2 form that initSeasonPeriod uses.
			result.setInQuarter(date.getYear() + "年Q" + ((date.getMonthValue() - 1) / 3 + 1));
			result.setPeriodDesc(date.getYear() + "年" + date.getMonthValue() + "月");
			result.setPeriodEnd(Date.from(instantLast));
			result.setPeriodStart(Date.from(instant));
			EchelonPeriodEntity lastEchelonPeriodEntity = this.getLastTimePeriod();
			// headPeriod is null when last month has no type-1 row, whereas the year/month
			// builders use 0 for a first period.
			result.setHeadPeriod(lastEchelonPeriodEntity == null ? null : lastEchelonPeriodEntity.getPeriodId());
			result.setInMonth(DateUtils.formatDate(DateUtils.now(), "yyyy-MM"));
			echelonPeriodMapper.insertSelective(result);
		}
	}

	public EchelonPeriodEntity getLastTimePeriod() {
		EchelonPeriodEntity query = new EchelonPeriodEntity();
		query.setPeriodType(1);
		LocalDate date = LocalDate.now();
		// Subtracting a month from January gives December of the previous year, so the lookup
		// crosses year ends correctly.
		date = date.minusMonths(1);
		LocalDate firstDay = date.with(TemporalAdjusters.firstDayOfMonth());
		ZoneId zone = ZoneId.systemDefault();
		Instant instant = firstDay.atStartOfDay().atZone(zone).toInstant();
		query.setPeriodStart(Date.from(instant));
		return echelonPeriodMapper.getSingle(query);
	}
}
