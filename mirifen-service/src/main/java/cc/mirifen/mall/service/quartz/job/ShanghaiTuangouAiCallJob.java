/*
 * Quartz job that first prepares the Shanghai group-buy AI call data through the groupon service,
 * then pushes message task 115, and logs the run whether or not those steps succeeded.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.active.iservice.groupon.GrouponInterface;
import cc.mirifen.apiinvoke.message.TaskMessageInvoke;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class ShanghaiTuangouAiCallJob extends AbstractJob {
    private final static Logger logger = LoggerFactory.getLogger(ShanghaiTuangouAiCallJob.class);
    @Autowired
    private TaskMessageInvoke taskInvoke;
    @Autowired
    private GrouponInterface grouponInterface;
    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        try{
            // This preparation must run before the push. If it throws, pushTask is skipped and the
            // exception is printed to standard error.
            grouponInterface.initShanghaiTuangouAiCallSql();
            taskInvoke.pushTask(115);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Sits after the catch, so this line is logged even when the preparation or the push
        // failed.
        logger.info("run ShanghaiTuangouAiCallJob");
        return "";
    }
}
