/*
 * MyBatis mapper for order record rows that adds nothing to BaseDao with an Integer key.
 */
package cc.mirifen.mall.dao.trade;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.MallOrderRecordEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallOrderRecordMapper extends BaseDao<MallOrderRecordEntity,Integer> {

}
