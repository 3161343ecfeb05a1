/*
 * MyBatis mapper for MallSaleRecommendEntity rows keyed by String, declaring nothing beyond
 * BaseDao's generic operations.
 */
package cc.mirifen.mall.dao.sales;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.sales.MallSaleRecommendEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallSaleRecommendMapper extends BaseDao<MallSaleRecommendEntity, String> {
}
