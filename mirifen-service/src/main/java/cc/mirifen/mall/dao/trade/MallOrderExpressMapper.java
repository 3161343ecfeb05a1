/*
 * MyBatis mapper for order express rows that adds nothing to BaseDao with an Integer key.
 */
package cc.mirifen.mall.dao.trade;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.MallOrderExpressEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallOrderExpressMapper extends BaseDao<MallOrderExpressEntity,Integer>
{
}
