/*
 * Quartz job that pushes message task 116 through the task message service and logs the run
 * whether or not the push succeeded.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.apiinvoke.message.TaskMessageInvoke;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class ShanghaiTuangouSmsJob extends AbstractJob
{
    private final static Logger logger = LoggerFactory.getLogger(ShanghaiTuangouSmsJob.class);
    @Autowired
    private TaskMessageInvoke taskInvoke;

    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        try{
            // A failed push is printed to standard error and not rethrown.
            taskInvoke.pushTask(116);
        }catch (Exception e){
            e.printStackTrace();
        }
        logger.info("run ShanghaiTuangouSmsJob");
        // Returns an empty string as the job result on both paths.
        return "";
    }
}
