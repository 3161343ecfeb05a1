/*
 * Extends the trigger identity with scheduling details: numeric start, end, previous and next fire
 * times, the trigger state, the job class name and the cron expression. It also holds string
 * copies of the times and names for display. No method converts between the Long and String forms,
 * so whoever builds the object fills each pair separately.
 */
package cc.mirifen.mall.entity.quartz;

/**
 * Quartz triggers entity vo.
 */
public class QuartzTriggersEntityVo extends QuartzTriggersEntity {

    /**
     * This serial version is separate from the parent's; when an instance is serialized, the
     * fields of both classes are written.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The boxed Long times may be null, and reading one into a long without a check throws
     * NullPointerException.
     */
    private Long endTime;
    private Long nextFireTime;
    private Long prevFireTime;
    private Long startTime;
    private String triggerState;
    /**
     * Snake-case getters such as getEnd_time produce JavaBeans property names like end_time.
     * Bean-based mapping therefore exposes endTime and end_time as two separate properties, which
     * can disagree.
     */
    private String end_time;
    private String job_group_name;
    private String next_fire_time;
    private String prev_fire_time;
    private String start_time;
    private String status_name;
    private String jobClassName;
    /**
     * The cron expression is held as a plain string; nothing here parses it or checks it against
     * Quartz cron syntax.
     */
    private String cronExpression;

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Long getNextFireTime() {
        return nextFireTime;
    }

    public void setNextFireTime(Long nextFireTime) {
        this.nextFireTime = nextFireTime;
    }

    public Long getPrevFireTime() {
        return prevFireTime;
    }

    public void setPrevFireTime(Long prevFireTime) {
        this.prevFireTime = prevFireTime;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public String getTriggerState() {
        return triggerState;
    }

    public void setTriggerState(String triggerState) {
        this.triggerState = triggerState;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getJob_group_name() {
        return job_group_name;
    }

    public void setJob_group_name(String job_group_name) {
        this.job_group_name = job_group_name;
    }

    public String getNext_fire_time() {
        return next_fire_time;
    }

    public void setNext_fire_time(String next_fire_time) {
        this.next_fire_time = next_fire_time;
    }

    public String getPrev_fire_time() {
        return prev_fire_time;
    }

    public void setPrev_fire_time(String prev_fire_time) {
        this.prev_fire_time = prev_fire_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getJobClassName() {
        return jobClassName;
    }

    public void setJobClassName(String jobClassName) {
        this.jobClassName = jobClassName;
    }

    public String getCronExpression() {
        return cronExpression;
    }

    public void setCronExpression(String cronExpression) {
        this.cronExpression = cronExpression;
    }
}
