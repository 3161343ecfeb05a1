/*
 * Pushes four task ids through the task message client in two pairs: 112 and 114 first, then 111
 * and 113 after a fixed pause. A line is logged only once all four calls have returned without
 * throwing.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.apiinvoke.message.TaskMessageInvoke;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class TaskPushAICallJob extends AbstractJob {
    @Autowired
    private TaskMessageInvoke taskInvoke;

    private static final Logger log = LoggerFactory.getLogger(TaskPushAICallJob.class);
    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws Exception {
        try{
            taskInvoke.pushTask(112);
            taskInvoke.pushTask(114);

            // Blocks the scheduler thread for 10000 ms between the pairs; an interrupt here skips
            // the second pair and is printed by the catch below.
            Thread.sleep(10000l);

            taskInvoke.pushTask(111);
            taskInvoke.pushTask(113);

            log.info("run TaskPushAICallJob Job ");
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }
}
