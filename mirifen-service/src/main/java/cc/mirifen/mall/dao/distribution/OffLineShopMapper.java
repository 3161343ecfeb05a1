/*
 * MyBatis mapper for offline shops keyed by Integer, with only inherited BaseDao methods.
 */
package cc.mirifen.mall.dao.distribution;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.distribution.OffLineShopEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface OffLineShopMapper extends BaseDao<OffLineShopEntity, Integer> {

}
