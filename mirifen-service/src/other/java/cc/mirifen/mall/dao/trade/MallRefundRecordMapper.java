/*
 * Declares a MyBatis mapper for MallRefundRecordEntity that relies only on BaseDao, with a String
 * second type argument.
 */
package cc.mirifen.mall.dao.trade;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.MallRefundRecordEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallRefundRecordMapper extends BaseDao<MallRefundRecordEntity, String>{

}
