/*
 * Hands a small logging task to the shared ThreadPool.services executor and logs that the job ran,
 * without waiting for the submitted task. The job returns an empty string either way.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.apiinvoke.message.TaskMessageInvoke;
import cc.mirifen.utils.thread.ThreadPool;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class TaskPushReceiveOrderJob extends AbstractJob {
    @Autowired
    private TaskMessageInvoke taskInvoke;

    private static final Logger log = LoggerFactory.getLogger(TaskPushReceiveOrderJob.class);
    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws Exception {
        try{
            // execute hands the Runnable off without waiting for it, so this job's own log line
            // can appear before "push-task"; any exception thrown while submitting is caught and
            // printed below.
            ThreadPool.services.execute(new Runnable() {
                @Override
                public void run() {
                    log.info("push-task");
                }
            });
            log.info("run TaskPushReceiveOrderJob Job ");
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }
}
