/*
 * Pairs an Integer groupId with a String userId, one pair per instance, with no check that either
 * is set or that the pair is unique.
 */
package cc.mirifen.mall.entity.user;

import java.io.Serializable;

public class MallResourceGroupUserEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer groupId;
    private String userId;

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
