/*
 * Computes delivery dates for prepaid card plans and turns them into dated plan detail records.
 * getFirstDeliveryDate maps the card's month field to a schedule type and finds the first date.
 * getNextDeliveryDate steps from one delivery to the next, either monthly on a fixed day or weekly
 * on a fixed weekday. getPrepayCardDetailEntity chains those steps to build a run of dated copies
 * of one detail. Dates pass between Date and LocalDate at midnight in the system default zone, and
 * editePland reschedules one detail and saves it through the passed service.
 */
package cc.mirifen.mall.service.prepay;

import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.prepay.PrepayCardDetailEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardDo;
import cc.mirifen.mall.entity.prepay.PrepayCardPlanStatusEnum;
import cc.mirifen.mall.iservice.prepay.PrepayCardPlanDetailInterface;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

public class PrepayPlanBaseService {

    /**
     * Built from getClass(), so a subclass logs under its own class name.
     */
    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * @Desc 获取下次配送日期
     * @param deliverDate 上次配送日期
     * @param periodType 配送类型
     * @param period 配送时间点
     */
    public LocalDate getNextDeliveryDate(LocalDate deliverDate, int periodType, Integer period, boolean isFirstTime){
        logger.info("上一次配送日期{},配送类型:{},配送时间点:{}" , deliverDate, periodType, period);
        // Type 1 schedules on a day of the month, with period as that day, clamped to the month's
        // last day when the month is shorter. Types other than 1 and 2 fall through to null.
        if(periodType == 1){
            if(isFirstTime){
                // When the start date lies in a later year than today, delivery stays in the start
                // date's own month: day period, or the last day if period reaches it.
                if(deliverDate.getYear() > LocalDate.now().getYear()){
                    if(period < deliverDate.with(TemporalAdjusters.lastDayOfMonth()).getDayOfMonth()){
                        return LocalDate.of(deliverDate.getYear() , deliverDate.getMonth() , period);
                    }else{
                        return deliverDate.with(TemporalAdjusters.lastDayOfMonth());
                    }
                }else{
                    // Stays in the same month only if period is after today's day and today is not
                    // the month's last day; this compares against today, not deliverDate. Example:
                    // today Mar 10, period 20 gives Mar 20.
                    if(period > LocalDate.now().getDayOfMonth() && LocalDate.now().getDayOfMonth() < deliverDate.with(TemporalAdjusters.lastDayOfMonth()).getDayOfMonth()){
                        if(period < deliverDate.with(TemporalAdjusters.lastDayOfMonth()).getDayOfMonth()){
                            return LocalDate.of(deliverDate.getYear() , deliverDate.getMonth() , period);
                        }else{
                            return deliverDate.with(TemporalAdjusters.lastDayOfMonth());
                        }
                    }else{
                        // Otherwise rolls to next month. Example: today Mar 25, period 5 gives Apr
                        // 5; on Jan 31 with period 31, February's last day is 28, so Feb 28.
                        LocalDate nextMonthDay = deliverDate.plusMonths(1);
                        if(period > nextMonthDay.getDayOfMonth()){
                            if(period > nextMonthDay.with(TemporalAdjusters.lastDayOfMonth()).getDayOfMonth()){
                                return nextMonthDay.with(TemporalAdjusters.lastDayOfMonth());
                            }else{
                                return LocalDate.of(nextMonthDay.getYear() , nextMonthDay.getMonth() , period);
                            }
                        }else{
                            return LocalDate.of(nextMonthDay.getYear() , nextMonthDay.getMonth() , period);
                        }
                    }
                }
            }else{
                // Later deliveries always move one month and clamp to its length; the day is
                // rebuilt from period each time, so period 31 gives Jan 31, Feb 28, Mar 31.
                LocalDate nextMonthDay = deliverDate.plusMonths(1);
                if(period > nextMonthDay.with(TemporalAdjusters.lastDayOfMonth()).getDayOfMonth()){
                    return nextMonthDay.with(TemporalAdjusters.lastDayOfMonth());
                }else{
                    return LocalDate.of(nextMonthDay.getYear() , nextMonthDay.getMonth() , period);
                }
            }
        }else if(periodType == 2){ // 按周
            // 当前是周几
            if(isFirstTime){
                // Weekly: period is an ISO weekday, Monday 1 to Sunday 7. A weekday on or before
                // deliverDate's goes to the next week: from Wednesday (3), period 1 adds 5 days to
                // Monday and period 3 adds 7; period 5 adds 2 to Friday.
                if(period <= deliverDate.getDayOfWeek().getValue()){
                    return deliverDate.plusDays(7 - (deliverDate.getDayOfWeek().getValue()-period));
                }else{
                    return deliverDate.plusDays(period-deliverDate.getDayOfWeek().getValue());
                }
            }else{
                // After the first weekly delivery, each next date is exactly one week on.
                return deliverDate.plusDays(7);
            }
        }
      return  null;
    }

