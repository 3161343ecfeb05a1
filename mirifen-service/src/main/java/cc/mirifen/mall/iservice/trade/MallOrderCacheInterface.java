/*
 * Declares a token-keyed order cache that can look up an entity, insert a string value, or delete
 * an entry, with the last two reporting success as a Boolean.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.mall.entity.trade.MallOrderCacheEntity;

public interface MallOrderCacheInterface {
    public MallOrderCacheEntity getOrderCacheEntity(String token);

    public Boolean insertOrderCacheEntity(String token, String obj);

    public Boolean deleteOrderCacheEntity(String token);

}
