package cc.mirifen.mall.dao.shoppingcart;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.shoppingcart.ShoppingcartSoldoutRecordEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * Sold-out cart records keyed by Integer; only BaseDao operations are declared.
 */
@Mapper
public interface ShoppingcartSoldoutRecordMapper extends BaseDao<ShoppingcartSoldoutRecordEntity,Integer> {
}
