/*
 * Calls DistributorInterface.syncContactBatchWithoutTag with the SCRM application value from
 * AppEnum on each run, then logs that it ran.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.mall.iservice.distribution.DistributorInterface;
import cc.mirifen.scrm.entity.AppEnum;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class QiyeweixinAutoSyncJob extends AbstractJob {

    private static final Logger logger = LoggerFactory.getLogger(QiyeweixinAutoSyncJob.class);

    @Autowired
    private DistributorInterface distributorInterface;

    @Override
    protected Object doExecute(JobExecutionContext context) throws JobExecutionException {
        // Any exception is printed to standard error. The log line after the try is written
        // whether or not the sync succeeded.
        try {
            distributorInterface.syncContactBatchWithoutTag(AppEnum.SCRM.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        logger.info("run QiyeweixinAutoSyncJob");
        return "";
    }
}
