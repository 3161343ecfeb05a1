/*
 * Consumes a queue message holding a serialized ActiveCashticketMessageVo and issues the described
 * coupon through the active-cash ticket service. When the vo has no user id, the customer is first
 * looked up by openId and platform, and the found customer id is written back into the vo before
 * issuing. A body that deserializes to null gives false. Every other path gives true, including a
 * missing customer and any exception.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.vo.ActiveCashticketMessageVo;
import cc.mirifen.mall.iservice.jms.MessageQueueInterface;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.iservice.customer.CustomerInterface;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * 优惠劵专用
 */
@Component("sendActiveCashTicket")
public class ActiveCashSendListener implements MessageQueueInterface {
    protected Logger log = LoggerFactory.getLogger(this.getClass());

    @Autowired
    @Lazy
    private ActiveCashticketInterface activeCashticketService;
    @Autowired
    private CustomerInterface customerService;

    @Override
    public boolean receive(Message message, ConsumeContext consumeContext) {
        try {
            log.info("消息队列发送优惠劵 接收消息:");
            ActiveCashticketMessageVo vo = (ActiveCashticketMessageVo) ObjectConvert.toObject(message.getBody());
            if (vo == null) {
                return false;
            }
            log.info("消息队列发送优惠劵 接收消息:" + vo.toString());

            // Only an empty user id triggers the openId lookup; a non-empty one is passed through
            // unchanged.
            if (StringUtils.isEmpty(vo.getUserId())) {
                CustomerDetailVo customerDetailVo = customerService.getCustomerDetailByOpenid(vo.getOpenId(), vo.getPlatFormId());
                if (customerDetailVo == null) {
                    log.error("用户不存在,oppenId=" + vo.getOpenId());
                    // An unknown openId ends handling with true after logging, so no ticket is
                    // sent.
                    return true;
                }
                vo.setUserId(customerDetailVo.getCustomerId());
            }
            // The amount argument is fixed at 0.0; the other values come from the vo, with userId
            // possibly filled in above.
            BaseJsonVo baseJsonVo = activeCashticketService.sendTicket4Base(vo.getUserId(), vo.getBindCode(), 0.0, vo.getVersionDetailId(), vo.getPlatFormId(), vo.isSendMessage(), true, vo.isCheckActive());
            log.info("消息队列发送优惠劵发放:" + baseJsonVo.isSuccess());
        } catch (Exception e) {
            e.printStackTrace();
            log.error("发送优惠劵处理失败" + message.getMsgID(), e);
        }
        return true;
    }
}
