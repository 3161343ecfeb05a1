/*
 * Manages reporting periods of five types, each a stored row with a type, a start and end date, a
 * year and number within that year, a description, and month and quarter tags: type 4 spans one
 * day, 0 seven days, 1 a month, 2 three months and 3 a year. Lookups go through
 * PeriodMapper.getList, which takes a partly filled PeriodEntity as the filter. The current period
 * of each type is cached in Redis under CURRENT_PERIOD_<type>, and single periods by id for 300
 * seconds. The membership checks compare an id or a date against that current period, and the
 * delay variants also accept the period before it for a grace time. The scheduled creators derive
 * each next period from the day after the current one ends and insert it only when no row of that
 * type already starts there.
 */
package cc.mirifen.organization.service;

import cc.mirifen.cms.dto.PeriodDTO;
import cc.mirifen.common.constants.CommonConstants;
import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.user.SysUserInterface;
import cc.mirifen.organization.dao.PeriodMapper;
import cc.mirifen.organization.entity.PeriodEntity;
import cc.mirifen.organization.iservice.IPeriodService;
import cc.mirifen.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Row reads and updates by primary key come from BaseService, which is typed on PeriodEntity with
 * an Integer id.
 */
@Service
public class PeriodService  extends BaseService<PeriodEntity, Integer> implements IPeriodService
{
    /**
     * Prefix of the cached current-period keys; the type is appended after an underscore, so
     * weekly periods live under CURRENT_PERIOD_0 and daily ones under CURRENT_PERIOD_4.
     */
    private static final String CURRENT_PERIOD = "CURRENT_PERIOD";
    @Autowired
    PeriodMapper periodMapper;
    @Autowired
    RedisCacheUtil<PeriodEntity> redisService;
    @Autowired
    SysUserInterface userInterface;
    @Autowired
    DictionaryInterface dictionaryService;
    /**
     * The service's own bean, injected so that checkCurrentPeriodOrLastPeriod calls isInPeriod and
     * selectByPrimaryKey through the container-managed instance rather than through this.
     */
    @Autowired
    private IPeriodService periodService;

    /**
     * Filters on type only, so every stored period of that type comes back; updateInMonth walks
     * this list.
     */
    @Override
    public List<PeriodEntity> getPeriodEntityList(Integer periodType) {
        PeriodEntity periodEntity = new PeriodEntity();
        periodEntity.setPeriodType(periodType);
        return periodMapper.getList(periodEntity);
    }

    /**
     * True when the id is the current period of its own type or the one directly before it; an
     * unknown id gives false.
     */
    @Override
    public Boolean checkCurrentPeriodOrLastPeriod(int periodId){
        logger.info("periodId >>>>>>>> " + periodId);
        BaseJsonVo<PeriodEntity> jsonVo = periodService.isInPeriod(periodId);
        Boolean temp= jsonVo.isSuccess();
        if(temp)
            return true;

        // Reads the row by key directly, not through the 300-second cache that getPeriodEntity
        // uses.
        PeriodEntity periodEntity=periodService.selectByPrimaryKey(periodId);
        if(periodEntity==null)
            return false;

        BaseJsonVo baseJsonVo=getLastPeriodByType(periodEntity.getPeriodType());
        if(baseJsonVo.isSuccess()){
            // The int id is compared with the unboxed id of the previous period of the same type.
            return periodId==((PeriodEntity)baseJsonVo.getValue()).getId();
        }else {
            return false;
        }
    }

    /**
     * Null results are not cached, so an unknown id goes to the database on every call; a found
     * row is served from Redis for the next 300 seconds.
     */
    @Override
    public PeriodEntity getPeriodEntity(int id) {
        String key="getPeriodEntity_new_"+id;
        Object o= redisService.get(key);
        if(o!=null)
            return (PeriodEntity)o;

        PeriodEntity p = periodMapper.selectByPrimaryKey(id);
        if(p!=null)
            redisService.set(key,p,300L);
        return p;
    }

    private PeriodEntity getCurrentPeriod(){
        return getCurrentPeriod(0);
    }

    /**
     * A cached value is used only if it is a PeriodEntity; otherwise, or when the key is missing,
     * the mapper is asked and its answer is offered to setCurrentPeriodCache.
     */
    private PeriodEntity getCurrentPeriod(Integer type){
        if(redisService.exists(CURRENT_PERIOD+"_"+type)){
            Object periodObject=redisService.get(CURRENT_PERIOD+"_"+type);
            if(periodObject instanceof PeriodEntity) {
                PeriodEntity entity = (PeriodEntity)periodObject;
                return entity;
            }
        }
        PeriodEntity periodEntity=periodMapper.getCurrentPeriod(type);
        setCurrentPeriodCache(periodEntity);
        return periodEntity;
    }

    /**
     * The class lock serializes writers inside one JVM, and the exists check stops a second caller
     * from overwriting a key the first already set.
     */
    private void setCurrentPeriodCache(PeriodEntity periodEntity){
        synchronized (PeriodService.class){
            if(periodEntity==null)
                return;
            if(redisService.exists(CURRENT_PERIOD+"_"+periodEntity.getPeriodType()))
                return;

            // TTL is the seconds DateUtils.getDateDiffSecond reports from now to the day after
            // periodEnd, less 60; with a gap of 3600 seconds the key lives 3540. At 60 or less
            // nothing is cached and each call reads the database.
            long expire= DateUtils.getDateDiffSecond(DateUtils.now(), DateUtils.getAddDateByDay(periodEntity.getPeriodEnd(),1));
            if(expire>60)
                redisService.set(CURRENT_PERIOD+"_"+periodEntity.getPeriodType(),periodEntity,expire-60);
        }
    }

    /**
     * Both bounds are inclusive and compared as full timestamps, so the outcome depends on the
     * time part stored in periodEnd. On a miss the error still carries the current period.
     */
    @Override
    public BaseJsonVo<PeriodEntity> isInPeriod(Date date,Integer type){
        PeriodEntity periodEntity=getCurrentPeriod(type);
        if(date.compareTo(periodEntity.getPeriodStart())>=0 && date.compareTo(periodEntity.getPeriodEnd())<=0){
            return BaseJsonVo.success(periodEntity);
        }else{
            BaseJsonVo<PeriodEntity> periodVo=BaseJsonVo.error();
            periodVo.setValue(periodEntity);
            return periodVo;
        }
    }
    @Override
    public BaseJsonVo<PeriodEntity> isInPeriod(String date,Integer type){
        // Tries a full timestamp first and falls back to a date-only string, which parses to
        // midnight of that day.
        Date thisDate=DateUtils.StrToDate(date,"yyyy-MM-dd HH:mm:ss");
        thisDate=thisDate==null?DateUtils.StrToDate(date,"yyyy-MM-dd"):thisDate;
        return isInPeriod(thisDate,type);
    }

