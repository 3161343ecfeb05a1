/*
 * Deletes a scene's event rows through a mapper query keyed by scene id.
 */
package cc.mirifen.scrm.service.scene;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.scene.SceneEventMapper;
import cc.mirifen.scrm.entity.scene.SceneEventEntity;
import cc.mirifen.scrm.iservice.scene.SceneEventInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SceneEventService extends BaseService<SceneEventEntity, Integer> implements SceneEventInterface {

    @Resource
    private SceneEventMapper sceneEventMapper;

    @Override
    public boolean deleteSceneEventEntity(Integer sceneId) {
        // True only when the mapper reports one or more deleted rows; zero rows gives false.
        return sceneEventMapper.deleteSceneEventEntity(sceneId) > 0;
    }
}
