/*
 * Names a Quartz trigger and the job it fires, each by a name and group pair;
 * QuartzTriggersEntityVo extends it with timing and display fields.
 */
package cc.mirifen.mall.entity.quartz;

import java.io.Serializable;

/**
 * Quartz triggers entity.
 */
public class QuartzTriggersEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * In Quartz, a job key and a trigger key are each a name plus a group, so these four strings
     * form two such pairs.
     */
    private String jobName;
    private String jobGroup;
    private String triggerName;
    private String triggerGroup;

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobGroup() {
        return jobGroup;
    }

    public void setJobGroup(String jobGroup) {
        this.jobGroup = jobGroup;
    }

    public String getTriggerName() {
        return triggerName;
    }

    public void setTriggerName(String triggerName) {
        this.triggerName = triggerName;
    }

    public String getTriggerGroup() {
        return triggerGroup;
    }

    public void setTriggerGroup(String triggerGroup) {
        this.triggerGroup = triggerGroup;
    }
}
