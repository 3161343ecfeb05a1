/*
 * Keeps a promotion's time slots and finds the slot that applies at a given moment.
 * addPromotionTime first evicts cached lookups and deletes every existing slot for the promotion,
 * then inserts new ones. Type 1 gets a single slot spanning the whole promotion. Type 2 gets one
 * slot per calendar day: the first starts at the promotion's begin time, the last ends at its end
 * time, and the days between run from midnight to 23:59:59. Both lookups are read-through cached
 * for 3600 seconds in the namespaces that removeCache deletes from.
 */
package cc.mirifen.mall.service.sales;

import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.sales.MallPromotionTimeMapper;
import cc.mirifen.mall.entity.sales.MallPromotionEntity;
import cc.mirifen.mall.entity.sales.MallPromotionTimeEntity;
import cc.mirifen.mall.iservice.sales.MallPromotionTimeInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallPromotionTimeService extends BaseService implements MallPromotionTimeInterface {
    @Autowired
    MallPromotionTimeMapper promotionTimeMapper;

    @Autowired
    MemcachedService memcachedService;

    @Override
    @ReadThroughSingleCache(namespace = "promotionTimeEntityByTime", expiration = 3600)
    public MallPromotionTimeEntity getSingleEntityByTime(@ParameterValueKeyProvider(order = 0) String promotionId, @ParameterValueKeyProvider(order = 1) String date) {
        // Reduces the input to its yyyy-MM-dd form so a clock time can be appended to it.
        date = DateUtils.formatDateChina(date, "yyyy-MM-dd");

        // Pairs the requested day with the current clock time, e.g. day D at 14:05:00 gives "D
        // 14:05:00".
        String now = date + " " + DateUtils.now("HH:mm:ss");

        String beginDate = date;
        // The query range runs from the requested day to the following day.
        String endDate = DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.getDateFromString(now, "yyyy-MM-dd"), 1), "yyyy-MM-dd");
        List<MallPromotionTimeEntity> promotionTimeEntities = promotionTimeMapper.getSingleEntityByTime(promotionId, beginDate, endDate);
        //筛选数据
        if (promotionTimeEntities == null || promotionTimeEntities.size() == 0) {
            return null;
        } else if (promotionTimeEntities.size() == 1) {
            return promotionTimeEntities.get(0);
        } else {
            //多于一条时，筛选出包含当前时间的记录
            promotionTimeEntities = promotionTimeEntities
                    .stream()
                    .filter(c -> c.getBeginTime().before
                            (DateUtils.getDateFromString(now, "yyyy-MM-dd HH:mm:ss"))
                            && c.getEndTime().after
                            (DateUtils.getDateFromString(now, "yyyy-MM-dd HH:mm:ss"))
                    ).collect(Collectors.toList());
            if (promotionTimeEntities != null && promotionTimeEntities.size() > 0) {
                return promotionTimeEntities.get(0);
            } else {
                return null;
            }

        }
    }

    @Override
    @ReadThroughSingleCache(namespace = "promotionTimeEntity", expiration = 3600)
    public MallPromotionTimeEntity getSingleEntity(@ParameterValueKeyProvider String promotionId) {
        return promotionTimeMapper.getSingleEntity(promotionId);
    }

    @Override
    public void addPromotionTime(MallPromotionEntity mallPromotionEntity,int limitCount) {
        // Created per call because SimpleDateFormat instances are not thread-safe.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Evicting and deleting before inserting means a repeat call replaces the slots instead of
        // adding duplicates.
        removeCache(mallPromotionEntity.getPromotionId(),"");
        promotionTimeMapper.deleteByPromotionId(mallPromotionEntity.getPromotionId());
        MallPromotionTimeEntity timeEntity = new MallPromotionTimeEntity();
        // For any type other than 1 or 2, the old slots are deleted and none are inserted.
        if(mallPromotionEntity.getPromotionType() == 1)
        {
            timeEntity.setPromotionId(mallPromotionEntity.getPromotionId());
            timeEntity.setBeginTime(mallPromotionEntity.getBeginTime());
            timeEntity.setEndTime(mallPromotionEntity.getEndTime());
            timeEntity.setLimitCount(limitCount);
            timeEntity.setUsedCount(0);
            promotionTimeMapper.insert(timeEntity);
        }
       else if(mallPromotionEntity.getPromotionType() == 2)
        {

            //将活动时间拆分为 记录插入数据库中

            System.out.println(mallPromotionEntity);

            Date beginTime = mallPromotionEntity.getBeginTime();
            Date endTime = mallPromotionEntity.getEndTime();

            // Truncates both ends to midnight by formatting the day and appending 00:00:00, so the
            // day count ignores time of day.
            Date beginDate = DateUtils.getDateFromString(DateUtils.formatDate(beginTime,"yyyy-MM-dd")+" 00:00:00","");
            Date endDate = DateUtils.getDateFromString(DateUtils.formatDate(endTime,"yyyy-MM-dd")+" 00:00:00","");

            // Whole days between the two midnights, e.g. begin D 10:00 and end D+2 18:00 give 2,
            // so the loop writes 3 slots.
            long dateDif = (endDate.getTime() - beginDate.getTime()) / (24*3600*1000);

            for(int i=0 ; i < dateDif+1; i++)
            {
                timeEntity = new MallPromotionTimeEntity();
                timeEntity.setPromotionId(mallPromotionEntity.getPromotionId());

                if(i==0)//第一天
                {
                    timeEntity.setBeginTime(mallPromotionEntity.getBeginTime());
                }
                else
                {
                    // Middle and last days start at midnight, e.g. i=1 gives D+1 00:00:00.
                    timeEntity.setBeginTime(Timestamp.valueOf(f.format((beginDate.getTime() + i * 24 * 60 * 60 * 1000L) )));
                }

                // When dateDif is 0, the single slot keeps both the original begin and the
                // original end.
                if(i == dateDif)//最后一天
                {
                    timeEntity.setEndTime(mallPromotionEntity.getEndTime());
                }
                else
                {
                    // One millisecond before the next midnight; the seconds-only pattern drops the
                    // .999, so the stored end is 23:59:59.
                    timeEntity.setEndTime(Timestamp.valueOf(f.format(new Date(beginDate.getTime() + (i+1) * 24 * 60 * 60 * 1000L -1L))));
                }

                timeEntity.setLimitCount(limitCount);
                timeEntity.setUsedCount(0);
                promotionTimeMapper.insert(timeEntity);
            }
        }

    }

    private void removeCache(String promotionId,String promotionTimeId){
        // Namespaces and key parts mirror the annotated lookups. The by-time entry is evicted only
        // for today's DateUtils.date() value, so entries for other dates live until their
        // 3600-second expiry.
        memcachedService.delete("promotionTimeEntity",promotionId);
        memcachedService.delete("promotionTimeEntityByTime",new String[]{promotionId, DateUtils.date()});
    }
}
