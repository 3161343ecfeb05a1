/*
 * Serializable per-customer task record holding the task id with a copied name and type, a
 * completion flag, a recommend count, the platform group and a creation time. Its only link to
 * MallVipTasksEntity is the taskId string, so the copied name and type stay as set here.
 */
package cc.mirifen.mall.entity.vip;

import java.io.Serializable;
import java.util.Date;

public class MallVipTasksRelationEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * isFinished is a String, so completion checks compare text and must allow for null.
     */
    private String isFinished;
    private String taskName;
    private String customerId;
    private String taskId;
    /**
     * The Date is kept by reference, so a caller that changes the returned object alters this
     * record.
     */
    private Date createTime;
    private String id;
    private Integer platformGroupId;
    /**
     * Boxed Integer, so a record that was never updated holds null, not 0. Incrementing it needs a
     * null default first: treating null as 0 and then adding 1 gives 1.
     */
    private Integer recommendTimes;
    private String taskType;

    public String getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(String isFinished) {
        this.isFinished = isFinished;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    public Integer getRecommendTimes() {
        return recommendTimes;
    }

    public void setRecommendTimes(Integer recommendTimes) {
        this.recommendTimes = recommendTimes;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }
}
