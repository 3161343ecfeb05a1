package cc.mirifen.scrm.iservice.scene;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.scrm.entity.scene.SceneEntity;
import cc.mirifen.scrm.entity.scene.UserGroup;
import cc.mirifen.scrm.entity.scene.UserGroupCondition;
import cc.mirifen.scrm.entity.scene.UserGroupQuery;

/**
 * UserGroupService Interface
 */
public interface UserGroupInterface {
	
    /**
     * 保存用户组
     * @param userGroup 用户组实体
     * @return 是否保存成功
     */
    BaseJsonVo saveUserGroup(UserGroup userGroup);

    /**
     * 保存用户组规则
     * @param userGroup 用户组实体
     * @param sceneEntity 场景实体
     * @return 是否保存成功
     */
    BaseJsonVo saveUserGroupRule(UserGroup userGroup, SceneEntity sceneEntity);

    /**
     * 获取用户组sql
     * @param userGroupId 用户组id
     * @return 用户组sql
     */
    BaseJsonVo getUserGroupSql(Integer userGroupId);

    /**
     * 获取符合用户组规则的用户数
     * @param userGroup 用户组实体
     * @return 用户组规则的用户数
     */
    BaseJsonVo getUserCount(UserGroup userGroup);

    /**
     * 获取符合用户组规则的用户数
     *
     * @param userGroupId 用户组id
     * @param runTime 场景运行时间
     * @return 用户组规则的用户数
     */
    BaseJsonVo getUserCount(Integer userGroupId, Integer runTime);

    /**
     * 拷贝用户组
     * @param userGroupId 用户组id
     * @param userGroupName 用户组名称
     * @param sceneId 场景id
     * @return 是否拷贝成功
     */
    BaseJsonVo copyUserGroup(String userGroupId, String userGroupName, Integer sceneId);

    /**
     * 获取用户组
     * @param userGroupId 用户组id
     * @return 用户组实体
     */
    BaseJsonVo getUserGroup(Integer userGroupId);

    /**
     * 获取用户组列表集合
     * @param userGroupVo 获取用户组条件
     * @return 用户组列表集合
     */
    BaseJsonVo getUserGroupList(UserGroupQuery userGroupVo);

    /**
     * 根据用户组id获取sql
     * @param userGroupId 用户组id
     * @return sql
     */
    BaseJsonVo generateSql(Integer userGroupId);

    /**
     * 获取用户组条件
     * @param userGroupId 条件
     *
     * @return 获取用户组条件
     */
    BaseJsonVo<UserGroupCondition> getUserGroupCondition(Integer userGroupId);
}
