/*
 * Counts purchase records for a promotion inside a time window and caches each count in memcached
 * under a key built from the promotion id and the window's two timestamps. Inserting a purchase or
 * clearing a promotion's purchases deletes that key, so the next count reads the database again.
 * For promotion type 2, both of those paths replace the time record's bounds with a window from
 * currentDate() to one day later. The deletion only hits the entry that getPromotionBuyCount wrote
 * if the caller counted with the same bounds.
 */
package cc.mirifen.mall.service.sales;

import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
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
public class MallPromotionBuyService extends BaseService implements MallPromotionBuyInterface {
    @Autowired
    private MallPromotionBuyMapper promotionBuyMapper;

    @Autowired
    private MallPromotionInterface promotionService;

    @Autowired
    private MallPromotionTimeInterface promotionTimeInterface;

    @Autowired
    private MallPromotionBuyInterface promotionBuyInterface;

    @Autowired
    private MemcachedService memcachedService;

    @Override
    public int getPromotionBuyCount(@ParameterValueKeyProvider(order = 0) String promotionId, @ParameterValueKeyProvider(order = 1) Date beginTime,
                                    @ParameterValueKeyProvider(order = 2) Date endTime) {
        // Promotion id and the two millisecond values are joined with no separator, e.g. "P1",
        // 1000 and 2000 give "...getPromotionBuyCount.P110002000"; clearPromotionBuyCache must
        // build the identical string.
        String cachekey = "MallPromotionBuyService.getPromotionBuyCount." + promotionId + beginTime.getTime() + endTime.getTime();
        Object o = memcachedService.get(cachekey);
        if (o != null) {
            // The cast holds because the only writer of this key below stores an Integer.
            return ((Integer) o);
        }
        Integer count = promotionBuyMapper.getPromotionBuyCount(promotionId, beginTime, endTime);
        // A null count becomes 0, and that 0 is cached too, so later calls do not query again.
        if (count == null) {
            count = 0;
        }
        memcachedService.set(cachekey, count);
        return count;
    }

    @Override
    public int insertSelectiveEntity(MallPromotionEntity mallPromotionEntity, MallPromotionTimeEntity promotionTimeEntity, MallPromotionBuyEntity promotionBuyEntity) {
        Date beginTime = promotionTimeEntity.getBeginTime();
        Date endTime = promotionTimeEntity.getEndTime();
        // Type 2 counts per day, so the window is today to tomorrow; clearPromotionBuy derives its
        // window the same way so both reach the same key.
        if(mallPromotionEntity.getPromotionType() == 2)
        {
            beginTime = DateUtils.currentDate();
            endTime = DateUtils.getAddDateByDay(DateUtils.currentDate(),1);
        }
        // The cache is cleared after the insert, and the call goes through the injected interface
        // rather than straight to this object.
        int result = promotionBuyMapper.insertSelective(promotionBuyEntity);
        promotionBuyInterface.clearPromotionBuyCache(promotionBuyEntity.getPromotionId(), beginTime, endTime);
        return result;
    }

    @Override
    public void clearPromotionBuyCache(String promotionId, Date beginTime, Date endTime) {
        // Must match the key format in getPromotionBuyCount exactly, or the stale count stays
        // cached.
        String cachekey = "MallPromotionBuyService.getPromotionBuyCount." + promotionId + beginTime.getTime() + endTime.getTime();
        memcachedService.delete(cachekey);
    }

    @Override
    public int insertPromotionBuyBatch(List<MallPromotionBuyEntity> mallPromotionBuyEntityList) {
        // Batch inserts clear no cached count, so earlier cached counts for these promotions are
        // still returned afterwards.
        return promotionBuyMapper.insertPromotionBuyBatch(mallPromotionBuyEntityList);
    }

    @Override
    public BaseJsonVo clearPromotionBuy(String promotionId) {
        MallPromotionEntity promotion = promotionService.getPromotion(promotionId);
        // Finds the time slot covering the current date; that lookup is itself cached by
        // MallPromotionTimeService.
        MallPromotionTimeEntity promotionTimeEntity =  promotionTimeInterface.getSingleEntityByTime(promotionId,DateUtils.date());
        // Without a slot the cache clear is skipped, but the purchase rows below are still
        // deleted.
        if(promotionTimeEntity != null)
        {
            Date beginTime = promotionTimeEntity.getBeginTime();
            Date endTime = promotionTimeEntity.getEndTime();
            if(promotion.getPromotionType() == 2)
            {
                beginTime = DateUtils.currentDate();
                endTime = DateUtils.getAddDateByDay(DateUtils.currentDate(),1);
            }
            promotionBuyInterface.clearPromotionBuyCache(promotion.getPromotionId(), beginTime , endTime);
        }
        // Rows are selected by promotion id together with the promotion's own begin time.
        promotionBuyMapper.deletePromotionBuy(promotionId,promotion.getBeginTime());
        return new BaseJsonVo();
    }
}