    /**
     * @Desc  转换时间
     * @param localDate
     */
    public Date LocalDateTodate(LocalDate localDate){
        if(localDate != null){
            // Uses midnight at the start of the day in the JVM default zone; getLocalDate reads
            // back in the same zone, so a round trip returns the same date.
            ZoneId zone = ZoneId.systemDefault();
            Instant instant = localDate.atStartOfDay().atZone(zone).toInstant();
            Date date = Date.from(instant);
            return date;
        }else{
            return null;
        }
    }

    /**
     * @Desc  转换时间
     * @param date
     */
    public LocalDate getLocalDate(Date date){
        // date must not be null; unlike LocalDateTodate there is no null check here.
        Instant instant = date.toInstant();
        ZoneId zone = ZoneId.systemDefault();
        LocalDateTime localDateTime = LocalDateTime.ofInstant(instant, zone);
        LocalDate localDate = localDateTime.toLocalDate();
        return localDate;
    }

    /**
     * @Desc  获取回送时间与周期
     * @param list
     * @param prepayCardDetailEntity
     * @param periodType 配送类型
     * @param period 配送时间点
     * @param planTime 计划期数
     */
    public List<PrepayCardDetailEntity> getPrepayCardDetailEntity(List<PrepayCardDetailEntity> list , PrepayCardDetailEntity prepayCardDetailEntity ,
                                                                  int periodType , Integer period , Integer planTime){
        // Recursive fill: each call appends one copy dated one step after the previous entry until
        // the list holds planTime items, then returns the same mutated list. Example: an empty
        // list with planTime 3 gains three entries; the seed entity itself is never added.
        if(list.size() >= planTime){
            return list;
        }else{
            PrepayCardDetailEntity result = new PrepayCardDetailEntity();
            // Copies all properties into a new object so each entry is separate; only pickTime
            // changes per step.
            BeanUtils.copyProperties(prepayCardDetailEntity , result);
            // 上次配送的时间
            LocalDate lastDeliverDate = getLocalDate(prepayCardDetailEntity.getPickTime());
            // 获取下次配送的时间
            Date nextDeliverDate = LocalDateTodate(getNextDeliveryDate(lastDeliverDate,periodType,period , false));
            // Logs the zero-based position the new entry takes.
            logger.info("第{}次配送时间:{}" , list.size() , nextDeliverDate);
            result.setPickTime(nextDeliverDate);
            list.add(result);
            return getPrepayCardDetailEntity(list , result , periodType, period, planTime);
        }
    }

