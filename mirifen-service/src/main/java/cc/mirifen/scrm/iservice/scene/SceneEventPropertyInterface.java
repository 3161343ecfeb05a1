package cc.mirifen.scrm.iservice.scene;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.scene.SceneEventPropertyEntity;

/**
 * SceneEventPropertyService Interface
 */
public interface SceneEventPropertyInterface  extends BaseInterface<SceneEventPropertyEntity, Integer>{

    /**
     * 删除场景事件属性
     * @param scenePropertyId 删除属性
     * @return 是否删除成功
     */
    boolean deleteSceneEventProperty(Integer scenePropertyId);
}
