/*
 * Calls MarketMessage.sendMessage with the current time and the fixed number 32 on each run, then
 * logs that the job ran.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.active.iservice.reserve.ReserveInterface;
import cc.mirifen.active.service.message.MarketMessage;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class PushDailySmsMesageJob extends AbstractJob {

    private static final Logger log = LoggerFactory.getLogger(PushDailySmsMesageJob.class);

    @Autowired
    private ReserveInterface reserveInterface;

    @Autowired
    MarketMessage marketMessage;

    @Override
    protected Object doExecute(JobExecutionContext context) throws JobExecutionException {
        // A failure goes to the error log with its stack trace rather than to standard error. The
        // run still ends with the info line and an empty-string result.
        try {
            marketMessage.sendMessage(DateUtils.now(), 32);
        } catch (Exception e) {
            log.error("推送消息出错", e);
        }
        log.info("run PushDailySmsMesageJob ");
        return "";
    }
}
