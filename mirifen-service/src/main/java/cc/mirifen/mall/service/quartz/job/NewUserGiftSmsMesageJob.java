/*
 * Quartz job that asks MarketMessage to send new-user gift SMS messages for the fixed key
 * new_user_gift. Any exception is printed and swallowed, so each run is logged and is reported to
 * the scheduler as successful, with an empty-string result.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.active.service.message.MarketMessage;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/***
 *
 * 新用户加赠短信job，获取发送短信信息并暂存系统
 */
public class NewUserGiftSmsMesageJob extends AbstractJob {

    private static final Logger log = LoggerFactory.getLogger(NewUserGiftSmsMesageJob.class);

    @Autowired
    MarketMessage marketMessage;


    @Override
    protected Object doExecute(JobExecutionContext context)
            throws JobExecutionException {
        try {
            marketMessage.sendNewUserGiftSMSMessage("new_user_gift");
        } catch (Exception e) {
            e.printStackTrace();
        }
        log.info("run NewUserGiftSmsMesageJob ");
        return "";
    }
}
