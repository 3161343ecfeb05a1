/*
 * MyBatis mapper for active index entities that adds nothing beyond the BaseDao operations.
 */
package cc.mirifen.active.dao.active;

import cc.mirifen.active.entity.active.ActiveIndexEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ActiveIndexMapper extends BaseDao<ActiveIndexEntity, Integer> {
}
