/*
 * MyBatis mapper for MallOrderFailsEntity with Integer keys, using only BaseDao's operations.
 */
package cc.mirifen.mall.dao.trade;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.MallOrderFailsEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallOrderFailsMapper extends BaseDao<MallOrderFailsEntity, Integer> {
}
