/*
 * Each run takes the current time to the minute and passes it to BaseServiceInvoke to fetch the
 * latest messages. It then has the same service push new messages to Dingding, with start and end
 * lines logged around both calls.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.apiinvoke.baseservice.BaseServiceInvoke;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.core.quartz.AbstractJob;

import java.util.Date;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class PortalMessageJob extends AbstractJob {

    private static final Logger log = LoggerFactory.getLogger(PortalMessageJob.class);

    @Autowired
    private BaseServiceInvoke baseServiceInvoke;

    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws Exception {

        log.info("++++++++++PortalMessageJob start+++++++++++");
        // The time is cut to year-month-day hours:minutes, so two runs within the same minute pass
        // the same time string.
        String curTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm");
        //获取当前最新的消息
        baseServiceInvoke.invokeApiData(null, curTime);
        //将新消息推送到钉钉
        baseServiceInvoke.pushMessageToDingding();
        log.info("++++++++++PortalMessageJob end+++++++++++");
        // Nothing here catches exceptions, so if the fetch throws, the push is skipped and the
        // exception leaves doExecute.
        return null;
    }
}
