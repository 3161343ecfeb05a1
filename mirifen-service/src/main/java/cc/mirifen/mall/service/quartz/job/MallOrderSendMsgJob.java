/*
 * Quartz job that sends template messages for mall orders through MallOrderSendMsgService. The
 * send is wrapped so that a failure is logged instead of thrown.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.mall.service.trade.MallOrderSendMsgService;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class MallOrderSendMsgJob extends AbstractJob{

    private static final Logger log = LoggerFactory.getLogger(MallOrderSendMsgJob.class);
    @Autowired
    private MallOrderSendMsgService mallOrderSendMsgService;

    @Override
    protected Object doExecute(JobExecutionContext context) throws JobExecutionException {
        // Any Exception from the send is caught and only its message is logged, at info level. The
        // job therefore returns normally and the stack trace is not recorded.
        try {
            log.info("=================进入商城订单发送模版消息---定时器*************************");
            mallOrderSendMsgService.sendOrderTemplateMsg();
            log.info("=================结束商城订单发送模版消息---定时器*************************");
        } catch (Exception e) {
            log.info("MallOrderSendMsgJob异常：" + e.getMessage());
        }
        return null;
    }
}
