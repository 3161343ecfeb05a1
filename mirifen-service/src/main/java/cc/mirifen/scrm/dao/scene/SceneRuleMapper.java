/*
 * MyBatis mapper for scene rules that adds a removal keyed by a primitive sceneId, so callers
 * cannot pass null.
 */
package cc.mirifen.scrm.dao.scene;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.scene.SceneRuleEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SceneRuleMapper extends BaseDao<SceneRuleEntity, Integer> {

    int deleteSceneRuleBySceneId(@Param("sceneId") int sceneId);
}