    /**
     * Success only when the id equals the current period of the id's own type. The error value is
     * that current period, or null when the id is unknown.
     */
    @Override
    public BaseJsonVo<PeriodEntity> isInPeriod(int id){
        PeriodEntity p = getPeriodEntity(id);
        logger.info("p >>>>>>>> " + JsonUtils.toJson(p,false));
        PeriodEntity periodEntity=p;
        if(p!=null) {
            periodEntity = getCurrentPeriod(p.getPeriodType());
            logger.info("periodEntity >>>>>>>> " + JsonUtils.toJson(periodEntity,false));
            if(periodEntity!=null && periodEntity.getId()!=null) {
                logger.info("equals >>>>>>>> " + (periodEntity.getId().intValue() == id));
                if (periodEntity.getId().intValue() == id) {
                    return BaseJsonVo.success(periodEntity);
                }
            }
        }

        BaseJsonVo<PeriodEntity> periodVo=BaseJsonVo.error();
        periodVo.setValue(periodEntity);
        return periodVo;
    }

    /**
     * Each failing step returns its own message: unknown id, no current period, no following
     * period. A success means the id is the period right after the current one of its type.
     */
    @Override
    public BaseJsonVo<PeriodEntity> isNextPeriod(int id){
        PeriodEntity periodEntity = getPeriodEntity(id);
        if(periodEntity==null)
            return BaseJsonVo.error("期次不存在");
        periodEntity=getCurrentPeriod(periodEntity.getPeriodType());
        if(periodEntity==null)
            return BaseJsonVo.error("当前期次不存在");
        // getNextPeriod finds the next period by a start date one day after the current period's
        // end.
        BaseJsonVo<PeriodEntity> baseJsonVo=getNextPeriod(periodEntity.getId());
        if(!baseJsonVo.isSuccess())
            return BaseJsonVo.error("下一期次期次不存在");
        periodEntity=baseJsonVo.getValue();
        if(periodEntity.getId().intValue()==id){
            return BaseJsonVo.success(periodEntity);
        }
        // On a mismatch the caller gets the actual next period as the value.
        BaseJsonVo<PeriodEntity> periodVo=BaseJsonVo.error();
        periodVo.setValue(periodEntity);
        return periodVo;
    }
    /**
     * 按日期判断是否在正常的期次里，如果在延后时间以内，也算当期
     * @param date 日期
     * @param type 期次类型
     * @return true_在当期，false_不在当期
     */
    @Override
    public BaseJsonVo<PeriodEntity> isInPeriodWithDelay(Date date,Integer type){
        // A date inside the current period is accepted outright; otherwise it is accepted for the
        // previous period only during the grace time after the current period began.
        PeriodEntity periodEntity= getCurrentPeriod(type);

        if(date.compareTo(periodEntity.getPeriodStart())>=0 && date.compareTo(periodEntity.getPeriodEnd())<=0){
            return BaseJsonVo.success(periodEntity);
        }else{ // 判断上一期次
            // On failure the value is checked for null, so a missing previous period falls through
            // to the error.
            PeriodEntity lastPeriod=getLastPeriodByType(type).getValue();
            if(lastPeriod!=null && date.compareTo(lastPeriod.getPeriodStart())>=0 && date.compareTo(lastPeriod.getPeriodEnd())<=0) {
                // Grace is DELAY_HOURS read from the dictionary as a whole number of hours; with
                // "12" the limit is 43200 seconds, so a date in the previous period counts while
                // less than 12 hours have passed since the current period started. A non-numeric
                // value makes Integer.valueOf throw NumberFormatException.
                long dateDiffSecond = DateUtils.getDateDiffSecond(periodEntity.getPeriodStart(), DateUtils.now());
                DictionaryEntity delay_hours = dictionaryService.getDictionary(CommonConstants.DEFAULT_PLATFORM_GROUP_ID,
                                        58, "DELAY_HOURS");
                if (delay_hours != null && dateDiffSecond < Integer.valueOf(delay_hours.getDictionaryName()) * 3600) {
                    return BaseJsonVo.success(lastPeriod);
                }
            }
        }
        // The error carries the current period, not the previous one.
        BaseJsonVo<PeriodEntity> periodVo=BaseJsonVo.error();
        periodVo.setValue(periodEntity);
        return periodVo;
    }
    /**
     * 按日期判断是否在正常的期次里，如果在延后时间以内，也算当期
     * @param date 日期
     * @param type 期次类型
     * @return true_在当期，false_不在当期
     */
    @Override
    public BaseJsonVo<PeriodEntity> isInPeriodWithDelay(String date,Integer type){
        // Same two-pattern parsing as isInPeriod(String, Integer).
        Date thisDate=DateUtils.StrToDate(date,"yyyy-MM-dd HH:mm:ss");
        thisDate=thisDate==null?DateUtils.StrToDate(date,"yyyy-MM-dd"):thisDate;
        return isInPeriodWithDelay(thisDate,type);
    }
    /**
     * 如果在延后时间以内，也算当期
     * @param id 期次id
     * @return true_在当期，false_不在当期
     */
    @Override
    public BaseJsonVo<PeriodEntity> isInPeriodWithDelay(int id){
        // Walks types 0 to 3 only, so daily periods are never matched here. The first type whose
        // current period has this id wins, and then the first whose previous period has it within
        // the grace time.
        PeriodEntity periodEntity=null;
        for(int type=0;type<4;type++){
            periodEntity = getCurrentPeriod(type);
            if (periodEntity != null && periodEntity.getId().intValue() == id) {
                return BaseJsonVo.success(periodEntity);
            }else { //判断上一期次的延迟
                BaseJsonVo<PeriodEntity> baseJsonVo=getLastPeriodByType(type);
                if(baseJsonVo.isSuccess()) {
                    PeriodEntity lastPeriod = baseJsonVo.getValue();
                    // The int id is compared with the unboxed id of the previous period.
                    if (id == lastPeriod.getId()){
                        // The grace is counted from the start of the current period of this type,
                        // exactly as in the date variant.
                        long dateDiffSecond = DateUtils.getDateDiffSecond(periodEntity.getPeriodStart(), DateUtils.now());
                        DictionaryEntity delay_hours = dictionaryService.getDictionary(CommonConstants.DEFAULT_PLATFORM_GROUP_ID,
                                58, "DELAY_HOURS");
                        if(delay_hours!=null && dateDiffSecond<Integer.valueOf(delay_hours.getDictionaryName())*3600){
                            return BaseJsonVo.success(lastPeriod);
                        }
                    }
                }
            }

        }
        // After a full miss the value is whatever getCurrentPeriod(3) returned in the last
        // iteration.
        BaseJsonVo<PeriodEntity> periodVo=BaseJsonVo.error();
        periodVo.setValue(periodEntity);
        return periodVo;
    }

    @Override
    public BaseJsonVo<PeriodEntity> isInPeriodWithNum(Integer year, int periodNum, Integer type){
        // Matches on year and number, not dates: year 2 with periodNum 5 succeeds only if the
        // current period of the type has headYear 2 and headPeriod 5.
        PeriodEntity periodEntity=getCurrentPeriod(type);
        if(year.intValue()==periodEntity.getHeadYear().intValue() && periodEntity.getHeadPeriod().intValue()==periodNum){
            return BaseJsonVo.success(periodEntity);
        }else {
            BaseJsonVo<PeriodEntity> periodVo=BaseJsonVo.error();
            periodVo.setValue(periodEntity);
            return periodVo;
        }

    }

