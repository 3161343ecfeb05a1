/*
 * Pushes a WeChat message for each order returned by getCustomerConfirmGoods(days). For each order
 * it looks up the customer on the platform, renders the template message with the order number as
 * its only variable, and sends the result to the customer's openId. A missing customer or a failed
 * render is logged and that order is skipped. The type of the rendered value decides whether it is
 * sent as a subscribe message or as a template message.
 */
package cc.mirifen.mall.service.messagePush;

import cc.mirifen.common.enums.weixin.MessageTypeEnum;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.trade.MallOrderMainMessageVo;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.messagePush.CustomMessageInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.weixin.MallBlackListInterface;
import cc.mirifen.mall.iservice.weixin.MallWhiteListInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;
import cc.mirifen.mall.iservice.weixin.TemplateMessageInterface;
import cc.mirifen.mall.iservice.weixin.TemplateMessageLogInterface;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import weixin.popular.bean.message.templatemessage.MpSubscribeMessage;

@Service
public class CustomMessageService extends BaseService implements CustomMessageInterface{
    @Autowired
    private MessageInterface messageInterface;
    @Autowired
    private MallOrderMainInterface orderMainInterface;
    @Autowired
    private MallWhiteListInterface whiteListInterface;
    @Autowired
    private MallBlackListInterface blackListInterface;
    @Autowired
    private CustomerInterface customerInterface;
    @Autowired
    private TemplateMessageInterface templateMessageInterface;
    @Autowired
    private TemplateMessageLogInterface templateMessageLogInterface;
    @Override
    public void pushOrder14DayMessage(int platformId, int messageId, int days) {
        // days is both the query argument and the number written into each log line.
        for (MallOrderMainMessageVo orderMainMessageVo : orderMainInterface.getCustomerConfirmGoods(days)) {
            CustomerDetailVo customerDetailVo = customerInterface.getCustomerDetail(orderMainMessageVo.getCustomerId(), platformId);
            Map<String, String> variable = new HashMap<>();
            variable.put("orderMainNo", orderMainMessageVo.getOrderMainNo());
            BaseJsonVo content = templateMessageInterface.getTemplateMessageContent(messageId, variable);
            // Both checks share one branch, so the skip log carries the template result's message
            // even when the cause is a missing customer.
            if (customerDetailVo == null || !content.isSuccess()) {
                logger.info("用户:{},订单:{},确认收货{}天消息未推送:{}", orderMainMessageVo.getCustomerId(), orderMainMessageVo.getOrderMainNo(), days, content.getMessage());
                continue;
            }
            Map<Integer, Object> sendMap = new HashMap<>();
            // The map holds one entry keyed by message type. An MpSubscribeMessage value goes
            // under MP_SUBSCRIBE_MESSAGE's value, and any other value goes under
            // TEMPLATE_MESSAGE's value.
            sendMap.put(content.getValue() instanceof MpSubscribeMessage ? MessageTypeEnum.MP_SUBSCRIBE_MESSAGE.getValue() : MessageTypeEnum.TEMPLATE_MESSAGE.getValue(), content.getValue());
            // The send outcome is only logged. A failure neither stops the loop nor reaches the
            // caller, since the method returns nothing.
            BaseJsonVo result = messageInterface.sendWechatMessageBase(platformId, messageId, customerDetailVo.getOpenId(), sendMap, true);
            logger.info("用户:{},订单:{},确认收货{}天消息推送:{},{}", orderMainMessageVo.getCustomerId(), orderMainMessageVo.getOrderMainNo(), days, result.isSuccess(), result.getMessage());
        }
    }
}
