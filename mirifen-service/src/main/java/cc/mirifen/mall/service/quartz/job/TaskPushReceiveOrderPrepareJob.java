/*
 * Writes a single info line to the log per trigger and returns an empty string as the job result.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.apiinvoke.message.TaskMessageInvoke;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class TaskPushReceiveOrderPrepareJob extends AbstractJob {
    @Autowired
    private TaskMessageInvoke taskInvoke;

    private static final Logger log = LoggerFactory.getLogger(TaskPushReceiveOrderPrepareJob.class);
    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws Exception {
        try{

            log.info("run TaskPushReceiveOrderPrepareJob Job ");
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }
}
