/*
 * Takes a serialized CashSendVo off the queue and passes its customer, batch, count, active
 * number, bind code, version detail, platform and send-message flag to the cashticket customer
 * service to issue tickets. Failures are logged with the message id, and receive returns true in
 * every case.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.mall.iservice.jms.MessageQueueInterface;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.mall.entity.cashticket.CashSendVo;
import cc.mirifen.mall.service.cashticket.CashticketCustomerService;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 优惠劵专用
 */
@Component("sendCashTicket")
public class CashSendListener implements MessageQueueInterface {
    protected Logger log = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private CashticketCustomerService cashticketCustomerService;
    @Override
    public boolean receive(Message message, ConsumeContext consumeContext) {
        try {
            CashSendVo vo = (CashSendVo) ObjectConvert.toObject(message.getBody());
            // intValue on platformId throws NullPointerException when the vo carries none, so the
            // catch is reached and no ticket is issued.
            cashticketCustomerService.sendTicket4Base(vo.getCustomerId(),vo.getTicketBatchId(),vo.getCount(),vo.getActiveNo() ,vo.getBindCode(),vo.getVersionDetailId(),vo.getPlatformId().intValue(),vo.getSendMessage());
        } catch (Exception e) {
            log.error("发送优惠劵处理失败" + message.getMsgID(), e);
        }
        return true;
    }
}
