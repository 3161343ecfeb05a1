/*
 * Quartz job that runs the order service's scheduled EDB order sync and logs before and after it.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class EdbOrderSyncJob extends AbstractJob {
    private static final Logger log = LoggerFactory.getLogger(EdbOrderSyncJob.class);

    @Autowired
    private MallOrderInterface orderService;

    @Override
    protected Object doExecute(JobExecutionContext context) throws JobExecutionException {
        log.info("run EdbOrderSyncJob start...");
        // No arguments are passed, so the service decides what to sync. An exception here skips
        // the end log line and propagates to the AbstractJob base.
        orderService.edbOrderSyncQuartz();
        log.info("run EdbOrderSyncJob end");
        return null;
    }
}
