/*
 * MyBatis mapper for CollageDiscountEntity that adds nothing beyond BaseDao's generic operations.
 */
package cc.mirifen.active.dao.collage;

import cc.mirifen.active.entity.collage.CollageDiscountEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CollageDiscountMapper extends BaseDao<CollageDiscountEntity, String> {
}
