/*
 * Finds the time slot that applies to a promotion on a given date and caches the result for 3600
 * seconds per promotion id and date argument. The mapper is asked for slots between the given date
 * and the next day. A single slot is returned as is. With several, the slot whose span contains
 * the current clock time on that date is chosen.
 */
package cc.mirifen.mall.service.sales;

import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.sales.MallPromotionTimeMapper;
import cc.mirifen.mall.entity.sales.MallPromotionTimeEntity;
import cc.mirifen.mall.iservice.sales.MallPromotionTimeInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @info 活动时间设置 服务
 */
@Service
public class MallPromotionTimeService extends BaseService implements MallPromotionTimeInterface {
    @Autowired
    MallPromotionTimeMapper promotionTimeMapper;

    @Autowired
    MemcachedService memcachedService;

    @ReadThroughSingleCache(namespace= "promotionTimeEntityByTime", expiration=3600)
    @Override
    public MallPromotionTimeEntity getSingleEntityByTime(@ParameterValueKeyProvider(order = 0) String promotionId, @ParameterValueKeyProvider(order = 1) String date) {
        // The cache key is built from the date argument as passed, before this normalization. Two
        // spellings of the same day are therefore cached separately.
        date = DateUtils.formatDateChina(date, "yyyy-MM-dd");
        // The current time of day is fixed into the cached result, so for up to an hour later
        // calls get the slot chosen at the first call.
        String now = date + " " + DateUtils.now("HH:mm:ss");
        String beginDate = date;
        //结束日期为次日
        String endDate = DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.getDateFromString(now, "yyyy-MM-dd"),1), "yyyy-MM-dd");
        List<MallPromotionTimeEntity> promotionTimeEntities = promotionTimeMapper.getSingleEntityByTime(promotionId, beginDate, endDate);
        if (promotionTimeEntities == null || promotionTimeEntities.size() == 0) {
            return null;
        }
        // A single slot is returned without checking it against the current time.
        if (promotionTimeEntities.size() == 1) {
            return promotionTimeEntities.get(0);
        }
        // Both ends are strict, so a slot beginning or ending exactly now is dropped. When several
        // remain, the first in mapper order wins.
        promotionTimeEntities = promotionTimeEntities.stream()
                .filter(c -> c.getBeginTime().before(DateUtils.getDateFromString(now, "yyyy-MM-dd HH:mm:ss")) && c.getEndTime().after(DateUtils.getDateFromString(now, "yyyy-MM-dd HH:mm:ss")))
                .collect(Collectors.toList());
        if (promotionTimeEntities == null || promotionTimeEntities.size() <= 0) {
            return null;
        }
        return promotionTimeEntities.get(0);
    }

    private void removeCache(String promotionId, String promotionTimeId) {
        memcachedService.delete("promotionTimeEntity", promotionId);
        // Only the by-time entry for the date string that DateUtils.date() returns is cleared.
        // Entries cached under other date arguments stay until they expire.
        memcachedService.delete("promotionTimeEntityByTime", new String[]{promotionId, DateUtils.date()});

    }
}
