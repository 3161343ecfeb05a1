/*
 * Keeps order cache rows in the database and serves reads through memcached under the "ordercache"
 * namespace, keyed by cacheId. A delete evicts the cached entry before removing the row, so the
 * next read goes back to the database.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.mall.dao.trade.MallOrderCacheMapper;
import cc.mirifen.mall.entity.trade.MallOrderCacheEntity;
import cc.mirifen.mall.iservice.trade.MallOrderCacheInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallOrderCacheService implements MallOrderCacheInterface {

    @Autowired
    private MallOrderCacheMapper orderCacheMapper;

    @Autowired
    private MemcachedService memcachedService;

    /**
     * On a cache miss the mapper is queried and the result is cached for 3600 seconds. Later reads
     * return the cached copy until it expires or is evicted.
     */
    @Override
    @ReadThroughSingleCache(namespace = "ordercache",expiration = 3600)
    public MallOrderCacheEntity getOrderCacheEntity(@ParameterValueKeyProvider String cacheId) {
        return orderCacheMapper.selectByPrimaryKey(cacheId);
    }

    @Override
    public Boolean insertOrderCacheEntity(String cacheId, String cacheContent) {
        MallOrderCacheEntity orderCacheEntity = new MallOrderCacheEntity();
        orderCacheEntity.setCacheId(cacheId);
        orderCacheEntity.setCacheContent(cacheContent);
        // insertSelective writes only non-null fields, so the creation time is set here.
        orderCacheEntity.setCreateTime(DateUtils.now());

        return orderCacheMapper.insertSelective(orderCacheEntity) > 0;
    }

    @Override
    public Boolean deleteOrderCacheEntity(String cacheId) {
        // The entry is evicted even when no row is then deleted.
        removeCache(cacheId);
        return orderCacheMapper.deleteByPrimaryKey(cacheId) > 0;
    }


    private void removeCache(String cacheId) {
        // The namespace must match the one in the read annotation, or eviction misses the cached
        // key.
        memcachedService.delete("ordercache", cacheId);
    }
}
