/*
 * Maintains the products that make up a prepaid card's contents, each row tied to a card type and
 * optionally a card batch whose batch type is copied onto it. Saving runs under a Redisson lock
 * keyed by batch, product id and card type. It chooses insert or update by looking for an existing
 * row with the same item, item type and batch type. Copying replaces every item of one batch with
 * the items of another inside a transaction. Both write paths first delete one memcached key.
 */
package cc.mirifen.mall.service.prepay;

import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.prepay.PrepayCardItemMapper;
import cc.mirifen.mall.entity.prepay.PrepayCardBatchEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardItemEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardItemVO;
import cc.mirifen.mall.iservice.prepay.PrepayCardBatchInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardItemInterface;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PrepayCardItemService extends BaseService<PrepayCardItemEntity, Integer> implements PrepayCardItemInterface {
    @Resource
    private PrepayCardItemMapper prepayCardItemMapper;

    @Autowired
    private PrepayCardBatchInterface prepayCardBatchInterface;

    @Autowired
    private MemcachedService memcachedService;

    @Autowired
    RedissonClient redissonClient;

    /**
     * Items are filtered by batch type, taken from the batch when a batch id is given and
     * otherwise 2; the mapper receives the card type, that batch type and the batch id.
     */
    @Override
    public List<PrepayCardItemVO> getCardItemList(Integer cardType, Integer cardBatchId) {
        Integer batchType = null;
        if(cardBatchId != null){
            PrepayCardBatchEntity prepayCardBatchEntity = prepayCardBatchInterface.selectByPrimaryKey(cardBatchId);
            batchType = prepayCardBatchEntity.getBatchType();
        }else {
            batchType = 2;
        }
        return prepayCardItemMapper.getPrepayCardItemVo(cardType, batchType, cardBatchId);
    }

    /**
     * Saves one item and returns success only when the insert or update touched at least one row;
     * any exception inside the lock is logged and reported as a failed save.
     */
    @Override
    public BaseJsonVo saveCardItem(PrepayCardItemEntity entity, String user) {
        // The cache key is cleared before any check or locking, so it is dropped even when the
        // save fails.
        removeCache();
        // Card type 3 defaults to batch type 2, but a given batch id overrides this with the
        // batch's own type.
        if(Objects.equals(entity.getCardType(), 3)){

            entity.setBatchType(2);

        }

        if(entity.getCardBatchId() != null){
            PrepayCardBatchEntity prepayCardBatchEntity = prepayCardBatchInterface.selectByPrimaryKey(entity.getCardBatchId());
            entity.setBatchType(prepayCardBatchEntity.getBatchType());
        }
        // Saves sharing batch id, product id and card type are serialized. A null part becomes the
        // text null in the key, so all new items of one batch and card type share one lock.
        RLock lock = redissonClient.getLock("cardItem:" +  entity.getCardBatchId() + ":"+ entity.getCardProductId() + ":" + entity.getCardType());
        lock.lock();
        try {
            // The probe for an existing row matches item id, item type and batch type, plus the
            // batch when one is given.
            PrepayCardItemEntity query = new PrepayCardItemEntity();
            query.setItemId(entity.getItemId());

            query.setItemType(entity.getItemType());
            query.setBatchType(entity.getBatchType());

            if(entity.getCardBatchId() != null){
                query.setCardBatchId(entity.getCardBatchId());
            }
            PrepayCardItemEntity prepayCardItemEntity = prepayCardItemMapper.getSingle(query);
            logger.info("保存奶卡商品:{}", entity.toString());


            // rate is saleValue divided by unitPrice through PriceUtils.divide, and it is
            // recomputed on every save.
            entity.setRate(PriceUtils.divide(entity.getSaleValue(), entity.getUnitPrice(), 6, 4));
            Integer i = 0;
            // A new row is inserted only when the caller gave no product id and no matching row
            // exists. Otherwise the row is updated, taking the matching row's product id when none
            // was given: no id plus a match with id 42 updates row 42.
            if (entity.getCardProductId() == null && prepayCardItemEntity == null) {
                entity.setCreateTime(new Date());
                entity.setCreateUser(user);

                i = prepayCardItemMapper.insertSelective(entity);

                logger.info("商品保存:{}", i > 0);
            } else {
                if(prepayCardItemEntity != null && entity.getCardProductId() == null){
                    entity.setCardProductId(prepayCardItemEntity.getCardProductId());
                }
                entity.setUpdateTime(new Date());
                entity.setUpdateUser(user);
                i = prepayCardItemMapper.updateByPrimaryKeySelective(entity);

                logger.info("商品保存:{}", i > 0);
            }
            return i > 0 ? BaseJsonVo.success("success") : BaseJsonVo.error("保存失败");
        } catch (Exception ex) {
            logger.error("获取锁失败，放弃执行...", ex);
        } finally {
            // unlock runs in finally, after lock() has succeeded, so the lock is released on
            // success, failure and exception alike.
            lock.unlock();
        }

        return BaseJsonVo.error("保存失败");
    }

    /**
     * Deletes the single cache key used by this service; both write paths call it.
     */
    private void removeCache() {
        memcachedService.delete("PrepayCardItemService.getCardItemEntityList");
    }

    /**
     * Replaces all items of the target batch with copies of the source batch's items. The
     * transaction rolls back on any exception, so a failing insert also undoes the deletes.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo copyCardItem(Integer sourceBatchId, Integer objBatchId, String userName) {
        if (sourceBatchId == null) {
            return BaseJsonVo.error("请选择源批次");
        }
        if (objBatchId == null) {
            return BaseJsonVo.error("请选择目标批次");
        }
        PrepayCardBatchEntity source = new PrepayCardBatchEntity();
        PrepayCardBatchEntity obj = new PrepayCardBatchEntity();
        source = prepayCardBatchInterface.selectByPrimaryKey(sourceBatchId);
        obj = prepayCardBatchInterface.selectByPrimaryKey(objBatchId);
        if (source != null && obj != null) {
            // Only card types 4 and 5 may be copied, which also rejects a null source type before
            // the equals call below; both batches must then share that type.
            if (!(Integer.valueOf(4).equals(source.getCardType()) || Integer.valueOf(5).equals(source.getCardType()))) {
                return BaseJsonVo.error("批次类型为新奶卡才可以复制");
            }
            if (!source.getCardType().equals(obj.getCardType())) {
                return BaseJsonVo.error("相同批次类型才可以复制");
            }
            removeCache();
            PrepayCardItemEntity item1 = new PrepayCardItemEntity();
            item1.setCardBatchId(sourceBatchId);
            List<PrepayCardItemEntity> lst = getList(item1);
            PrepayCardItemEntity item2 = new PrepayCardItemEntity();
            item2.setCardBatchId(objBatchId);
            List<PrepayCardItemEntity> lst2 = getList(item2);
            // Target items are deleted first, so after the inserts the target holds only copies of
            // the source items.
            for (PrepayCardItemEntity item : lst2) {
                deleteByPrimaryKey(item.getCardProductId());
            }
            for (PrepayCardItemEntity item : lst) {
                // Clearing the id keeps the copy from carrying the source row's key; the batch is
                // switched to the target and both audit users are set.
                item.setCardProductId(null);
                item.setCardBatchId(objBatchId);
                item.setCreateUser(userName + "(copy)");
                item.setCreateTime(new Date());
                item.setUpdateTime(new Date());
                item.setUpdateUser(userName);
                insertSelective(item);
            }
            return BaseJsonVo.success("复制成功");
        }
        // Reached when either batch id matches no batch.
        return BaseJsonVo.error("请选择原批次或目标批次不存在");
    }
}
