/*
 * Reads order-main data through the mapper. Single orders are looked up by number on the write
 * data source, and per-customer order counts within a status range go through a read-through
 * cache.
 */
package cc.mirifen.mall.service.trade.cache;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.framework.core.database.annotation.WriteDataSource;
import cc.mirifen.mall.dao.trade.MallOrderMainMapper;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import org.springframework.beans.factory.annotation.Autowired;

public class MallOrderMainCacheService extends BaseService {

    @Autowired
    protected MallOrderMainMapper mallOrderMainMapper;

    @WriteDataSource
    public MallOrderMainEntity selectByPrimaryKey(String orderMainNo) {
        return mallOrderMainMapper.selectByPrimaryKey(orderMainNo);
    }

    /**
     * Counts are cached for 300 seconds (60 * 5), keyed by customerId, startStatus and endStatus
     * in that order, so a count can be up to five minutes stale.
     */
    @ReadThroughSingleCache(namespace = "orderMain_getOrderCount", expiration = 60 * 5)
    public Integer getOrderCount(@ParameterValueKeyProvider(order = 0) String customerId,
                                 @ParameterValueKeyProvider(order = 1) Integer startStatus,
                                 @ParameterValueKeyProvider(order = 2) Integer endStatus) {
        return mallOrderMainMapper.getOrderCount(customerId, startStatus, endStatus);
    }

}
