/*
 * Quartz job that runs the order service's edbOrderSyncQuartz between a start log line and an end
 * log line, then returns null. Nothing is caught and the method declares only
 * JobExecutionException, so only unchecked exceptions from the sync can escape, and those skip the
 * end log line.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderSyncInfoInterface;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class EdbOrderSyncJob extends AbstractJob {

    private static final Logger log = LoggerFactory.getLogger(ConfirmGoods14DayMessageJob.class);

    @Autowired
    private MallOrderInterface orderService;

    @Autowired
    private MallOrderSyncInfoInterface orderSyncInfoInterface;


    @Override
    protected Object doExecute(JobExecutionContext context)
            throws JobExecutionException {
        log.info("run EdbOrderSyncJob start...");
        //订单信息数据同步
        orderService.edbOrderSyncQuartz();
        log.info("run EdbOrderSyncJob end");
        return null;
    }




}