    /**
     * @Desc 获取第一次配送时间
     */
    public Date getFirstDeliveryDate(PrepayCardDo prepayCardDo){
        // Month 0 means monthly on a day and -1 means weekly; any other value is a calendar month
        // for a yearly date, type 0. This writes periodType onto the caller's object.
        if(prepayCardDo.getMonth() == 0){
            prepayCardDo.setPeriodType(1);
        }else if(prepayCardDo.getMonth() == -1){
            prepayCardDo.setPeriodType(2);
        }else{
            prepayCardDo.setPeriodType(0);
        }
        if(prepayCardDo.getPeriodType() == 1 || prepayCardDo.getPeriodType() == 2){ // 按月/ 按周 配送方式
            logger.info("配送类型:{},配送时间点:{}" , prepayCardDo.getPeriodType() , prepayCardDo.getPeriod());
            // Starts from today with isFirstTime true, so the first date is chosen against the
            // current day.
            return LocalDateTodate(getNextDeliveryDate(LocalDate.now() , prepayCardDo.getPeriodType() , prepayCardDo.getPeriod() , true));
        }else{ // 每月或者间隔月
            return getFirstDeliveryDate(prepayCardDo.getMonth() , prepayCardDo.getPeriod());
        }
    }

    /**
     * @Desc 获取第一次配送时间
     */
    public Date getFirstDeliveryDate(int month , Integer period){
        // LocalDate.of throws DateTimeException if month is outside 1–12. A period beyond the
        // month's length falls back to its last day.
        LocalDate localDate = LocalDate.of(LocalDate.now().getYear() , month , 1);
        localDate = localDate.withDayOfMonth(Math.min(period, localDate.lengthOfMonth()));
        // Moves to next year if the month has passed, or if this is the month and the target day
        // is today or earlier. Example: today Jun 15, month 6, period 20 gives Jun 20 this year;
        // period 15 gives Jun 15 next year.
        if(LocalDate.now().getMonth().getValue() > month || (LocalDate.now().getMonth().getValue() == month &&  LocalDate.now().getDayOfMonth() >= localDate.getDayOfMonth())){
            localDate = localDate.plusYears(1);
        }
       return LocalDateTodate(localDate);
    }

    /**
     * @Desc 定时任务时，更改计划时间
     * @param prepayCardDo
     */
    public BaseJsonVo editePland(PrepayCardDo prepayCardDo, PrepayCardDetailEntity prepayCardDetailEntity,PrepayCardPlanDetailInterface prepayCardPlanDetailService){
        logger.info("计划修改参数:{}" , prepayCardDo.toString());
        // Through getFirstDeliveryDate this also sets periodType on prepayCardDo.
        prepayCardDetailEntity.setPickTime(getFirstDeliveryDate(prepayCardDo));
        prepayCardDetailEntity.setAddrId(prepayCardDo.getAddrId());
        // Sparse record for the selective update: only id, address, date and, when needed, status
        // are set, so other columns stay as stored.
        PrepayCardDetailEntity update = new PrepayCardDetailEntity();
        update.setDetailedId(prepayCardDetailEntity.getDetailedId());
        update.setAddrId(prepayCardDo.getAddrId());
        update.setPickTime(prepayCardDetailEntity.getPickTime());
        // Status is written only when the plan was suspended, resuming it into delivery.
        if(prepayCardDetailEntity.getStatus() == PrepayCardPlanStatusEnum.SUSPEND.getValue()){
            update.setStatus(PrepayCardPlanStatusEnum.DELIVERY.getValue());
        }
        prepayCardDetailEntity.setStatus(PrepayCardPlanStatusEnum.DELIVERY.getValue());
        // The plan order is edited first; the detail row is updated only when that edit succeeds,
        // otherwise a generic error is returned.
        BaseJsonVo x = prepayCardPlanDetailService.editPlanOrder(prepayCardDetailEntity);
        if(x.isSuccess()){
            prepayCardPlanDetailService.updateByPrimaryKeySelective(update);
            logger.info("计划:{},修改结果:{}" , JsonUtils.toJson(prepayCardDetailEntity,false) , JsonUtils.toJson(x,false));
            if(!x.isSuccess()){
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return x;
            }
            return x;
        }
        return BaseJsonVo.error("计算修改失败");
    }

}
