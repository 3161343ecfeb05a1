/*
 * Defers a subscription failure until after the notice step, so both calls get a chance to run
 * before the job reports an error.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.apiinvoke.tools.ToolsInvoke;
import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.utils.DateUtil;

import java.util.Date;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Sends notices on every run and runs the subscription job only on minutes that are multiples of
 * 10.
 */
public class ToolsJob extends AbstractJob {
	
	private static final Logger log = LoggerFactory.getLogger(ToolsJob.class);

    @Autowired
    private ToolsInvoke toolsInvoke;

    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
    	log.info("toolsJob");
    	
        Exception subScribeFailure = null;
        try{
            // 每10分钟执行一次订阅任务
            if (DateUtil.getCurrentMinute() % 10 == 0) {
                // Runs when the current minute is a multiple of 10: minute 30 gives 30 % 10 = 0
                // and runs, while minute 35 gives 5 and skips.
                toolsInvoke.subScribeJob();
            }
        }catch (Exception e){
            log.error("subScribeJob failed", e);
            subScribeFailure = e;
        }

        try{
            toolsInvoke.goNotice(new Date());
        }catch (Exception e){
            // Notice failures are only printed and never rethrown, so they cannot fail the job.
            e.printStackTrace();
        }
        // Only a subscription failure reaches the caller, wrapped as a JobExecutionException.
        if (subScribeFailure != null) {
            throw new JobExecutionException(subScribeFailure);
        }
        return "";
    }


}
