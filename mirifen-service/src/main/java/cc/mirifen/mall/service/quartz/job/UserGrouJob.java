/*
 * Calls pullUserToRedis on the task message client each trigger, then logs a line. Failures are
 * printed to standard error, and the job returns an empty string either way.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.apiinvoke.message.TaskMessageInvoke;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class UserGrouJob extends AbstractJob {
	@Autowired	private TaskMessageInvoke taskMessageInvoke;
	private static final Logger log = LoggerFactory.getLogger(CashticketLogJob.class);
	
	@Override  
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws Exception {
        try{
            // The log line below is written only when this call returns without throwing.
            taskMessageInvoke.pullUserToRedis();
            
            log.info("run TouchTaskJob ");
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }
}
