/*
 * MyBatis mapper for ShopSalePersion records keyed by Integer, with only the inherited BaseDao
 * methods.
 */
package cc.mirifen.mall.dao.distribution;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.distribution.ShopSalePersionEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ShopSalePersionMapper extends BaseDao<ShopSalePersionEntity, Integer> {

}
