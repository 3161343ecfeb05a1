/*
 * Service contract for scene route group references: save one, remove by id, group id, type and
 * user id, and look up a string by id and group id.
 */
package cc.mirifen.scrm.iservice.group;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.group.SceneRouteGroupRefEntity;

public interface SceneRouteGroupRefInterface extends BaseInterface<SceneRouteGroupRefEntity, Integer>{
    BaseJsonVo saveGroupRef(SceneRouteGroupRefEntity ref);

    BaseJsonVo removeGroup(Integer id,Integer groupId,Integer type,String userId);

    String getRouteRef(Integer id, Integer groupId);
}