    @Override
    public BaseJsonVo<PeriodEntity> getPeriodWithNum(Integer year, int periodNum, Integer type){
        PeriodEntity param=new PeriodEntity();
        param.setHeadYear(year);
        param.setHeadPeriod(periodNum);
        param.setPeriodType(type);
        // If several rows share year, number and type, the first in mapper order is returned.
        List<PeriodEntity> list=periodMapper.getList(param);
        if(list!=null && list.size()>0){
            return BaseJsonVo.success(list.get(0));
        }else {
            return BaseJsonVo.error(null);
        }

    }

    @Override
    public BaseJsonVo<PeriodEntity> currentPeriod(Integer type){
        // Always a success, even when no current period exists and the value is null.
        return BaseJsonVo.success(getCurrentPeriod(type));
    }

    @Override
    public BaseJsonVo<PeriodEntity> getLastPeriodByType(Integer type){
        PeriodEntity currentPeriod=currentPeriod(type).getValue();
        if(currentPeriod==null)
            return BaseJsonVo.error("期次不存在");

        PeriodEntity param=new PeriodEntity();
        param.setPeriodType(type);
        param.setPeriodEnd(DateUtils.getAddDateByDay(currentPeriod.getPeriodStart(),-1));
        List<PeriodEntity> list=periodMapper.getList(param);
        if(list!=null && list.size()>0){
            return BaseJsonVo.success(list.get(0));
        }else {
            return BaseJsonVo.error("无法获取上一个期次");
        }
    }

    /**
     * Same end-date search as getLastPeriodByType, but starting from the given id through the
     * cached lookup.
     */
    @Override
    public BaseJsonVo<PeriodEntity> getLastPeriod(int id){
        PeriodEntity currentPeriod=getPeriodEntity(id);
        PeriodEntity param=new PeriodEntity();
        param.setPeriodEnd(DateUtils.getAddDateByDay(currentPeriod.getPeriodStart(),-1));
        param.setPeriodType(currentPeriod.getPeriodType());
        List<PeriodEntity> list=periodMapper.getList(param);
        if(list!=null && list.size()>0){
            return BaseJsonVo.success(list.get(0));
        }else {
            return BaseJsonVo.error("无法获取上一个期次");
        }
    }

    /**
     * Defaults to type 0.
     */
    @Override
    public BaseJsonVo<PeriodEntity> getPeriodByPeriod(int period){
        return getPeriodByPeriod(period,0);
    }

    /**
     * Counts back in seven-day steps from the period before the current one. If that period starts
     * on day 20, period 0 looks for an end on day 19, period 1 on day 12 and period 2 on day 5.
     * For types longer than a week these end dates rarely match.
     */
    @Override
    public BaseJsonVo<PeriodEntity> getPeriodByPeriod(int period,Integer type){
        BaseJsonVo<PeriodEntity> baseJsonVo=getLastPeriodByType(type);
        if(baseJsonVo.isSuccess()){
            PeriodEntity param=new PeriodEntity();
            param.setPeriodEnd(DateUtils.getAddDateByDay(baseJsonVo.getValue().getPeriodStart(),-(period*7+1)));
            // Only periods of the given type ending on that day are matched.
            param.setPeriodType(type);
            List<PeriodEntity> list=periodMapper.getList(param);
            if(list!=null && list.size()>0){
                return BaseJsonVo.success(list.get(0));
            }else {
                return BaseJsonVo.error("获取"+period*7+"天前的期次出错");
            }
        }else {
            return BaseJsonVo.error("获取"+period*7+"天前的期次出错");
        }
    }

    /**
     * The next period is the one of the same type starting the day after this one ends.
     */
    @Override
    public BaseJsonVo<PeriodEntity> getNextPeriod(int id){
        PeriodEntity currentPeriod=getPeriodEntity(id);
        PeriodEntity param=new PeriodEntity();
        param.setPeriodStart(DateUtils.getAddDateByDay(currentPeriod.getPeriodEnd(),1));
        param.setPeriodType(currentPeriod.getPeriodType());
        List<PeriodEntity> list=periodMapper.getList(param);
        if(list!=null && list.size()>0){
            return BaseJsonVo.success(list.get(0));
        }else {
            return BaseJsonVo.error("无法获取下一个期次");
        }
    }

