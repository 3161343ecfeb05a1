/*
 * MyBatis mapper for cached order rows that adds nothing to BaseDao with a String key.
 */
package cc.mirifen.mall.dao.trade;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.MallOrderCacheEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallOrderCacheMapper extends BaseDao<MallOrderCacheEntity,String> {

}
