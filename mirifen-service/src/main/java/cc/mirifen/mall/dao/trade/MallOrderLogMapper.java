/*
 * MyBatis mapper for order log rows that adds nothing to BaseDao with an Integer key.
 */
package cc.mirifen.mall.dao.trade;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.MallOrderLogEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallOrderLogMapper extends BaseDao<MallOrderLogEntity,Integer> {

}