    /**
     * Runs the daily step always, the weekly step on week indexes above 5, the monthly step from
     * day 25, the quarterly step within 10 days of the quarter end and the yearly step within 15
     * days of the year end. Each step first searches by type and start date, so running it again
     * does not insert twice.
     */
    @Override
    public BaseJsonVo createPeriods(){
        // Fetched once and stamped as participantNumber on every period this run inserts.
        Integer count = userInterface.getRoleUserCount(29);

        PeriodEntity currentDayPeriod = getCurrentPeriod(4);
        PeriodEntity nextDayPeriod = new PeriodEntity();
        nextDayPeriod.setPeriodType(4);
        nextDayPeriod.setPeriodStart(DateUtils.getAddDateByDay(currentDayPeriod.getPeriodEnd(),1));
        List<PeriodEntity> daySearchResult = periodMapper.getList(nextDayPeriod);
        // A new day period starts and ends on the same day; its number is the current day number
        // plus one, or 1 when the start falls in a different calendar year from the current day
        // period's headYear.
        if(daySearchResult == null || daySearchResult.size() == 0){
            nextDayPeriod.setPeriodEnd(nextDayPeriod.getPeriodStart());
            nextDayPeriod.setHeadYear(Integer.valueOf(DateUtils.formatDate(nextDayPeriod.getPeriodStart(), "yyyy")));
            nextDayPeriod.setHeadPeriod(nextDayPeriod.getHeadYear().intValue() == currentDayPeriod.getHeadYear().intValue() ? currentDayPeriod.getHeadPeriod().intValue() + 1 : 1);
            nextDayPeriod.setPeriodDesc(nextDayPeriod.getHeadYear() + "年第" + nextDayPeriod.getHeadPeriod() + "天(" + DateUtils.formatDate(nextDayPeriod.getPeriodStart(), "MM.dd") + ")");
            nextDayPeriod.setParticipantNumber(count);
            nextDayPeriod.setInMonth(getMonth(nextDayPeriod.getPeriodStart(),nextDayPeriod.getPeriodEnd()));
            nextDayPeriod.setInQuarter(getQuarter(nextDayPeriod.getPeriodStart(),nextDayPeriod.getPeriodEnd()));
            periodMapper.insert(nextDayPeriod);
        }

        // The weekly step runs only for indexes 6 and 7 as returned by
        // DateUtils.getWeekIndexOfDate.
        int whatDayOfWeekTodayIs = DateUtils.getWeekIndexOfDate(DateUtils.now());
        //今天是否已到周六日
        if(whatDayOfWeekTodayIs > 5){
            PeriodEntity currentWeekPeriod = getCurrentPeriod(0);
            PeriodEntity nextWeekPeriod = new PeriodEntity();
            nextWeekPeriod.setPeriodType(0);
            // The next week begins the day after the current week ends and lasts seven days, end
            // included.
            nextWeekPeriod.setPeriodStart(DateUtils.getAddDateByDay(currentWeekPeriod.getPeriodEnd(),1));
            List<PeriodEntity> weekSearchResult = periodMapper.getList(nextWeekPeriod);
            if(weekSearchResult == null || weekSearchResult.size() == 0){
                nextWeekPeriod.setPeriodEnd(DateUtils.getAddDateByDay(nextWeekPeriod.getPeriodStart(), 6));
                Calendar calendar = Calendar.getInstance();
                // With Monday first and seven minimal days, week 1 is the first full
                // Monday-to-Sunday week; days before it belong to the last week of the previous
                // year.
                calendar.setFirstDayOfWeek(Calendar.MONDAY);
                calendar.setMinimalDaysInFirstWeek(7);
                calendar.setTime(nextWeekPeriod.getPeriodStart());
                nextWeekPeriod.setHeadPeriod(calendar.get(Calendar.WEEK_OF_YEAR));
                logger.info("create_peroid_this_day:{},to HeadPeriod:{}",DateUtils.formatDate(nextWeekPeriod.getPeriodStart(),"yyyy-MM-dd"),nextWeekPeriod.getHeadPeriod());
                // The year moves on only when the new week number is 1, so a current week 52 of
                // year Y followed by week 1 gives year Y+1; every other week keeps the current
                // week's year.
                nextWeekPeriod.setHeadYear(nextWeekPeriod.getHeadPeriod() == 1 ?  currentWeekPeriod.getHeadYear() + 1 : currentWeekPeriod.getHeadYear());
                nextWeekPeriod.setPeriodDesc(nextWeekPeriod.getHeadYear() + "年第" + nextWeekPeriod.getHeadPeriod() + "周(" + DateUtils.formatDate(nextWeekPeriod.getPeriodStart(), "MM.dd") + "至" + DateUtils.formatDate(nextWeekPeriod.getPeriodEnd(), "MM.dd") + ")");
                nextWeekPeriod.setParticipantNumber(count);
                nextWeekPeriod.setInMonth(getMonth(nextWeekPeriod.getPeriodStart(),nextWeekPeriod.getPeriodEnd()));
                nextWeekPeriod.setInQuarter(getQuarter(nextWeekPeriod.getPeriodStart(),nextWeekPeriod.getPeriodEnd()));
                periodMapper.insert(nextWeekPeriod);
            }else{
                // When next week already exists, its stored row becomes the base for the week
                // after, so the run keeps two weeks ahead.
                nextWeekPeriod = weekSearchResult.get(0);
            }


                    PeriodEntity nextWeekAfterPeriod = new PeriodEntity();
                    nextWeekAfterPeriod.setPeriodType(0);
                    // Same rules as the week above, but the year is taken from next week's row.
                    nextWeekAfterPeriod.setPeriodStart(DateUtils.getAddDateByDay(nextWeekPeriod.getPeriodEnd(),1));
                    List<PeriodEntity> weekAfterSearchResult=periodMapper.getList(nextWeekAfterPeriod);
                    int i = 0;
            if(weekAfterSearchResult==null || weekAfterSearchResult.size() == 0){
                nextWeekAfterPeriod.setPeriodEnd(DateUtils.getAddDateByDay(nextWeekAfterPeriod.getPeriodStart(), 6));
                Calendar calendar = Calendar.getInstance();
                calendar.setFirstDayOfWeek(Calendar.MONDAY);
                calendar.setMinimalDaysInFirstWeek(7);
                calendar.setTime(nextWeekAfterPeriod.getPeriodStart());
                nextWeekAfterPeriod.setHeadPeriod(calendar.get(Calendar.WEEK_OF_YEAR));
                nextWeekAfterPeriod.setHeadYear(nextWeekAfterPeriod.getHeadPeriod() == 1 ?  nextWeekPeriod.getHeadYear() + 1 : nextWeekPeriod.getHeadYear());
                nextWeekAfterPeriod.setPeriodDesc(nextWeekAfterPeriod.getHeadYear() + "年第" + nextWeekAfterPeriod.getHeadPeriod() + "周(" + DateUtils.formatDate(nextWeekAfterPeriod.getPeriodStart(), "MM.dd") + "至" + DateUtils.formatDate(nextWeekAfterPeriod.getPeriodEnd(), "MM.dd") + ")");
                nextWeekAfterPeriod.setParticipantNumber(count);
                nextWeekAfterPeriod.setInMonth(getMonth(nextWeekAfterPeriod.getPeriodStart(),nextWeekAfterPeriod.getPeriodEnd()));
                nextWeekAfterPeriod.setInQuarter(getQuarter(nextWeekAfterPeriod.getPeriodStart(),nextWeekAfterPeriod.getPeriodEnd()));
                 i = periodMapper.insert(nextWeekAfterPeriod);
            }
        }else{
            logger.info(">>>>>>>今天周" + whatDayOfWeekTodayIs + "未到周六日，不生成下周期次");
        }


        //今天是否已到25号
        Calendar calendar = Calendar.getInstance();
        // Uses the default time zone. Once the month step has run it holds the new month's end
        // date.
        int whatDayOfMonthTodayIs = calendar.get(Calendar.DAY_OF_MONTH);
        // Runs on day 25 or later of the month.
        if(whatDayOfMonthTodayIs > 24){
            PeriodEntity currentMonthPeriod = getCurrentPeriod(1);
            PeriodEntity nextMonthPeriod = new PeriodEntity();
            nextMonthPeriod.setPeriodType(1);
            nextMonthPeriod.setPeriodStart(DateUtils.getAddDateByDay(currentMonthPeriod.getPeriodEnd(),1));
            List<PeriodEntity> monthSearchResult = periodMapper.getList(nextMonthPeriod);
            if(monthSearchResult == null || monthSearchResult.size() == 0){
                calendar.setTime(nextMonthPeriod.getPeriodStart());
                //一个月的开始时间和结束时间是跨期
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                nextMonthPeriod.setPeriodEnd(calendar.getTime());
                // Calendar months are zero-based, hence the plus one for the stored month number.
                nextMonthPeriod.setHeadPeriod(calendar.get(Calendar.MONTH) + 1);
                nextMonthPeriod.setHeadYear(calendar.get(Calendar.YEAR));
                nextMonthPeriod.setPeriodDesc(nextMonthPeriod.getHeadYear() + "年" + nextMonthPeriod.getHeadPeriod() + "月(" + DateUtils.formatDate(nextMonthPeriod.getPeriodStart(), "MM.dd") + "至" + DateUtils.formatDate(nextMonthPeriod.getPeriodEnd(), "MM.dd") + ")");
                nextMonthPeriod.setParticipantNumber(count);
                nextMonthPeriod.setInMonth(getMonth(nextMonthPeriod.getPeriodStart(),nextMonthPeriod.getPeriodEnd()));
                nextMonthPeriod.setInQuarter(getQuarter(nextMonthPeriod.getPeriodStart(),nextMonthPeriod.getPeriodEnd()));
                periodMapper.insert(nextMonthPeriod);
            }
        }else{
            logger.info(">>>>>>>未到25号，不生成下月期次");
        }


       PeriodEntity currentQuarterPeriod = getCurrentPeriod(2);
       // Day difference between now and the day after the current quarter ends; a value below 11
       // means the quarter has at most 10 days left.
       long dateDiff = DateUtils.getDateDiff(DateUtils.now(),DateUtils.getAddDateByDay(currentQuarterPeriod.getPeriodEnd(), 1));
       if(dateDiff < 11L){
           PeriodEntity nextQuarterPeriod = new PeriodEntity();
           nextQuarterPeriod.setPeriodType(2);
           nextQuarterPeriod.setPeriodStart(DateUtils.getAddDateByDay(currentQuarterPeriod.getPeriodEnd(),1));
           List<PeriodEntity> quarterSearchResult = periodMapper.getList(nextQuarterPeriod);
           if(quarterSearchResult == null || quarterSearchResult.size() == 0){
               Calendar cQ =Calendar.getInstance();
               cQ.setTime(nextQuarterPeriod.getPeriodStart());
               // From the first day of a quarter, two months on and then the last day gives the
               // quarter's end; the end month picks the quarter number.
               cQ.add(Calendar.MONTH,2);
               cQ.set(Calendar.DAY_OF_MONTH,cQ.getActualMaximum(Calendar.DAY_OF_MONTH));
               nextQuarterPeriod.setPeriodEnd(cQ.getTime());
               // A start that is not the first month of a quarter matches no case, and headPeriod
               // then keeps the value a new entity has.
               switch (cQ.get(Calendar.MONTH)){
                   case Calendar.MARCH: nextQuarterPeriod.setHeadPeriod(1);
                   break;
                   case Calendar.JUNE : nextQuarterPeriod.setHeadPeriod(2);
                   break;
                   case Calendar.SEPTEMBER: nextQuarterPeriod.setHeadPeriod(3);
                   break;
                   case Calendar.DECEMBER: nextQuarterPeriod.setHeadPeriod(4);
               }
               nextQuarterPeriod.setHeadYear(cQ.get(Calendar.YEAR));
               nextQuarterPeriod.setPeriodDesc(nextQuarterPeriod.getHeadYear() + "年第" + nextQuarterPeriod.getHeadPeriod() + "季度(" + DateUtils.formatDate(nextQuarterPeriod.getPeriodStart(), "MM.dd") + "至" + DateUtils.formatDate(nextQuarterPeriod.getPeriodEnd(), "MM.dd") + ")");
               nextQuarterPeriod.setParticipantNumber(count);
               // Quarter periods get no inMonth, the same way updateInMonth skips it for type 2.
               nextQuarterPeriod.setInQuarter(getQuarter(nextQuarterPeriod.getPeriodStart(),nextQuarterPeriod.getPeriodEnd()));
               periodMapper.insert(nextQuarterPeriod);
           }

       }else {
           logger.info(">>>>>>>未到季度前10天，不生成下季度期次");
       }

       //年度生成
       PeriodEntity currentYearPeriod = getCurrentPeriod(3);
       // Below 16 means 15 days or fewer are left in the current year period.
       long dateYearDiff = DateUtils.getDateDiff(DateUtils.now(), DateUtils.getAddDateByDay(currentYearPeriod.getPeriodEnd(), 1));
       if(dateYearDiff < 16){
           PeriodEntity nextYearPeriod = new PeriodEntity();
           nextYearPeriod.setPeriodType(3);
           nextYearPeriod.setPeriodStart(DateUtils.getAddDateByDay(currentYearPeriod.getPeriodEnd(),1));
           List<PeriodEntity> yearSearchResult = periodMapper.getList(nextYearPeriod);
           if(yearSearchResult == null || yearSearchResult.size() == 0){
               Calendar cQ =Calendar.getInstance();
               cQ.setTime(nextYearPeriod.getPeriodStart());
               // Eleven months after the start, then the month's last day, gives a twelve-month
               // span; year periods get neither month nor quarter tags.
               cQ.add(Calendar.MONTH,11);
               cQ.set(Calendar.DAY_OF_MONTH,cQ.getActualMaximum(Calendar.DAY_OF_MONTH));
               nextYearPeriod.setPeriodEnd(cQ.getTime());
               nextYearPeriod.setHeadPeriod(1);
               nextYearPeriod.setHeadYear(cQ.get(Calendar.YEAR));
               nextYearPeriod.setPeriodDesc(nextYearPeriod.getHeadYear() + "年");
               nextYearPeriod.setParticipantNumber(count);
               periodMapper.insert(nextYearPeriod);
           }
       }else {
           logger.info(">>>>>>>未到年度前15天，不生成下年期次");
       }


        // Reports success with no value whichever steps ran.
        return BaseJsonVo.success(null);
    }

