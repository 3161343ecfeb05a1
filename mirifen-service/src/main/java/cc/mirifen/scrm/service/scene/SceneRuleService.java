/*
 * Deletes the rules of one scene through a mapper query keyed by scene id.
 */
package cc.mirifen.scrm.service.scene;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.scene.SceneRuleMapper;
import cc.mirifen.scrm.entity.scene.SceneRuleEntity;
import cc.mirifen.scrm.iservice.scene.SceneRuleInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SceneRuleService extends BaseService<SceneRuleEntity, Integer> implements SceneRuleInterface {

    @Resource
    private SceneRuleMapper sceneRuleMapper;

    @Override
    public boolean deleteSceneRule(Integer sceneId) {
        // Returns true only for a positive deleted-row count; false may simply mean no rules
        // existed.
        return sceneRuleMapper.deleteSceneRuleBySceneId(sceneId) > 0;
    }
}
