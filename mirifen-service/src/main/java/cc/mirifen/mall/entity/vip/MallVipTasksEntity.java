/*
 * Serializable definition of a task: its id, name, type code and owning platform group, each
 * stored and returned unchanged.
 */
package cc.mirifen.mall.entity.vip;

import java.io.Serializable;

public class MallVipTasksEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * String id, the same type that taskId holds in MallVipTasksRelationEntity and
     * MallVipTasksRewardsEntity.
     */
    private String id;
    private String taskName;
    private String taskType;
    private Integer platformGroupId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }
}