    /**
     * Builds next week's period, or returns the stored one for that year and week number. A new
     * entity goes back to the caller unsaved, since no insert happens here.
     */
    @Override
    public BaseJsonVo createPeriod(){

        int whatDayTodayIs = DateUtils.getWeekIndexOfDate(DateUtils.now());
        logger.info("》》》》》》》今天周"+whatDayTodayIs);
        if(whatDayTodayIs < 6){
            logger.info("未到周六日，不生成下周期次");
            return BaseJsonVo.success("未到周六日，不生成下周期次");
        }
        // Adding 10 minus the week index lands on the same day of the following week for both
        // allowed indexes: index 6 adds 4 days and index 7 adds 3.
        Date date=DateUtils.getAddDateByDay(DateUtils.now(),10-DateUtils.getWeekIndexOfDate(DateUtils.now()));
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // Minimal days in the first week stay at the Calendar default here, unlike createPeriods,
        // so week numbers near a year end can differ between the two.
        calendar.setTime(date);
        //判断是否相等,年和周
        PeriodEntity entity = new PeriodEntity();
        entity.setPeriodType(0);
        entity.setHeadYear(calendar.get(Calendar.YEAR));
        entity.setHeadPeriod(calendar.get(Calendar.WEEK_OF_YEAR));
        List<PeriodEntity> list = periodMapper.getList(entity);
        if(list!=null && list.size()>0) {
            return BaseJsonVo.success(list.get(0));
        }
        //开始结束日期处理

        Date periodStart=DateUtils.getAddDateByDay(date,-2);
        // Start is two days before the target day and end four days after it, a seven-day span.
        Date periodEnd=DateUtils.getAddDateByDay(date,4);
        entity.setPeriodStart(periodStart);
        entity.setPeriodEnd(periodEnd);

        // 获取przccl人数
        Integer count = userInterface.getRoleUserCount(29);
        entity.setParticipantNumber(count);


        entity.setPeriodDesc(calendar.get(Calendar.YEAR)+"年第"+entity.getHeadPeriod()+"周("+DateUtils.formatDate(entity.getPeriodStart(), "MM.dd")+"至"+DateUtils.formatDate(entity.getPeriodEnd(), "MM.dd")+")");

        return BaseJsonVo.success(entity);
    }

