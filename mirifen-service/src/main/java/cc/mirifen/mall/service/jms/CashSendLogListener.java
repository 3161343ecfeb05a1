/*
 * Writes a coupon send log entry from a map message. Seven keys are read as strings and passed in
 * a single saveSendLog call. Errors are logged with the message id, and receive returns true
 * regardless.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.mall.iservice.jms.MessageQueueInterface;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.mall.service.cashticket.CashticketCustomerService;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 优惠劵专用
 */
@Component("sendCashLog")
public class CashSendLogListener implements MessageQueueInterface {
    protected Logger log = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private CashticketCustomerService cashticketCustomerService;
    @Override
    public boolean receive(Message message, ConsumeContext consumeContext) {
        try {
            Map<String,Object> messageBody = (Map)ObjectConvert.toObject(message.getBody());
            // All arguments are evaluated before the call, so one missing key throws
            // NullPointerException and nothing is saved; numeric values become strings, for
            // example a count of 2 arrives as "2".
            cashticketCustomerService.saveSendLog(messageBody.get("customerId").toString(),
                    messageBody.get("ticketBatchId").toString(),
                    messageBody.get("status").toString(),
                    messageBody.get("bindCode").toString(),
                    messageBody.get("versionDetailId").toString(),
                    messageBody.get("message").toString(),
                    messageBody.get("count").toString());
        } catch (Exception e) {
            log.error("优惠劵日志消息{}处理失败{}", message.getMsgID(), e);
        }
        return true;
    }
}
