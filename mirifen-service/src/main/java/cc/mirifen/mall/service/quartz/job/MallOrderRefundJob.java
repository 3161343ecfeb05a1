/*
 * Quartz job that, on each run, has the refund pay detail service query its refund pay detail
 * list, logging entry and exit around the call. It reads nothing from the job context and returns
 * null.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.mall.iservice.trade.MallRefundPayDetailInterface;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class MallOrderRefundJob extends AbstractJob{

    private static final Logger log = LoggerFactory.getLogger(MallOrderSendMsgJob.class);
    @Autowired
    private MallRefundPayDetailInterface mallRefundPayDetailInterface;

    @Override
    protected Object doExecute(JobExecutionContext context) throws Exception {
        log.info("========come cc.mirifen.mall.service.quartz.job.MallOrderRefundJob.doExecute=======");
        // The result of the call is not checked, and any exception it throws leaves doExecute
        // before the quit line is logged.
        mallRefundPayDetailInterface.queryRefundPayDetailList();
        log.info("========quit cc.mirifen.mall.service.quartz.job.MallOrderRefundJob.doExecute=======");
        return null;
    }
}
