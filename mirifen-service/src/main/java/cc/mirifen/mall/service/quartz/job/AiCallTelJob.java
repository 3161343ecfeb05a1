/*
 * Quartz job that hands each run to BaseServiceInvoke.makeTheCallEveryFiveMinite and returns that
 * call's result.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.apiinvoke.baseservice.BaseServiceInvoke;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class AiCallTelJob extends AbstractJob {
    private static final Logger logger = LoggerFactory.getLogger(AiCallTelJob.class);

    @Autowired
    private BaseServiceInvoke baseServiceInvoke;


    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws Exception {
        // This line is written before the call, so it is logged even when the call then throws.
        logger.info("执行AI电CALL");
        // Exceptions are not caught and pass straight out of doExecute.
        return baseServiceInvoke.makeTheCallEveryFiveMinite();
    }

}
