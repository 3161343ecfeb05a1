/*
 * MyBatis mapper for MallProductPriceEntity rows keyed by Integer. It adds nothing to the
 * inherited BaseDao operations.
 */
package cc.mirifen.mall.dao.sales;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.sales.MallProductPriceEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallProductPriceMapper extends BaseDao<MallProductPriceEntity, Integer> {
}
