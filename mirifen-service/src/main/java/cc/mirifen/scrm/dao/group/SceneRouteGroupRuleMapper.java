/*
 * MyBatis mapper for SceneRouteGroupRuleEntity that adds a rule list lookup by group id.
 */
package cc.mirifen.scrm.dao.group;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.group.SceneRouteGroupRuleEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SceneRouteGroupRuleMapper extends BaseDao<SceneRouteGroupRuleEntity,Integer> {

    List<SceneRouteGroupRuleEntity> getGroupRuleList(Integer groupId);
}
