/*
 * Quartz job that asks MarketMessage to send messages for the current time, passing the fixed
 * argument 32 with it. Any exception from the send becomes a JobExecutionException, so the run log
 * line and the empty-string result are reached only when sending returns normally.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.active.service.message.MarketMessage;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/***
 *
 * 每日短信job
 */
public class DailySmsMesageJob extends AbstractJob {

    private static final Logger log = LoggerFactory.getLogger(DailySmsMesageJob.class);

    /**
     * Injected by Spring; no other instance state is kept, so runs share only this collaborator.
     */
    @Autowired
    private MarketMessage marketMessage;

    protected Object doExecute(JobExecutionContext context)
            throws JobExecutionException {
        try {

            marketMessage.sendMessage(DateUtils.now(), 32);
        } catch (Exception e) {
            // A failure is printed and rethrown, so the scheduler sees the run as failed.
            e.printStackTrace();
            throw new JobExecutionException(e);
        }
        log.info("run DailySmsMesageJob ");
        return "";
    }
}
