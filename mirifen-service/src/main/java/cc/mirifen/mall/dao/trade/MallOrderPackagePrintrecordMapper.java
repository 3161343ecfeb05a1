/*
 * MyBatis mapper for order package print records that adds nothing to BaseDao with a Long key.
 */
package cc.mirifen.mall.dao.trade;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.MallOrderPackagePrintrecordEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallOrderPackagePrintrecordMapper extends BaseDao<MallOrderPackagePrintrecordEntity,Long> {
}
