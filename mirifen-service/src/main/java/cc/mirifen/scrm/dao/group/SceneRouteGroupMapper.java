/*
 * MyBatis mapper for SceneRouteGroupEntity that adds one paged list query.
 */
package cc.mirifen.scrm.dao.group;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.group.SceneRouteGroupEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SceneRouteGroupMapper extends BaseDao<SceneRouteGroupEntity,Integer> {

    /**
     * The entity itself serves as the filter, and as the lone unannotated argument its properties
     * are read by name in the SQL.
     */
    List<SceneRouteGroupEntity> getGroupPageList(SceneRouteGroupEntity groupEntity);
}
