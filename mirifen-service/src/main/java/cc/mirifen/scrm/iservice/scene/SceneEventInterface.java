package cc.mirifen.scrm.iservice.scene;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.scene.SceneEventEntity;

/**
 * SceneEventService Interface
 */
public interface SceneEventInterface  extends BaseInterface<SceneEventEntity, Integer>{

    /**
     * 删除场景事件
     * @param sceneEventId 场景事件id
     * @return 是否删除成功
     */
    boolean deleteSceneEventEntity(Integer sceneEventId);

}
