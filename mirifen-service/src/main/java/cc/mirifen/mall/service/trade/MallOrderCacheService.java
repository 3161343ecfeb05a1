/*
 * Stores order cache content by cacheId in both Redis and a database table, reading Redis first
 * and falling back to the database. Writes go to Redis with a 7200-second lifetime and also to the
 * table. Deletes clear both, so the table still holds an entry after its Redis copy expires.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.mall.dao.trade.MallOrderCacheMapper;
import cc.mirifen.mall.entity.trade.MallOrderCacheEntity;
import cc.mirifen.mall.iservice.trade.MallOrderCacheInterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallOrderCacheService implements MallOrderCacheInterface {
    protected Logger logger= LoggerFactory.getLogger(getClass());
    @Autowired
    private MallOrderCacheMapper orderCacheMapper;

    @Autowired
    private RedisCacheUtil redisCacheUtil;

    @Override
    public MallOrderCacheEntity getOrderCacheEntity(String cacheId){
        logger.info("查询订单缓存:{}",cacheId);
        //优化查询，先从redis缓存查，没有再从数据库查
        Object o = null;
        // Any Redis exception is printed and swallowed, so a Redis failure falls through to the
        // database query instead of failing the read.
        try {
            o = redisCacheUtil.get(cacheId);
            if(o != null){
                MallOrderCacheEntity orderCacheEntity = new MallOrderCacheEntity();
                orderCacheEntity.setCacheId(cacheId);
                orderCacheEntity.setCacheContent(o.toString());
                // Redis holds only the content string, so the returned entity is rebuilt with the
                // current time as its createTime rather than the stored time.
                orderCacheEntity.setCreateTime(DateUtils.now());
                return orderCacheEntity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderCacheMapper.selectByPrimaryKey(cacheId);
    }

    @Override
    public Boolean insertOrderCacheEntity(String cacheId, String cacheContent){
        MallOrderCacheEntity orderCacheEntity = new MallOrderCacheEntity();
        orderCacheEntity.setCacheId(cacheId);
        orderCacheEntity.setCacheContent(cacheContent);
        orderCacheEntity.setCreateTime(DateUtils.now());
        // The Redis copy expires after 7200 seconds, which is two hours. The boolean result
        // reflects only whether the database insert affected a row.
        redisCacheUtil.set(cacheId, cacheContent, 7200L);
        return orderCacheMapper.insertSelective(orderCacheEntity) > 0 ? true:false;
    }

    @Override
    public Boolean deleteOrderCacheEntity(String cacheId){
        removeCache(cacheId);
        return orderCacheMapper.deleteByPrimaryKey(cacheId) > 0 ? true : false;
    }

    private void removeCache(String cacheId) {
        redisCacheUtil.remove(cacheId);
    }
}