    /**
     * Runs from day 28 on. Ten days later is always in the next month, since even day 31 plus 10
     * ends inside the following month, so the target is next month's year and number.
     */
    @Override
    public BaseJsonVo createMonthPeriod(){
        Calendar calendar = Calendar.getInstance();
        int whatDayTodayIs = calendar.get(Calendar.DAY_OF_MONTH);
        if(whatDayTodayIs < 28){
            logger.info("未到28号，不生成下月期次");
            return  BaseJsonVo.success("未到28号，不生成下月期次");
        }
        Date date=DateUtils.getAddDateByDay(DateUtils.now(),10);
        calendar.setTime(date);

        //判断是否相等,年月
        PeriodEntity entity = new PeriodEntity();
        entity.setPeriodType(1);
        entity.setHeadYear(calendar.get(Calendar.YEAR));
        entity.setHeadPeriod(calendar.get(Calendar.MONTH)+1);
        List<PeriodEntity> list = periodMapper.getList(entity);
        if(list!=null && list.size()>0) {
            return BaseJsonVo.success(list.get(0));
        }


        //开始结束日期处理
        calendar.set(Calendar.DAY_OF_MONTH,1);
        Date periodStart=calendar.getTime();
        //一个月的开始时间和结束时间是跨期
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date periodEnd =calendar.getTime();

        entity.setPeriodStart(periodStart);
        entity.setPeriodEnd(periodEnd);

        // 获取przccl人数
        Integer count = userInterface.getRoleUserCount(29);
        entity.setParticipantNumber(count);

        entity.setPeriodDesc(calendar.get(Calendar.YEAR)+""+"年"+entity.getHeadPeriod()+"月("+DateUtils.formatDate(entity.getPeriodStart(), "MM.dd")+"至"+DateUtils.formatDate(entity.getPeriodEnd(), "MM.dd")+")");
        // Inserts only after the year-and-month lookup found nothing, so repeated calls in the
        // same window return the stored row.
        periodMapper.insert(entity);
        return BaseJsonVo.success(entity);
    }



    /**
     * Runs only on day 28 or later of the last month of a quarter; ten days on then falls in the
     * first month of the next quarter, rolling the year after the fourth quarter.
     */
    @Override
    public BaseJsonVo createQuarterPeriod(){
        Calendar calendar = Calendar.getInstance();
        int whatDayTodayIs = calendar.get(Calendar.DAY_OF_MONTH);
        if(whatDayTodayIs < 28){
            logger.info("未到28号，不生成下季度期次");
            return  BaseJsonVo.success("未到28号，不生成下季度期次");
        }

        int whatMonthTodayIs = calendar.get(Calendar.MONTH);
        if(whatMonthTodayIs!=Calendar.MARCH && whatMonthTodayIs!=Calendar.JUNE && whatMonthTodayIs!=Calendar.SEPTEMBER && whatMonthTodayIs!=Calendar.DECEMBER){
            logger.info("未到28号，不生成下季度期次");
            return  BaseJsonVo.success("未到28号，不生成下季度期次");
        }

        Date date=DateUtils.getAddDateByDay(DateUtils.now(),10);
        calendar.setTime(date);

        //判断是否相等,年季度
        int monthStart=calendar.get(Calendar.MONTH);
        int quarter=0;
        // Maps any month to its quarter's first month and a number from 1 to 4; with the guards
        // above, only first months of quarters actually arrive here.
        switch (monthStart){
            case Calendar.JANUARY:
            case Calendar.FEBRUARY:
            case Calendar.MARCH:
                monthStart=Calendar.JANUARY;
                quarter=1;
                break;
            case Calendar.APRIL:
            case Calendar.MAY:
            case Calendar.JUNE:
                monthStart=Calendar.APRIL;
                quarter=2;
                break;
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.SEPTEMBER:
                monthStart=Calendar.JULY;
                quarter=3;
                break;
            case Calendar.OCTOBER:
            case Calendar.NOVEMBER:
            case Calendar.DECEMBER:
                monthStart=Calendar.OCTOBER;
                quarter=4;
                break;
        }

        PeriodEntity entity = new PeriodEntity();
        entity.setPeriodType(2);
        entity.setHeadYear(calendar.get(Calendar.YEAR));
        entity.setHeadPeriod(quarter);
        List<PeriodEntity> list = periodMapper.getList(entity);
        if(list!=null && list.size()>0) {
            return BaseJsonVo.success(list.get(0));
        }


        //开始结束日期处理
        calendar.set(Calendar.MONTH,monthStart);
        calendar.set(Calendar.DAY_OF_MONTH,1);
        Date periodStart=calendar.getTime();
        //一个月的开始时间和结束时间是跨期
        calendar.add(Calendar.MONTH,2);
        // Two months after the quarter's first month, then the month's last day, gives the quarter
        // end; the description's year is read from this end date.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date periodEnd =calendar.getTime();

        entity.setPeriodStart(periodStart);
        entity.setPeriodEnd(periodEnd);

        // 获取przccl人数
        Integer count = userInterface.getRoleUserCount(29);
        entity.setParticipantNumber(count);

        entity.setPeriodDesc(calendar.get(Calendar.YEAR)+""+"年第"+entity.getHeadPeriod()+"季度("+DateUtils.formatDate(entity.getPeriodStart(), "MM.dd")+"至"+DateUtils.formatDate(entity.getPeriodEnd(), "MM.dd")+")");
        periodMapper.insert(entity);
        return BaseJsonVo.success(entity);
    }

