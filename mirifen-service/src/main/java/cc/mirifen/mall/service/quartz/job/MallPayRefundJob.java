/*
 * Quartz job whose run writes a start info line and an end info line and then returns null; no
 * other work is done between the two log calls.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.mall.iservice.pay.PayOrderInterface;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 支付退款定时任务
 */
public class MallPayRefundJob extends AbstractJob {
    private static final Logger log = LoggerFactory.getLogger(MallPayRefundJob.class);

    @Autowired
    private PayOrderInterface payOrderInterface;

    @Override
    protected Object doExecute(JobExecutionContext context) throws Exception {
        // The logged text holds the fully qualified method name, so these lines can be found by
        // searching the shared log.
        log.info("========cc.mirifen.mall.service.quartz.job.MallPayRefundJob.doExecute start==");
        log.info("========cc.mirifen.mall.service.quartz.job.MallPayRefundJob.doExecute end===");
        return null;
    }
}
