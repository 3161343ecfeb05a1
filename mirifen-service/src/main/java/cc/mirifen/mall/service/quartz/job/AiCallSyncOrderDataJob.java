/*
 * Quartz job that hands each run to BaseServiceInvoke.syncOrderDataEveryFiveMinite and returns
 * that call's result as the job result.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.apiinvoke.baseservice.BaseServiceInvoke;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class AiCallSyncOrderDataJob extends AbstractJob {
    private static final Logger logger = LoggerFactory.getLogger(AiCallSyncOrderDataJob.class);

    @Autowired
    private BaseServiceInvoke baseServiceInvoke;


    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws Exception {

        // Nothing is caught here, so an exception from the call leaves doExecute unchanged.
        return baseServiceInvoke.syncOrderDataEveryFiveMinite();

    }
}
