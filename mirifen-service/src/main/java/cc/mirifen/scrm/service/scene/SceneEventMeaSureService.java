/*
 * Deletes a scene's measure rows through a mapper query keyed by scene id.
 */
package cc.mirifen.scrm.service.scene;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.scene.SceneEventMeaSureMapper;
import cc.mirifen.scrm.entity.scene.SceneEventMeaSureEntity;
import cc.mirifen.scrm.iservice.scene.SceneEventMeaSureInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SceneEventMeaSureService extends BaseService<SceneEventMeaSureEntity, Integer> implements SceneEventMeaSureInterface {

    @Resource
    private SceneEventMeaSureMapper sceneEventMeaSureMapper;

    @Override
    public boolean deleteSceneEventMeaSure(Integer sceneId) {
        // Reports true only when the mapper deleted at least one row; a scene with none yields
        // false.
        return sceneEventMeaSureMapper.deleteSceneEventMeaSure(sceneId) > 0;
    }
}
