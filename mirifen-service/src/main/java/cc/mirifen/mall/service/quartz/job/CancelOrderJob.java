/*
 * Quartz job that triggers the trade service's batch order cancellation on each firing and logs
 * that it ran. Nothing is read from the job context, so the service alone chooses which orders to
 * cancel.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.mall.iservice.trade.MallTradeInterface;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class CancelOrderJob extends AbstractJob {
    private static final Logger log = LoggerFactory.getLogger(CancelOrderJob.class);

    @Autowired
    private MallTradeInterface tradeInterface;

    @Override
    protected Object doExecute(JobExecutionContext context) throws JobExecutionException {
        tradeInterface.batchCancelOrder();
        // Reached only when batchCancelOrder returns without throwing.
        log.info("run batchCancelOrder");
        return null;
    }
}
