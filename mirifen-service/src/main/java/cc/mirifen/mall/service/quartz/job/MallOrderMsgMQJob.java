/*
 * Quartz job that calls pushNoticeMQ on the message-config service with two empty strings, the
 * current time and the fixed argument 6000. Any exception is wrapped in a JobExecutionException so
 * that the scheduler records the failure.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.mall.iservice.weixin.MallMessageConfigInterface;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class MallOrderMsgMQJob extends AbstractJob {
    private static final Logger log = LoggerFactory.getLogger(MallOrderMsgMQJob.class);

    @Autowired
    private MallMessageConfigInterface messageConfigInterface;

    @Override
    protected Object doExecute(JobExecutionContext context) throws JobExecutionException {
        try{
            // The same banner is logged before and after the push, so a missing second banner in
            // the log marks a run that failed inside pushNoticeMQ.
            log.info("=================MallOrderMsgMQJob---定时器*************************");
            messageConfigInterface.pushNoticeMQ("","", DateUtils.now(),6000);
            log.info("=================MallOrderMsgMQJob---定时器*************************");

        }catch (Exception e){
            // The exception is logged at error level with its stack trace and passed on to the scheduler.
            log.error("MallOrderMsgMQJob异常："+e.getMessage(), e);
            throw new JobExecutionException(e);
        }
        return null;
    }
}
