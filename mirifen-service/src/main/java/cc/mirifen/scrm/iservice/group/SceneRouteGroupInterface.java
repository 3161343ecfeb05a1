/*
 * Service contract for scene route groups: saving one group, saving a list of groups for sort
 * order, and a paged lookup.
 */
package cc.mirifen.scrm.iservice.group;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.group.SceneRouteGroupEntity;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface SceneRouteGroupInterface extends BaseInterface<SceneRouteGroupEntity, Integer>{
    BaseJsonVo saveGroup(SceneRouteGroupEntity group);

    /**
     * Takes a group id and a company id alongside a query entity, and returns an untyped PageInfo.
     */
    PageInfo getGroupPageList(Integer groupId, Integer companyId, SceneRouteGroupEntity query);

    BaseJsonVo saveGroupSort(List<SceneRouteGroupEntity> list) ;
}
