/*
 * MyBatis mapper for MallProductPriceLogEntity rows keyed by Integer. It declares no queries
 * beyond those BaseDao provides.
 */
package cc.mirifen.mall.dao.sales;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.sales.MallProductPriceLogEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallProductPriceLogMapper extends BaseDao<MallProductPriceLogEntity, Integer> {
}
