/*
 * Quartz job that pushes order data to the OMS in three batches, one after another: orders (with a
 * null argument), then paid orders, then confirmed orders. Nothing is caught, so an unchecked
 * exception in one batch skips the later batches and the end log line.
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

public class OMSOrderSyncJob extends AbstractJob {

    private static final Logger log = LoggerFactory.getLogger(OMSOrderSyncJob.class);

    @Autowired
    private MallOrderInterface orderService;

    @Autowired
    private MallOrderSyncInfoInterface mallOrderSyncInfoInterface;


    /**
     * 同步订单信息到OMS
     * @param context
     * @return
     * @throws JobExecutionException
     */
    @Override
    protected Object doExecute(JobExecutionContext context)
            throws JobExecutionException {
        log.info("run OMSOrderSyncJob start...");

        // This batch runs first; the pay-success and confirm-success batches start only after it
        // returns.
        mallOrderSyncInfoInterface.batchSyncOrderToOMS(null);
        
        mallOrderSyncInfoInterface.batchSyncOrderPaySuccessToOMS();
        
        mallOrderSyncInfoInterface.batchSyncOrderConfirmSuccessToOMS();

        log.info("run OMSOrderSyncJob end");
        return null;
    }




}
