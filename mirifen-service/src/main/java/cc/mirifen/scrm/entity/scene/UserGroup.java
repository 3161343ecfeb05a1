/*
 * Serializable bean for one user group. It holds ids, a display name, an owning user, a
 * UserEventItem, a UserGroupRule, scene-type and status codes, and text names for those codes. The
 * accessors only read or write fields, and no name is derived from its code here, so a code and
 * its name stay consistent only if the caller sets both.
 */
package cc.mirifen.scrm.entity.scene;

import cc.mirifen.scrm.entity.event.UserEventItem;
import java.io.Serializable;

public class UserGroup implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * groupId and appId are Integers, while userId below is a String.
     */
    private Integer groupId;
    private String groupName;
    private Integer appId;
    /**
     * Stored by reference, so changes made through the returned UserEventItem show up in this
     * group.
     */
    private UserEventItem userEvent;
    /**
     * SceneTypeEnum.getName turns this code into a display name: 3 gives the user_group label, and
     * null or an unknown code gives the empty string.
     */
    private Integer sceneType;
    /**
     * Raw Integer with no range or null check here.
     */
    private Integer chooseCount;
    /**
     * Rule tree: a relation, a rule type string and a list of RuleItem entries. It is null until
     * set.
     */
    private UserGroupRule userGroupRule;
    /**
     * Raw Integer with no mapping to any enum in this class.
     */
    private Integer distinctStatus;
    private String remark;
    /**
     * This is not computed from sceneType. A caller that changes sceneType must also update it.
     */
    private String sceneTypeName;
    private String userId;
    private String userName;
    /**
     * status and statusName are independent fields, the same as sceneType and sceneTypeName.
     */
    private Integer status;
    private String statusName;

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public UserEventItem getUserEvent() {
        return userEvent;
    }

    public void setUserEvent(UserEventItem userEvent) {
        this.userEvent = userEvent;
    }

    public Integer getSceneType() {
        return sceneType;
    }

    public void setSceneType(Integer sceneType) {
        this.sceneType = sceneType;
    }

    public Integer getChooseCount() {
        return chooseCount;
    }

    public void setChooseCount(Integer chooseCount) {
        this.chooseCount = chooseCount;
    }

    public UserGroupRule getUserGroupRule() {
        return userGroupRule;
    }

    public void setUserGroupRule(UserGroupRule userGroupRule) {
        this.userGroupRule = userGroupRule;
    }

    public Integer getDistinctStatus() {
        return distinctStatus;
    }

    public void setDistinctStatus(Integer distinctStatus) {
        this.distinctStatus = distinctStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSceneTypeName() {
        return sceneTypeName;
    }

    public void setSceneTypeName(String sceneTypeName) {
        this.sceneTypeName = sceneTypeName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
