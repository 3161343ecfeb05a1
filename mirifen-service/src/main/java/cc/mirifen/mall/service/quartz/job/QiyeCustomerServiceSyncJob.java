/*
 * Logs a marker line, then calls DistributorInterface.getQiyeWeixinFollowUsers with the SCRM
 * application value from AppEnum. The job keeps nothing from that call.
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

public class QiyeCustomerServiceSyncJob extends AbstractJob {

    private static final Logger log = LoggerFactory.getLogger(QiyeCustomerServiceSyncJob.class);
    @Autowired
    private DistributorInterface distributorInterface;

    @Override
    protected Object doExecute(JobExecutionContext context) throws JobExecutionException {

        // The marker is written before the call, so it appears even for runs that then fail.
        log.info("QiyeCustomerServiceSyncTaskJob");
        // Exceptions are printed to standard error and swallowed, so the job returns normally even
        // when the call fails.
        try {
            distributorInterface.getQiyeWeixinFollowUsers(AppEnum.SCRM.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
