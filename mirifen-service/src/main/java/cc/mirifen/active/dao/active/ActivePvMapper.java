/*
 * MyBatis mapper for activity PV entities that relies only on the inherited BaseDao operations.
 */
package cc.mirifen.active.dao.active;

import cc.mirifen.active.entity.active.ActivePvEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ActivePvMapper extends BaseDao<ActivePvEntity, Integer> {
}
