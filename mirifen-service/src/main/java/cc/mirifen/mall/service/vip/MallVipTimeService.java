/*
 * Keeps each customer's membership periods as a chain of status-1 records, each starting one
 * second after the previous one ends. insert creates a record for an order only when none exists
 * for that order number, and reBuildVipTime places the new record after the latest active end and
 * inserts it. When a record's status changes, updateRefundStatus stores it and calls
 * reBuildVipTime, which re-chains the active records that have not started yet. End dates come
 * from getVipConditionEndDate, which adds years, months or days to the last second of the start
 * day.
 */
package cc.mirifen.mall.service.vip;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.RandomUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.vip.MallVipTimeMapper;
import cc.mirifen.mall.entity.vip.MallVipTimeEntity;
import cc.mirifen.mall.iservice.vip.MallVipTimeInterface;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MallVipTimeService extends BaseService<MallVipTimeEntity,Integer> implements MallVipTimeInterface {

    @Resource
    private MallVipTimeMapper mallVipTimeMapper;

    /**
     * The lookup by order number comes first, so a repeated call for the same order returns the
     * stored record and creates nothing. The given begin and end times are kept only when the
     * customer has no other active record.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public MallVipTimeEntity insert(String customerId, String orderMainNo, int level,int vipType, Date beginTime, Date endTime, String remark,Integer period,Integer periodUnit) {
        MallVipTimeEntity vipTimeEntity = new MallVipTimeEntity();
        vipTimeEntity.setSourceOrderMainNo(orderMainNo);
        vipTimeEntity = mallVipTimeMapper.getSingle(vipTimeEntity);
        if (vipTimeEntity == null) {
            vipTimeEntity = new MallVipTimeEntity();
            vipTimeEntity.setCreateTime(new Date());
            //已有有效会员记录时，开始结束时间由reBuildVipTime重新计算
            vipTimeEntity.setEndTime(endTime);
            vipTimeEntity.setBeginTime(beginTime);
            vipTimeEntity.setStatus(1);
            vipTimeEntity.setSourceOrderMainNo(orderMainNo);
            vipTimeEntity.setCustomerId(customerId);
            vipTimeEntity.setLevel(level);
            vipTimeEntity.setRemark(remark);
            vipTimeEntity.setFreeStatus(0);
            vipTimeEntity.setPeriod(period);
            vipTimeEntity.setPeriodUnit(periodUnit);
            vipTimeEntity.setVipType(vipType);
            vipTimeEntity.setVipNo(RandomUtils.generateId());
            // The record is inserted by reBuildVipTime, not here.
            reBuildVipTime(vipTimeEntity);
        }
        return vipTimeEntity;
    }

    /**
     * A status of 1 means a new record to queue and insert. Any other status means a record has
     * left the active set, and the remaining records are re-chained.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo reBuildVipTime(MallVipTimeEntity vipTimeEntity) {
        MallVipTimeEntity search = new MallVipTimeEntity();
        search.setCustomerId(vipTimeEntity.getCustomerId());
        search.setStatus(1);//只查询状态为1的记录
        // Lists only the customer's status-1 rows, which are the ones that occupy time.
        List<MallVipTimeEntity> lst = mallVipTimeMapper.getList(search);
        if(Integer.valueOf(1).equals(vipTimeEntity.getStatus())){
            if(lst.size() > 0){
                // Sorting by end time in descending order puts the latest end first. Example:
                // active records ending in 10 and 40 days give a new record that begins one second
                // after the 40-day end.
                lst = lst.stream().sorted((e,f)->f.getEndTime().compareTo(e.getEndTime())).collect(Collectors.toList());
                MallVipTimeEntity v = lst.get(0);
                // Starts one second after the latest end among active records.
                vipTimeEntity.setBeginTime(DateUtils.getAddDateBySecond(v.getEndTime(), 1));
                Date endTime = this.getVipConditionEndDate(vipTimeEntity.getPeriod(),vipTimeEntity.getPeriodUnit(),vipTimeEntity.getBeginTime());
                if(endTime == null){
                    // A null or unknown period or unit aborts the transaction.
                    throw new RuntimeException("会员有效期计算错误");
                }
                vipTimeEntity.setEndTime(endTime);
                mallVipTimeMapper.insert(vipTimeEntity);
            }else{//如果没有别的记录
                // With no other record, the caller's begin time stays, and an end is computed only
                // when the caller gave none.
                if(vipTimeEntity.getEndTime() == null){
                    vipTimeEntity.setEndTime(this.getVipConditionEndDate(vipTimeEntity.getPeriod(),vipTimeEntity.getPeriodUnit(),vipTimeEntity.getBeginTime()));
                }
                mallVipTimeMapper.insert(vipTimeEntity);
            }
        }else{//状态不为1时，按结束时间顺序重新计算剩余记录的有效期
            if(lst.size() > 0){
                // Ascending end order keeps each record's queue position. Records that have already
                // started keep their times; the first queued record starts after the running one
                // (or now), and each later one starts one second after the previous end.
                lst = lst.stream().sorted((e, f) -> e.getEndTime().compareTo(f.getEndTime())).collect(Collectors.toList());
                // lastVip is the record the next queued one must follow: first the one running
                // now, then each record just moved.
                MallVipTimeEntity lastVip = null;
                Date now = new Date();
                for (MallVipTimeEntity v : lst) {
                    // A record whose start is not after now has begun and keeps its times. It
                    // becomes the anchor only if it is still running; expired records are passed
                    // over.
                    if (!v.getBeginTime().after(now)) {
                        if (v.getEndTime().after(now)) {
                            lastVip = v;
                        }
                        continue;
                    }
                    if (lastVip == null) {
                        v.setBeginTime(now);
                    } else {
                        v.setBeginTime(DateUtils.getAddDateBySecond(lastVip.getEndTime(), 1));
                    }
                    // Example: running record A ends in 5 days, and queued B and C follow a
                    // refunded record that is no longer listed. B now starts one second after A's
                    // end, and C one second after B's new end.
                    Date endTime = this.getVipConditionEndDate(v.getPeriod(), v.getPeriodUnit(), v.getBeginTime());
                    if (endTime == null) {
                        throw new RuntimeException("会员有效期计算错误");
                    }
                    v.setEndTime(endTime);
                    // Only queued records are written back; records that have begun are never
                    // updated here.
                    mallVipTimeMapper.updateByPrimaryKeySelective(v);
                    lastVip = v;
                }
            }
        }
        return BaseJsonVo.success("");
    }
    @Override
    public List<MallVipTimeEntity> getCustomerCurrentLevel(String customerId) {
        return mallVipTimeMapper.getCustomerCurrentLevel(customerId);
    }

    @Override
    public void updateFreeStatus(Integer id,Integer status) {
        // Only id and freeStatus are set on the update object.
        MallVipTimeEntity update = new MallVipTimeEntity();
        update.setId(id);
        update.setFreeStatus(status);
        mallVipTimeMapper.updateByPrimaryKeySelective(update);
    }

    @Override
    public void updateRefundStatus(MallVipTimeEntity vipTimeEntity) {
        MallVipTimeEntity update = new MallVipTimeEntity();
        update.setId(vipTimeEntity.getId());
        update.setStatus(vipTimeEntity.getStatus());
        // The new status is written before reBuildVipTime runs, so its status-1 query already
        // leaves out a record whose status is no longer 1.
        mallVipTimeMapper.updateByPrimaryKeySelective(update);
        //重新调整会员时间
        reBuildVipTime(vipTimeEntity);
    }

    @Override
    public MallVipTimeEntity getVipTimeByOrderMainNo(String orderMainNo) {
        MallVipTimeEntity search = new MallVipTimeEntity();
        search.setSourceOrderMainNo(orderMainNo);
        return  mallVipTimeMapper.getSingle(search);
    }


    private Date getVipConditionEndDate(Integer period,Integer periodUnit,Date beginTime){
        Date endDate;
        // The start is moved to 23:59:59 of its own day before the period is added. Example: a
        // start at 10:15 with unit 3 and period 7 ends at 23:59:59 seven days later.
        beginTime = DateUtils.getAddDateBySecond(DateUtils.getDateFromString(DateUtils.formatDate(beginTime,"yyyy-MM-dd")),(60*60*24-1));
        // A null period or unit gives null, and the rebuild paths at the queueing steps turn that
        // into a RuntimeException.
        if(period == null || periodUnit == null){
            return null;
        }
        Calendar cal = Calendar.getInstance();
        // Unit 1 adds years, 2 adds months and 3 adds days; any other code returns null.
        switch (periodUnit){
            case 1://年
                cal.setTime(beginTime);
                cal.add(Calendar.YEAR, period);
                endDate = cal.getTime();
                break;
            case 2://月
                cal.setTime(beginTime);
                // Adding months keeps the day of month. Calendar clamps it to the last day when
                // the target month is shorter.
                cal.add(Calendar.MONTH, period);
                endDate = cal.getTime();
                break;
            case 3://日
                cal.setTime(beginTime);
                cal.add(Calendar.DAY_OF_MONTH, period);
                endDate = cal.getTime();
                break;
            default:
                return  null;
        }
        return endDate;
    }


}
