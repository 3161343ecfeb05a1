package cc.mirifen.mall.iservice.quartz;

import cc.mirifen.common.enums.quartz.QuartzJobGroupEnum;
import cc.mirifen.framework.common.enums.quartz.QuartzTriggerGroupEnum;

import com.github.pagehelper.PageInfo;

import java.util.Date;

import org.quartz.Job;
import org.quartz.JobDataMap;

/**
 * Scheduler facade in which every job is identified by its name plus group. Jobs are added either
 * by Spring bean id or by Job class, and run on a cron expression or once at a fixed time.
 */
public interface QuartzInterface {

    /**
     * 按cron表达式执行定时器线程任务
     * @param triggerName 定时器名称
     * @param triggerGroup 定时器组别
     * @param springBeanId  定时器线程任务实现类 如:"belt9Order_CHECKTRADE"
     * @param cronExpression cron表达式
     * @param description 描述
     * @return
     */
    public boolean addQuartz4Spring(String triggerName, QuartzJobGroupEnum triggerGroup, String springBeanId, String cronExpression, String description) ;

    /**
     * 按cron表达式执行定时器线程任务
     * @param jobName 定时器名称
     * @param jobGroup 定时器组别
     * @param jobClass  定时器线程任务实现类 如: TestJobQuartz.class
     * @param cronExpression cron表达式
     * @param description 描述
     * @return
     */
    public boolean addQuartz4JobClass(String jobName, QuartzJobGroupEnum jobGroup, Class<? extends Job> jobClass, String cronExpression, String description) ;

    /**
     * Takes the job class as a name string, so the compiler does not catch a misspelt class name,
     * unlike the Class overload above.
     */
    public boolean addQuartz4JobClass(String jobName, QuartzJobGroupEnum jobGroup, String jobClassName, String cronExpression, String description) ;

    /**
     * Takes a fixed Date where the cron methods take an expression. Here runTime comes before
     * description.
     */
    public boolean addQuartzOnce4Spring(String jobName, QuartzJobGroupEnum jobGroup, String springBeanId, Date runTime, String description);

    /**
     * Unlike addQuartzOnce4Spring, description comes before the start time here, so keep the
     * argument order straight.
     */
    boolean addQuartzOnce4JobClass(String jobName, QuartzJobGroupEnum jobGroup, Class<? extends Job> jobClass, String description, Date startAt);

    boolean addQuartzOnce4JobClass(String jobName, QuartzJobGroupEnum jobGroup, String jobClass, String description, Date startAt);

    /**
     * 添加定时任务
     * @param jobName 任务名称
     * @param jobGroup 任务组别
     * @param jobClass 任务类
     * @param cronExpression cron表达式
     * @param triggerGroup TriggerGroup
     * @param triggerName 定时器名称
     * @param jobDataMap 任务参数
     * @return
     */
    @Deprecated
    public boolean addQuartzTask(String jobName, QuartzJobGroupEnum jobGroup, Class<? extends Job> jobClass, String cronExpression,
                          QuartzTriggerGroupEnum triggerGroup, String triggerName, String description, JobDataMap jobDataMap) ;

    /**
     * 根据任务名字和组别 获取任务触发器列表
     * @param jobName    任务名称
     * @param jobGroup   任务组别
     * @param startIndex 分页起始页
     * @param limit      分页限制数
     * @return
     */
    public PageInfo getQrtzTriggers(int startIndex, int limit, String jobName, String jobGroup);

    /**
     * Groups are plain strings here, while the add methods take QuartzJobGroupEnum, so callers
     * must pass the group string matching what was added.
     */
    boolean checkExists(String jobName, String jobGroup);

    /**
     * Acts on the job by its name and group. The trigger-level pause, delete and resume below are
     * deprecated and take a trigger name and group instead.
     */
    public void pauseJob(String jobName, String jobGroup);

    public void deleteJob(String jobName, String jobGroup);

    public void resumeJob(String jobName, String jobGroup);

    /**
     * 触发器 暂停
     * @param triggerName
     * @param triggerGroup
     */
    @Deprecated
    public void pauseTrigger(String triggerName, String triggerGroup);

    /**
     * 触发器 删除
     * @param triggerName
     * @param triggerGroup
     */
    @Deprecated
    void deleteTrigger(String triggerName, String triggerGroup);

    /**
     * 触发器 重新启动
     * @param triggerName
     * @param triggerGroup
     */
    @Deprecated
    public void resumeTrigger(String triggerName, String triggerGroup);
}
