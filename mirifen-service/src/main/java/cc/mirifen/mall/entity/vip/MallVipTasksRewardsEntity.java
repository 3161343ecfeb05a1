/*
 * Serializable record of a reward attached to a task. It holds the task id, copies of the task's
 * name and type, and the reward type and data. It mirrors the rewardType and rewardData fields of
 * MallVipRewardsEntity but is keyed by taskId instead of level.
 */
package cc.mirifen.mall.entity.vip;

import java.io.Serializable;

public class MallVipTasksRewardsEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * An opaque String payload that this class never parses or validates.
     */
    private String rewardData;
    private String rewardType;
    private String id;
    /**
     * String, the same type as the id of MallVipTasksEntity.
     */
    private String taskId;
    private Integer platformGroupId;
    private String taskName;
    private String taskType;

    public String getRewardData() {
        return rewardData;
    }

    public void setRewardData(String rewardData) {
        this.rewardData = rewardData;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }
}
