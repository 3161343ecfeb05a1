/*
 * MyBatis mapper for activity page entities that relies only on the inherited BaseDao operations.
 */
package cc.mirifen.active.dao.active;

import cc.mirifen.active.entity.active.ActivePageEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ActivePageMapper extends BaseDao<ActivePageEntity,String>{

}
