package cc.mirifen.scrm.iservice.scene;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.scene.SceneRuleEntity;

/**
 * SceneRuleService Interface
 */
public interface SceneRuleInterface extends BaseInterface<SceneRuleEntity, Integer>{
    /**
     * 删除场景规则
     * @param sceneRuleId 场景规则id
     * @return  是否删除成功
     */
    boolean deleteSceneRule(Integer sceneRuleId);
}
