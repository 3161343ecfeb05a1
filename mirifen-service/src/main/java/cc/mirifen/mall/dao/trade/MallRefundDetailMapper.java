/*
 * MyBatis mapper for refund detail rows that adds nothing to BaseDao with a String key.
 */
package cc.mirifen.mall.dao.trade;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.MallRefundDetailEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallRefundDetailMapper extends BaseDao<MallRefundDetailEntity, String> {

}
