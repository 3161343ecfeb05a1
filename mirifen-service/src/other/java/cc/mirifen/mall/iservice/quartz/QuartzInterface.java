/*
 * Scheduling contract over Quartz in which a job is created and started from a Spring bean name, a
 * Job class or a class name, with a cron expression for repeating runs or a Date for a single run.
 * After creation a job is addressed by its name and group: the add methods take the group as a
 * QuartzJobGroupEnum, while listing, existence check, pause, resume, delete, immediate run and
 * cron change take it as a plain string. The deprecated methods address triggers by trigger name
 * and group instead. Argument order differs between the one-shot variants: addQuartzOnce4Spring
 * takes runTime before description, both addQuartzOnce4JobClass overloads take description before
 * runTime.
 */
package cc.mirifen.mall.iservice.quartz;

import cc.mirifen.common.enums.quartz.QuartzJobGroupEnum;
import cc.mirifen.framework.common.enums.quartz.QuartzTriggerGroupEnum;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import com.github.pagehelper.PageInfo;

import java.util.Date;

import org.quartz.Job;
import org.quartz.JobDataMap;

public interface QuartzInterface {
    /**
     * 调用Spring容器提供的服务Bean(beanName)方法 新建并启动定时任务
     */
    boolean addQuartz4Spring(String jobName, QuartzJobGroupEnum jobGroup, String beanName, String cron,
                             String description);

    /**
     * Quartz指定JobClass类 新建并启动定时任务
     *
     * @param jobClass
     *            jobClass类必须在项目中(classpath),或至少在Jar中有说明
     */
    boolean addQuartz4JobClass(String jobName, QuartzJobGroupEnum jobGroup,
                               Class<? extends Job> jobClass, String cron, String description);

    /**
     * Quartz指定JobClass类 新建并启动定时任务
     *
     * @param className
     *            若需要将一个已编译的类上传并执行,则需额外编写上传类与执行类及相关操作
     */
    boolean addQuartz4JobClass(String jobName, QuartzJobGroupEnum jobGroup,
                               String className, String cron, String description);

    /**
     * 调用Spring容器提供的服务Bean(beanName)方法 新建并启动定时任务
     */
    boolean addQuartzOnce4Spring(String jobName, QuartzJobGroupEnum jobGroup, String beanName, java.util.Date runTime, String description);

    /**
     * Quartz指定JobClass类 新建并启动定时任务
     *
     * @param jobClass
     *            jobClass类必须在项目中(classpath),或至少在Jar中有说明
     */
    boolean addQuartzOnce4JobClass(String jobName, QuartzJobGroupEnum jobGroup,
                                   Class<? extends Job> jobClass, String description, Date runTime);

    /**
     * Quartz指定JobClass类 新建并启动定时任务
     *
     * @param className
     *            若需要将一个已编译的类上传并执行,则需额外编写上传类与执行类及相关操作
     */
    boolean addQuartzOnce4JobClass(String jobName, QuartzJobGroupEnum jobGroup,
                                   String className, String description, Date runTime);

    /**
     * 添加一个Job,可通过JobDataMap传递参数
     */
    @Deprecated
    boolean addQuartzTask(String jobName, QuartzJobGroupEnum jobGroup,
                          Class<? extends Job> jobClass, String triggerName,
                          QuartzTriggerGroupEnum triggerGroup, String cron,
                          String description, JobDataMap dataMap) ;


    /**
     * Returns a raw PageInfo of trigger records for pageNum and pageSize, filtered by job name and
     * by a job group given as a string rather than the enum.
     */
    PageInfo getQrtzTriggers(int pageNum, int pageSize, String jobName,
                             String jobGroupEnum);


    /**
     * Reports as a boolean whether a job exists under this name and group string.
     */
    boolean checkExists(String jobName, String jobGroupEnum) ;

    /**
     * Pause, delete and resume each take the job name and group as strings and return void, so
     * their outcome is not reported through a return value.
     */
    void pauseJob(String jobName, String jobGroup) ;

    void deleteJob(String jobName, String jobGroup) ;

    void resumeJob(String jobName, String jobGroup) ;

    /**
     * Deprecated trigger-level counterparts of the job methods; pauseTrigger names its second
     * parameter jobGroup, while deleteTrigger and resumeTrigger take a triggerGroup.
     */
    @Deprecated
    void pauseTrigger(String triggerName, String jobGroup) ;

    @Deprecated
    void deleteTrigger(String triggerName, String triggerGroup) ;

    @Deprecated
    void resumeTrigger(String triggerName, String triggerGroup) ;

    /**
     * 立即执行一次定时任务
     * @param jobName
     * @param jobGroup
     * @return
     */
    boolean executeOneceJob(String jobName, String jobGroup);

    /**
     * 修改定时任务运行时间
     * @param jobName
     * @param jobGroup
     * @param cron
     * @return
     */
    BaseJsonVo modifyJobTime(String jobName, String jobGroup,String cron);

    /**
     * 发送系统错误信息通知
     * @return
     */
    BaseJsonVo sendMessageNoticeError();

}
