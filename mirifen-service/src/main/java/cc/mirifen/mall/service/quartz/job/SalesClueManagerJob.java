/*
 * Quartz job that calls the clue service to update clue managers with the fixed arguments 50 and
 * 1, then logs the run, or logs the exception if the call fails.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.apiinvoke.sales.ClueCleanInvoke;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 修改线索负责人
 */
public class SalesClueManagerJob extends AbstractJob {
    private final static Logger logger = LoggerFactory.getLogger(SalesClueManagerJob.class);

    @Autowired
    private ClueCleanInvoke clueCleanInvoke;

    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        try {
            // If this call throws, the success log line is skipped and the error is logged instead
            // of propagating to the scheduler.
            clueCleanInvoke.updateClueManager(50, 1);
            logger.info("run SalesClueManagerJob");
        } catch (Exception e) {
            logger.error("run SalesClueManagerJob ERROR", e);
        }
        // Returns an empty string as the job result on both paths.
        return "";
    }


}
