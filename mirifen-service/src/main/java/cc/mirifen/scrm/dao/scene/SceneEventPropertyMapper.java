/*
 * MyBatis mapper for scene event property entities that adds a removal by scene, keyed by a
 * primitive sceneId, so null cannot be passed.
 */
package cc.mirifen.scrm.dao.scene;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.scene.SceneEventPropertyEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SceneEventPropertyMapper extends BaseDao<SceneEventPropertyEntity, Integer> {

    int deleteSceneEventPropertyByScene(@Param("sceneId") int sceneId);
}
