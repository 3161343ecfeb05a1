/*
 * MyBatis mapper for prepay card free entities with Integer keys, adding nothing beyond the
 * BaseDao operations.
 */
package cc.mirifen.mall.dao.prepay;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.prepay.PrepayCardFreeEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PrepayCardFreeMapper extends BaseDao<PrepayCardFreeEntity,Integer> {
}
