/*
 * Counts and records promotion purchases, with Memcached in front of the count query.
 * getPromotionBuyCount caches one count per promotion and time window. insertSelectiveEntity
 * writes a purchase, works out the matching window, and then clears that entry through
 * clearPromotionBuyCache. The clear method must build its key exactly as the reader does, or stale
 * counts stay cached.
 */
package cc.mirifen.mall.service.sales;

import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.sales.MallPromotionBuyMapper;
import cc.mirifen.mall.entity.sales.MallPromotionBuyEntity;
import cc.mirifen.mall.entity.sales.MallPromotionEntity;
import cc.mirifen.mall.entity.sales.MallPromotionTimeEntity;
import cc.mirifen.mall.iservice.sales.MallPromotionBuyInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionTimeInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallPromotionBuyService extends BaseService implements MallPromotionBuyInterface{
    @Autowired
    private MallPromotionBuyMapper promotionBuyMapper;

    @Autowired
    private MallPromotionInterface promotionService;
    @Autowired
    private MallPromotionTimeInterface promotionTimeInterface;
    /**
     * This service's own interface, which the insert path uses to reach clearPromotionBuyCache.
     */
    @Autowired
    private MallPromotionBuyInterface promotionBuyInterface;
    @Autowired
    private MemcachedService memcachedService;

    /**
     * 获取指定时间段内参加活动的订单数量
     */
    @Override
    public int getPromotionBuyCount(@ParameterValueKeyProvider(order = 0) String promotionId,
                                    @ParameterValueKeyProvider(order = 1) Date beginTime,
                                    @ParameterValueKeyProvider(order = 2) Date endTime) {
        // The key is the prefix plus the promotion id plus both epoch-millisecond times, joined
        // without separators: for example, P1 with 1000 and 2000 gives a suffix of P110002000.
        // Null dates throw here.
        String cachekey = "MallPromotionBuyService.getPromotionBuyCount." + promotionId + beginTime.getTime() + endTime.getTime();
        //==缓存
        Object o = memcachedService.get(cachekey);
        if(o != null){
            // Only Integer values are stored under this key, so the cast unboxes it.
            return (int)o;
        }
        //==缓存
        Integer count = promotionBuyMapper.getPromotionBuyCount(promotionId,beginTime,endTime);
        // A null from the mapper becomes 0, and that zero is cached too.
        if(count == null){
            count = 0;
        }
        memcachedService.set(cachekey,count);
        return count;
    }

    @Override
    public int insertSelectiveEntity(MallPromotionEntity mallPromotionEntity,MallPromotionTimeEntity promotionTimeEntity,MallPromotionBuyEntity promotionBuyEntity) {
        //==插入清缓存
        Date beginTime = promotionTimeEntity.getBeginTime();
        Date endTime = promotionTimeEntity.getEndTime();
        // Promotion type 2 uses a window from the current date to one day later instead of the
        // time row's range.
        if (mallPromotionEntity.getPromotionType() == 2) {
            beginTime = DateUtils.currentDate();
            endTime = DateUtils.getAddDateByDay(DateUtils.currentDate(), 1);
        }

        // The cache is cleared after the insert, using the same key rule as getPromotionBuyCount.
        int result = promotionBuyMapper.insertSelective(promotionBuyEntity);
        // Clearing runs only after the insert returns, so the next count read recomputes. An
        // exception from the insert leaves the cache untouched.
        promotionBuyInterface.clearPromotionBuyCache(promotionBuyEntity.getPromotionId(),beginTime, endTime);
        return result;
    }

    /**
     * 清除指定时间段内活动参与数量的缓存
     */
    @Override
    public void clearPromotionBuyCache(String promotionId, Date beginTime, Date endTime){
        String cachekey = "MallPromotionBuyService.getPromotionBuyCount." + promotionId + beginTime.getTime() + endTime.getTime();
        memcachedService.delete(cachekey);
    }

    @Override
    public int insertPromotionBuyBatch(List<MallPromotionBuyEntity> mallPromotionBuyEntityList) {
        // Returns the mapper's result for the whole list directly.
        return promotionBuyMapper.insertPromotionBuyBatch(mallPromotionBuyEntityList);
    }
}
