/*
 * Quartz job that pushes order messages through the custom message service and writes a log line
 * before and after the call.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.mall.iservice.messagePush.CustomMessageInterface;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class ConfirmGoods14DayMessageJob extends AbstractJob {
    private static final Logger log = LoggerFactory.getLogger(ConfirmGoods14DayMessageJob.class);

    @Autowired
    private CustomMessageInterface customerMessageService;

    @Override
    protected Object doExecute(JobExecutionContext context) throws JobExecutionException {
        log.info("run ConfirmGoods14DayMessageJob start...");
        // All three arguments are literals fixed in code, so changing them means editing this job.
        // The end line is logged only if the push returns without throwing.
        customerMessageService.pushOrder14DayMessage(1, 39, 14);
        log.info("run ConfirmGoods14DayMessageJob end");
        return null;
    }
}
