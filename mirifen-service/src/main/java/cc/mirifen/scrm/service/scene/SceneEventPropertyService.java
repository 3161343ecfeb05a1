/*
 * Deletes the event property rows that belong to a scene, using a mapper query keyed by scene id.
 */
package cc.mirifen.scrm.service.scene;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.scene.SceneEventPropertyMapper;
import cc.mirifen.scrm.entity.scene.SceneEventPropertyEntity;
import cc.mirifen.scrm.iservice.scene.SceneEventPropertyInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SceneEventPropertyService extends BaseService<SceneEventPropertyEntity, Integer> implements SceneEventPropertyInterface {


    @Resource
    private SceneEventPropertyMapper sceneEventPropertyMapper;

    @Override
    public boolean deleteSceneEventProperty(Integer sceneId) {
        // True only if at least one row was removed, so false can simply mean the scene had none.
        return sceneEventPropertyMapper.deleteSceneEventPropertyByScene(sceneId) > 0;
    }

}
