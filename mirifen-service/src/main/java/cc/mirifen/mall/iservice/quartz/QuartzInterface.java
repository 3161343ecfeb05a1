package cc.mirifen.mall.iservice.quartz;

import cc.mirifen.common.enums.quartz.QuartzJobGroupEnum;
import cc.mirifen.framework.common.enums.quartz.QuartzTriggerGroupEnum;
import cc.mirifen.framework.common.vo.BaseJsonVo;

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
     * @param jobName 定时器名称
     * @param jobGroup 定时器组别
     * @param description 描述
     * @param cronExpression cron表达式
     * @param springBeanId  定时器线程任务实现类 如:"belt9Order_CHECKTRADE"
     * @return
     */
    public boolean addQuartz4Spring(String jobName, QuartzJobGroupEnum jobGroup, String description, String cronExpression, String springBeanId) ;

    /**
     * 按cron表达式执行定时器线程任务
     * @param jobName 定时器名称
     * @param jobGroup 定时器组别
     * @param jobClass  定时器线程任务实现类 如: TestJobQuartz.class
     * @param description 描述
     * @param cronExpression cron表达式
     * @return
     */
    public boolean addQuartz4JobClass(String jobName, QuartzJobGroupEnum jobGroup, Class<? extends Job> jobClass, String description, String cronExpression) ;

    /**
     * Takes the job class as a name string, so the compiler does not catch a misspelt class name,
     * unlike the Class overload above.
     */
    public boolean addQuartz4JobClass(String jobName, QuartzJobGroupEnum jobGroup, String jobClassName, String description, String cronExpression) ;

    /**
     * Takes a fixed Date where the cron methods take an expression; the bean id comes last, as in
     * addQuartz4Spring.
     */
    public boolean addQuartzOnce4Spring(String jobName, QuartzJobGroupEnum jobGroup, String description, Date runTime, String springBeanId);

    /**
     * As addQuartz4JobClass, with the start time in place of the cron expression.
     */
    boolean addQuartzOnce4JobClass(String jobName, QuartzJobGroupEnum jobGroup, Class<? extends Job> jobClass, String description, Date startAt);

    boolean addQuartzOnce4JobClass(String jobName, QuartzJobGroupEnum jobGroup, String jobClass, String description, Date startAt);

    /**
     * 添加定时任务
     * @param jobName 任务名称
     * @param jobGroup 任务组别
     * @param jobClass 任务类
     * @param triggerName 定时器名称
     * @param triggerGroup TriggerGroup
     * @param description 描述
     * @param cronExpression cron表达式
     * @param jobDataMap 任务参数
     * @return
     */
    @Deprecated
    public boolean addQuartzTask(String jobName, QuartzJobGroupEnum jobGroup, Class<? extends Job> jobClass, String triggerName,
                          QuartzTriggerGroupEnum triggerGroup, String description, String cronExpression, JobDataMap jobDataMap) ;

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

    /**
     * 立即执行一次定时任务
     */
    boolean executeOneceJob(String jobName, String jobGroup);

    /**
     * 修改定时任务运行时间
     */
    BaseJsonVo modifyJobTime(String jobName, String jobGroup, String cron);

    /**
     * 发送系统错误信息通知
     */
    BaseJsonVo sendMessageNoticeError();
}
