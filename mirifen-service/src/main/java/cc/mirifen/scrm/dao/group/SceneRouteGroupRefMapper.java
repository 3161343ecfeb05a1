/*
 * MyBatis mapper for SceneRouteGroupRefEntity with no methods beyond those BaseDao declares.
 */
package cc.mirifen.scrm.dao.group;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.group.SceneRouteGroupRefEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SceneRouteGroupRefMapper extends BaseDao<SceneRouteGroupRefEntity, Integer> {
}
