/*
 * Quartz job that asks the market message service to send messages for the current time, passing
 * the fixed second argument 28 with it, then logs the run and returns an empty string.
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

public class ReserveMesageJob extends AbstractJob
{
    private static final Logger log = LoggerFactory.getLogger(ReserveMesageJob.class);

    @Autowired
    private MarketMessage marketMessage;

    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws JobExecutionException
    {
        try{
            // An exception from the send is logged at error level below rather than thrown, so the
            // execution still finishes normally.
            marketMessage.sendMessage(DateUtils.now(), 28);
        }catch (Exception e){
            log.error("ReserveMesageJob 任务执行出错 ", e);
        }
        // Sits after the catch, so this line is logged on both the success path and the failure
        // path.
        log.info("run ReserveMesageJob ");
        return "";
    }
}
