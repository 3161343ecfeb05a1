/*
 * Holds repeat settings for one group, keyed by groupId: a repeat method code, a status, and two
 * day counts named repeatDays and noRepeatDays.
 */
package cc.mirifen.scrm.entity.group;

import java.io.Serializable;

public class SceneRouteGroupRuleEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * repeatMethod and repeatStatus are bare Integer codes with no enum tied to them here.
     */
    private Integer repeatMethod;
    /**
     * Both day counts are nullable Integers with no range checks, so zero, negative values, or
     * both counts set at once are all accepted.
     */
    private Integer repeatDays;
    private Integer noRepeatDays;
    private Integer repeatStatus;
    private Integer groupId;
    private Integer id;

    public Integer getRepeatMethod() {
        return repeatMethod;
    }

    public void setRepeatMethod(Integer repeatMethod) {
        this.repeatMethod = repeatMethod;
    }

    public Integer getRepeatDays() {
        return repeatDays;
    }

    public void setRepeatDays(Integer repeatDays) {
        this.repeatDays = repeatDays;
    }

    public Integer getNoRepeatDays() {
        return noRepeatDays;
    }

    public void setNoRepeatDays(Integer noRepeatDays) {
        this.noRepeatDays = noRepeatDays;
    }

    public Integer getRepeatStatus() {
        return repeatStatus;
    }

    public void setRepeatStatus(Integer repeatStatus) {
        this.repeatStatus = repeatStatus;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
