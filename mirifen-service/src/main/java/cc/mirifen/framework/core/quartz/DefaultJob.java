/*
 * Hands a trigger to a Spring bean chosen by name from the job data, then returns that name so
 * AbstractJob logs it.
 */
package cc.mirifen.framework.core.quartz;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

/**
 * 执行 JobDataMap 中 springBean 所指的 Spring Bean（该 Bean 实现 org.quartz.Job）。
 */
public class DefaultJob extends AbstractJob {

    @Autowired
    private ApplicationContext applicationContext;

    @Override
    protected Object doExecute(JobExecutionContext context) throws Exception {
        // The merged map combines the job and trigger data, and a trigger value overrides a job
        // value under the same key.
        String springBean = context.getMergedJobDataMap().getString("springBean");
        applicationContext.getBean(springBean, Job.class).execute(context);
        return springBean;
    }
}
