/*
 * Service contract for scene event measure entities: the inherited base operations plus a delete
 * by id that reports a boolean.
 */
package cc.mirifen.scrm.iservice.scene;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.scene.SceneEventMeaSureEntity;

/**
 * SceneEventMeaSureService Interface
 */
public interface SceneEventMeaSureInterface  extends BaseInterface<SceneEventMeaSureEntity, Integer>{

    boolean deleteSceneEventMeaSure(Integer sceneEventMeaSureId);
}
