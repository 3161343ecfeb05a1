/*
 * MyBatis mapper for PriceChangeProductEntity with an Integer key; it declares nothing beyond what
 * BaseDao provides.
 */
package cc.mirifen.mall.dao.price;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.price.PriceChangeProductEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PriceChangeProductMapper extends BaseDao<PriceChangeProductEntity,Integer> {
}
