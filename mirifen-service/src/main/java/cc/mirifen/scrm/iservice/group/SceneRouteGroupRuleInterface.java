/*
 * Service contract for scene route group rules, adding a read of the rules for one group id and a
 * batch save of a list.
 */
package cc.mirifen.scrm.iservice.group;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.group.SceneRouteGroupRuleEntity;

import java.util.List;

public interface SceneRouteGroupRuleInterface extends BaseInterface<SceneRouteGroupRuleEntity, Integer>{
    List<SceneRouteGroupRuleEntity> getGroupRuleList(Integer groupId);

    BaseJsonVo saveGroupRuleList(List<SceneRouteGroupRuleEntity> list);
}
