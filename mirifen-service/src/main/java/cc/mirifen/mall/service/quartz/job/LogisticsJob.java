/*
 * Quartz job that asks the delivery-record service to pull order route information on each run.
 * Exceptions are not caught and leave through the throws Exception clause to AbstractJob; a normal
 * run returns null.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.mall.iservice.deliver.MallOrderDeliverRecordInterface;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class LogisticsJob extends AbstractJob {
    private static final Logger log = LoggerFactory.getLogger(LogisticsJob.class);
    @Autowired private MallOrderDeliverRecordInterface deliverRecordInterface;

    @Override
    protected Object doExecute(JobExecutionContext context) throws Exception {
      deliverRecordInterface.pullOrderRouteInfo();
        return null;
    }
}
