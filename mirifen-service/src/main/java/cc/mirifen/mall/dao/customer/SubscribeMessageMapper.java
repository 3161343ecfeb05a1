/*
 * MyBatis mapper for subscribe message entities keyed by Integer, adding getNewestSingle, which
 * takes an entity as its filter and returns one entity.
 */
package cc.mirifen.mall.dao.customer;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.customer.SubscribeMessageEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * Because getNewestSingle returns one entity, its query must yield at most one row.
 */
@Mapper
public interface SubscribeMessageMapper extends BaseDao<SubscribeMessageEntity, Integer>{
    
    /**
     * 获取openid最新的消息
     * @param entity
     */
    SubscribeMessageEntity getNewestSingle(SubscribeMessageEntity entity);
}
