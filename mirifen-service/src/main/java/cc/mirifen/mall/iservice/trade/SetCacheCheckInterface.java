/*
 * Declares one check to run after every shopping-cart operation, validating a user's cart state on
 * a platform and reporting the outcome in a BaseJsonVo.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheInVo;

public interface SetCacheCheckInterface{

    /**
     * 用于处理购物车的校验，只要进行了购物车操作，都需要对当前的操作结果进行校验
     * @param platformId
     * @param userId
     * @param orderCache
     */
    BaseJsonVo setCacheCheck(int platformId, String userId, MallOrderCacheInVo orderCache);
}
