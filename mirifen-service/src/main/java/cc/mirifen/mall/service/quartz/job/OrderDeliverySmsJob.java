/*
 * Quartz job that asks the order SMS record service to send messages for the fixed argument 7 and
 * the current time, between a start log line and a run log line. Exceptions are printed and
 * swallowed, so both log lines appear on every run and the scheduler always sees success.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.mall.iservice.sms.OrderSmsRecordInterface;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/***
 *
 * 订单发货信息job，获取订单发货信息并暂存系统
 */
public class OrderDeliverySmsJob extends AbstractJob {

    private static final Logger log = LoggerFactory.getLogger(OrderDeliverySmsJob.class);

    @Autowired
    private OrderSmsRecordInterface orderSmsRecordInterface;


    @Override
    protected Object doExecute(JobExecutionContext context)
            throws JobExecutionException {
        log.info("-------start OrderDeliverySmsJob-------------------- ");
        try {
            orderSmsRecordInterface.sendSms(7,DateUtils.now());
        } catch (Exception e) {
            e.printStackTrace();
        }
        log.info("--------run OrderDeliverySmsJob--------------------- ");
        return "";
    }
}
