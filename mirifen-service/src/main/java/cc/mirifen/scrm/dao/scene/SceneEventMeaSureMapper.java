/*
 * MyBatis mapper for scene event measure entities that adds a removal keyed by a primitive
 * sceneId, so null cannot be passed.
 */
package cc.mirifen.scrm.dao.scene;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.scene.SceneEventMeaSureEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SceneEventMeaSureMapper extends BaseDao<SceneEventMeaSureEntity, Integer> {

    int deleteSceneEventMeaSure(@Param("sceneId") int sceneId);
}
