/*
 * MyBatis mapper for white-list entities that relies only on the inherited BaseDao operations.
 */
package cc.mirifen.active.dao.active;

import cc.mirifen.active.entity.active.ActiveWhiteEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ActiveWhiteMapper extends BaseDao<ActiveWhiteEntity, Integer> {
}