    /**
     * Runs only from day 28 of the last month; ten days on lies in the next year, which becomes
     * headYear with number 1.
     */
    @Override
    public BaseJsonVo createYearPeriod(){
        Calendar calendar = Calendar.getInstance();
        int whatDayTodayIs = calendar.get(Calendar.DAY_OF_MONTH);
        int whatMonthTodayIs = calendar.get(Calendar.MONTH);
        if(whatMonthTodayIs!=Calendar.DECEMBER || whatDayTodayIs < 28){
            logger.info("未到12月28号，不生成下一年期次");
            return  BaseJsonVo.success("未到12月28号，不生成下一年期次");
        }
        Date date=DateUtils.getAddDateByDay(DateUtils.now(),10);
        calendar.setTime(date);

        //判断是否相等,
        PeriodEntity entity = new PeriodEntity();
        entity.setPeriodType(3);
        entity.setHeadYear(calendar.get(Calendar.YEAR));
        entity.setHeadPeriod(1);
        List<PeriodEntity> list = periodMapper.getList(entity);
        if(list!=null && list.size()>0) {
            return BaseJsonVo.success(list.get(0));
        }
        //开始结束日期处理
        calendar.set(Calendar.MONTH,Calendar.JANUARY);
        calendar.set(Calendar.DAY_OF_MONTH,1);
        Date periodStart=calendar.getTime();

        // Same year as the start, so the span is the first day of the first month to the last day
        // of the last month.
        calendar.set(Calendar.MONTH,Calendar.DECEMBER);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date periodEnd =calendar.getTime();
        entity.setPeriodStart(periodStart);
        entity.setPeriodEnd(periodEnd);
        // 获取przccl人数
        Integer count = userInterface.getRoleUserCount(29);
        entity.setParticipantNumber(count);
        entity.setPeriodDesc(calendar.get(Calendar.YEAR)+""+"年"+"("+DateUtils.formatDate(entity.getPeriodStart(), "MM.dd")+"至"+DateUtils.formatDate(entity.getPeriodEnd(), "MM.dd")+")");
        periodMapper.insert(entity);
        return BaseJsonVo.success(entity);
    }

    /**
     * Back-fills weekly periods from dateStr until a start passes today. Each loop inserts without
     * a lookup, so the range must not already be filled.
     */
    @Override
    public void createPeriodInit(String dateStr){
         Date initNow=DateUtils.getDateFromString(dateStr,"yyyy-MM-dd");
        do  {
            // Each pass covers the seven days after initNow: start initNow+1, end initNow+7, and
            // the week number read three days in. A dateStr of day D yields D+1 to D+7, then D+8
            // to D+14.
            Date date=DateUtils.getAddDateByDay(initNow,3);
            Calendar calendar = Calendar.getInstance();
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.setTime(date);
            //判断是否相等,年和周
            PeriodEntity entity = new PeriodEntity();
            entity.setPeriodType(0);
            entity.setHeadYear(calendar.get(Calendar.YEAR));
            // Unlike createPeriods, minimal days in the first week stay at the Calendar default.
            entity.setHeadPeriod(calendar.get(Calendar.WEEK_OF_YEAR));

            //开始结束日期处理
            Date periodStart=DateUtils.getAddDateByDay(initNow,1);
            Date periodEnd=DateUtils.getAddDateByDay(initNow,7);
            entity.setPeriodStart(periodStart);
            entity.setPeriodEnd(periodEnd);

            // 获取przccl人数
            Integer count = userInterface.getRoleUserCount(29);
            entity.setParticipantNumber(count);

            entity.setPeriodDesc(calendar.get(Calendar.YEAR)+"年第"+entity.getHeadPeriod()+"周("+DateUtils.formatDate(entity.getPeriodStart(), "MM.dd")+"至"+DateUtils.formatDate(entity.getPeriodEnd(), "MM.dd")+")");
            logger.info(">>>>>>>>>>>"+JsonUtils.toJson(entity,true));
            periodMapper.insert(entity);
            // As a do-while, at least one week is inserted even when dateStr already lies after
            // today.
            initNow= DateUtils.getAddDateByDay(initNow,7);
        }while (initNow.compareTo(DateUtils.now())<=0);

    }

    @Override
    public BaseJsonVo<PeriodEntity> getPeriod(Date date,Integer type){
        // The date is reduced to its day before the mapper lookup, so any time part is ignored.
        PeriodEntity periodEntity = periodMapper.getPeriod(DateUtils.formatDate(date, "yyyy-MM-dd"), type);
        if(periodEntity == null){
            return BaseJsonVo.error("期次不存在");
        }
        return BaseJsonVo.success(periodEntity);
    }

    /**
     * Class 8 and 17 map to type 1, classes 10, 14 and 16 to type 2, class 11 to type 4, and
     * anything else, null-free since the input is an int, to type 0.
     */
    @Override
    public int getPeriodTypeByQuestionClass(int classId){
        int type=0;
        if(classId==8){
            type=1;
        }
        if(classId==10){
            type=2;
        }
        if(classId==11){
            type=4;
        }
        if(classId==14){
            type=2;
        }
        if(classId==16){
            type=2;
        }

        if(classId==17){
            type=1;
        }

        return type;
    }

    @Override
    public List<PeriodEntity> getPeriodInfoByDate(Integer periodType,Date periodStart,Date periodEnd){
       return periodMapper.getPeriodInfoByDate(periodType,periodStart,periodEnd);
    }

    @Override
    public List<PeriodEntity> getPeriodInfoByDateAll(Integer periodType,Date periodStart,Date periodEnd){
        return periodMapper.getPeriodInfoByDateAll(periodType,periodStart,periodEnd);
    }

    /**
     * Inserts the week after periodEnd unless a type-0 row already starts there, and returns the
     * insert count, which stays 0 in that case. The year moves on only for week 1, and no month or
     * quarter tags are set.
     */
    @Override
    public BaseJsonVo createNextWeekPeriodInfo(Date periodEnd,int headYear){
        Integer count = userInterface.getRoleUserCount(29);
        PeriodEntity nextWeekPeriod = new PeriodEntity();
        nextWeekPeriod.setPeriodType(0);
        nextWeekPeriod.setPeriodStart(DateUtils.getAddDateByDay(periodEnd,1));
        List<PeriodEntity> weekSearchResult = periodMapper.getList(nextWeekPeriod);
        int i = 0;
        if(weekSearchResult==null || weekSearchResult.size() == 0){
            nextWeekPeriod.setPeriodEnd(DateUtils.getAddDateByDay(nextWeekPeriod.getPeriodStart(), 6));
            Calendar calendar = Calendar.getInstance();
            // Minimal days in the first week stay at the Calendar default, unlike createPeriods.
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.setTime(nextWeekPeriod.getPeriodStart());
            nextWeekPeriod.setHeadPeriod(calendar.get(Calendar.WEEK_OF_YEAR));
            nextWeekPeriod.setHeadYear(nextWeekPeriod.getHeadPeriod() == 1 ?  headYear + 1 : headYear);
            nextWeekPeriod.setPeriodDesc(nextWeekPeriod.getHeadYear() + "年第" + nextWeekPeriod.getHeadPeriod() + "周(" + DateUtils.formatDate(nextWeekPeriod.getPeriodStart(), "MM.dd") + "至" + DateUtils.formatDate(nextWeekPeriod.getPeriodEnd(), "MM.dd") + ")");
            nextWeekPeriod.setParticipantNumber(count);
            i = periodMapper.insert(nextWeekPeriod);
        }
        return  BaseJsonVo.success(i);
    }

    @Override
    public Integer savePeriodInfo(PeriodEntity periodEntity){
        return periodMapper.savePeriodInfo(periodEntity);
    }

