/*
 * Reads main-order data through MallOrderMainMapper. selectByPrimaryKey goes straight to the
 * mapper, while getOrderCount sits behind a Simple Spring Memcached read-through cache.
 */
package cc.mirifen.mall.service.trade.cache;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.trade.MallOrderMainMapper;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import org.springframework.beans.factory.annotation.Autowired;

public class MallOrderMainCacheService extends BaseService{

    @Autowired
    protected MallOrderMainMapper mallOrderMainMapper;

    public MallOrderMainEntity selectByPrimaryKey(String orderMainNo) {
        return mallOrderMainMapper.selectByPrimaryKey(orderMainNo);
    }

    /**
     * The cache key is built from customerId, startStatus and endStatus in that order. A repeated
     * call with the same three values within 300 seconds gets the stored count, which can lag
     * behind database changes.
     */
    @ReadThroughSingleCache(namespace = "orderMain_getOrderCount", expiration = 300)
    public Integer getOrderCount(@ParameterValueKeyProvider(order = 0) String customerId,
            @ParameterValueKeyProvider(order = 1) Integer startStatus,
            @ParameterValueKeyProvider(order = 2) Integer endStatus) {
        return mallOrderMainMapper.getOrderCount(customerId,startStatus,endStatus);
    }

}
