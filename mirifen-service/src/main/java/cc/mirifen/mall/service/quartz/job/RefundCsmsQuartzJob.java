/*
 * Logs a start line, calls RefundCsmsQuartzInvoke.refundCsmsQuartzJob, logs an end line, and
 * returns null.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.apiinvoke.csms.RefundCsmsQuartzInvoke;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 退款工单退款定时任务
 */
public class RefundCsmsQuartzJob extends AbstractJob {

    private static final Logger logger = LoggerFactory.getLogger(RefundCsmsQuartzJob.class);

    @Autowired
    private RefundCsmsQuartzInvoke refundCsmsQuartzInvoke;

    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws Exception {

        logger.info("++++++++++++++RefundCsmsQuartzJob++++++++++++start");

        // Not wrapped in a try: if this call throws, the end line is never logged and the
        // exception leaves doExecute. A start line without a matching end line therefore marks a
        // failed run.
        refundCsmsQuartzInvoke.refundCsmsQuartzJob();

        logger.info("++++++++++++++RefundCsmsQuartzJob++++++++++++end");

        return null;
    }
}