    //获取季度号
    private String getQuarter(Date sdate,Date edate) {
        // Uses the start's month and year, unless the end falls on day 3 or earlier, when the
        // end's month and year decide. A span from month 3 to day 2 of month 4 gives Q2; ending on
        // day 4 instead gives Q1.
        Calendar cal = Calendar.getInstance();
        cal.setTime(sdate);
        int m = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        cal.setTime(edate);
        int eday = cal.get(Calendar.DAY_OF_MONTH);
        if(eday <= 3){
            m = cal.get(Calendar.MONTH) + 1;
            year = cal.get(Calendar.YEAR);
        }
        String quarter = "";
        if (m >= 1 && m <= 3)
            quarter = year + "Q1";
        if (m >= 4 && m <= 6)
            quarter = year + "Q2";
        if (m >= 7 && m <= 9)
            quarter = year + "Q3";
        if (m >= 10 && m <= 12)
            quarter = year + "Q4";
        return quarter;
    }

    // 结束日在4号及以前时，按开始日期所在月份计算
    @Override
    public  String  getMonth(Date sdate, Date edate) {
        // A week ending on day 4 is tagged with its start's month; one ending on day 5 takes its
        // end's month.
        Calendar cal = Calendar.getInstance();
        cal.setTime(edate);
        int eday=cal.get(Calendar.DAY_OF_MONTH);
        if(eday <= 4)
            return DateUtils.formatDate(sdate,"yyyy-MM");
        return DateUtils.formatDate(edate,"yyyy-MM");
    }

    @Override
    public BaseJsonVo updateInMonth(){

        List<Integer> types = new ArrayList<>();
        types.add(0);
        types.add(1);
        types.add(2);
        types.add(4);

        for (Integer type : types){
            List<PeriodEntity> lst = this.getPeriodEntityList(type);
            for (PeriodEntity p : lst){
                String inMonth = this.getMonth(p.getPeriodStart(), p.getPeriodEnd());
                String inQu = this.getQuarter(p.getPeriodStart(),p.getPeriodEnd());
                // Quarter rows get only the quarter tag.
                if(!type.equals(2))
                    p.setInMonth(inMonth);
                p.setInQuarter(inQu);
                this.updateByPrimaryKey(p);
                if(type ==0){
                    DateUtil.isMonthLastWeek(p.getPeriodStart());
                }
            }
        }
        return BaseJsonVo.success("执行成功");
    }


    @Override
    public BaseJsonVo<List<PeriodDTO>> getUserPeriods(String userId){
        List<PeriodDTO> periodDTOS = new ArrayList<>();
        PeriodEntity param = new PeriodEntity();
        param.setUserId(userId);
        List<PeriodEntity> list = periodMapper.getList(param);
        list.forEach(e -> {
            PeriodDTO p = new PeriodDTO(e.getId(),e.getPeriodType(),e.getHeadYear(),e.getHeadPeriod(),e.getPeriodStart(),e.getPeriodEnd(),e.getParticipantNumber(),e.getUserId(),e.getPeriodDesc(),e.getInMonth(),e.getInQuarter());
            periodDTOS.add(p);
        });
        return BaseJsonVo.success(periodDTOS);
    }


    /**
     * Returns an existing period's id when one matches userId, headYear and headPeriod. Only those
     * three fields are set at the lookup.
     */
    @Override
    public BaseJsonVo<Integer> createPeriod(PeriodDTO periodDTO){
        PeriodEntity entity = new PeriodEntity();
        entity.setUserId(periodDTO.getUserId());
        entity.setHeadYear(periodDTO.getHeadYear());
        entity.setHeadPeriod(periodDTO.getHeadPeriod());
        List<PeriodEntity> list = periodMapper.getList(entity);
        if(list != null && !list.isEmpty()){
            logger.info("保存periodEntity的结果，已经创建:{}",JsonUtils.toJson(entity,false));
            return BaseJsonVo.success(list.get(0).getId());
        }
        // A null DTO id inserts a new row, otherwise the row with that id is overwritten; userId,
        // headYear and headPeriod are already set from the lookup.
        entity.setId(periodDTO.getId());
        entity.setPeriodType(periodDTO.getPeriodType());
        entity.setHeadYear(periodDTO.getHeadYear());
        entity.setPeriodStart(periodDTO.getPeriodStart());
        entity.setPeriodEnd(periodDTO.getPeriodEnd());
        entity.setParticipantNumber(periodDTO.getParticipantNumber());
        entity.setPeriodDesc(periodDTO.getPeriodDesc());
        entity.setInMonth(periodDTO.getInMonth());
        entity.setInQuarter(periodDTO.getInQuarter());
        if(entity.getId()==null) {
            periodMapper.insert(entity);
        } else
            periodMapper.updateByPrimaryKey(entity);
        logger.info("保存periodEntity的结果:{}",JsonUtils.toJson(entity, false));
        return BaseJsonVo.success(entity.getId());
    }

    /**
     * Looks periods up with the day reached by adding days to today, formatted as yyyy-MM-dd; a
     * negative value looks back. Either way the result is a success, with an empty list when
     * nothing matches.
     */
    @Override
    public BaseJsonVo<List<PeriodDTO>> getDaysBeforePeriod(Integer days){
        Date daysAfter = DateUtils.getAddDateByDay(DateUtils.now(),days);
        List<PeriodEntity> list = periodMapper.getDaysBeforePeriod(DateUtils.formatDate(daysAfter,"yyyy-MM-dd"));
        logger.info("获取提前天数，daysAfter={},list={}",daysAfter, JsonUtils.toJson(list, false));
        List<PeriodDTO> periodDTOS = new ArrayList<>();
        if(list != null && !list.isEmpty()) {
            list.forEach(entity -> {
                PeriodDTO p = new PeriodDTO(entity.getId(), entity.getPeriodType(), entity.getHeadYear(), entity.getHeadPeriod(), entity.getPeriodStart(), entity.getPeriodEnd(), entity.getParticipantNumber(), entity.getUserId(), entity.getPeriodDesc(), entity.getInMonth(), entity.getInQuarter());
                periodDTOS.add(p);
            });
            return BaseJsonVo.success(periodDTOS);
        }
        return BaseJsonVo.success(periodDTOS);
    }

    /**
     * Sorted by id, highest first, and only periods starting strictly after 360 days before now
     * are kept.
     */
    @Override
    public BaseJsonVo<List<PeriodDTO>> getPeriods(Integer periodType){
        List<PeriodDTO> periodDTOS = new ArrayList<>();
        PeriodEntity param = new PeriodEntity();
        param.setPeriodType(periodType);
        List<PeriodEntity> list = periodMapper.getList(param);
        list.sort((o1, o2) -> o2.getId().compareTo(o1.getId()));
        list.forEach(e -> {
            if(e.getPeriodStart().after(DateUtils.getAddDateByDay(new Date(),-360))) {
                PeriodDTO p = new PeriodDTO(e.getId(),e.getPeriodType(),e.getHeadYear(),e.getHeadPeriod(),e.getPeriodStart(),e.getPeriodEnd(),e.getParticipantNumber(),e.getUserId(),e.getPeriodDesc(),e.getInMonth(),e.getInQuarter());
                periodDTOS.add(p);
            }
        });
        return BaseJsonVo.success(periodDTOS);
    }

}
