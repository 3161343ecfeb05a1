/*
 * MyBatis mapper for activity property entities that relies only on the inherited BaseDao
 * operations.
 */
package cc.mirifen.active.dao.active;

import cc.mirifen.active.entity.active.ActivePropertyEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ActivePropertyMapper extends BaseDao<ActivePropertyEntity,Integer> {

}
