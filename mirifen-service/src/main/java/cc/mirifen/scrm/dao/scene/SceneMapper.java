/*
 * MyBatis mapper for scene entities that adds a paged query driven by the properties of a
 * SceneEntityVo and a lookup bound as materailId. That id is a boxed Integer, so unlike the
 * primitive sceneId of the sibling removal methods, it may be null.
 */
package cc.mirifen.scrm.dao.scene;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.scene.SceneEntity;
import cc.mirifen.scrm.entity.scene.SceneEntityVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SceneMapper extends BaseDao<SceneEntity, Integer> {

    /**
     * 分页查询场景
     * @param sceneEntityVo
     * @return
     */
    List<SceneEntity> getScenePageList(SceneEntityVo sceneEntityVo);

    /**
     * 根据素材ID获取场景列表
     * @param materailId
     * @return
     */
    List<SceneEntity> getListByMaterailId(@Param("materailId") Integer materailId);
}
