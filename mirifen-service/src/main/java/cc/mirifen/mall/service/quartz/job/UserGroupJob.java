/*
 * Calls updateAllGroupNum on the task message client once per trigger and logs afterwards. Any
 * exception is printed to standard error, and the job still returns an empty string.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.apiinvoke.message.TaskMessageInvoke;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class UserGroupJob extends AbstractJob {
	@Autowired	private TaskMessageInvoke taskMessageInvoke;

	private static final Logger log = LoggerFactory.getLogger(UserGroupJob.class);

	@Override  
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws Exception {
        try{
        	// This runs on the scheduler thread, so each execution lasts as long as this call
        	// takes.
        	taskMessageInvoke.updateAllGroupNum();
            log.info(" run updateAllGroupNum Job ");
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }
}
