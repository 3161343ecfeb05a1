/*
 * MyBatis mapper for scene events that adds a removal keyed by a primitive sceneId, so callers
 * cannot pass null.
 */
package cc.mirifen.scrm.dao.scene;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.scene.SceneEventEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SceneEventMapper extends BaseDao<SceneEventEntity, Integer> {

    int deleteSceneEventEntity(@Param("sceneId") int sceneId);
}
