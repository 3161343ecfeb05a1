/*
 * Template for Quartz jobs. execute logs the job key together with whatever doExecute returns, and
 * turns any failure into a logged JobExecutionException for the scheduler.
 */
package cc.mirifen.framework.core.quartz;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 定时任务基类：子类在 doExecute 中做事。实例由 JobFactory 创建并注入 @Autowired 字段。
 */
public abstract class AbstractJob implements Job {

    private static final Logger log = LoggerFactory.getLogger(AbstractJob.class);

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        String job = context.getJobDetail().getKey().toString();
        try {
            Object result = doExecute(context);
            log.info("定时任务 {} 完成：{}", job, result);
        } catch (JobExecutionException e) {
            log.error("定时任务 {} 失败", job, e);
            // Rethrown as is, so any flags it carries, such as refire or unschedule, still reach
            // the scheduler. Other exceptions are wrapped.
            throw e;
        } catch (Exception e) {
            log.error("定时任务 {} 失败", job, e);
            throw new JobExecutionException(e);
        }
    }

    protected abstract Object doExecute(JobExecutionContext context) throws Exception;
}
