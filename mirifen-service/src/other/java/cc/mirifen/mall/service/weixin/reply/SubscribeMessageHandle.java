/*
 * Handles a WeChat subscribe event by recording the follower as a customer and sending a queue
 * message tagged attentionNumber. It then either replies with a fixed keyword entry or hands the
 * event on to the scan handler. The event key, with any qrscene_ prefix stripped, serves as the
 * bind code, and an empty bind code marks a direct follow. WeiXinMessageContext reaches this
 * handler under the key subscribe, and the handler looks up the scan handler from that same
 * context.
 */
package cc.mirifen.mall.service.weixin.reply;

import cc.mirifen.active.iservice.active.CustomerQrcodeInterface;
import cc.mirifen.active.service.tempqrcode.TempQrcodeContext;
import cc.mirifen.framework.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.jms.MessageParam;
import cc.mirifen.framework.core.jms.MessageQueueService;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.customer.SubscribeVo;
import cc.mirifen.mall.entity.weixin.WeiXinKeywordEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinKeywordInterface;
import cc.mirifen.mall.service.weixin.WeiXinMessage;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.xmlmessage.XMLMessage;

@Component("subscribeMessageHandle")
public class SubscribeMessageHandle extends WeiXinMessage implements ReplyMessageHandle {
    @Autowired
    private CustomerInterface customerInterface;
    @Autowired
    private WeiXinMessageContext weiXinMessageContext;
    @Autowired
    private MessageQueueService messageQueueService;
    @Autowired
    private WeiXinKeywordInterface weiXinKeywordService;
    @Autowired
    private CustomerQrcodeInterface customerQrcodeService;
    @Autowired
    private TempQrcodeContext tempQrcodeContext;

    @Override
    public XMLMessage receiveMessage(EventMessage eventMessage,int src) {
        // Stripping the prefix turns a key such as qrscene_123 into bind code 123, and an empty
        // event key gives an empty bind code.
        String bindCode = StringUtils.isEmpty(eventMessage.getEventKey()) ? "" : eventMessage.getEventKey().replace("qrscene_","");
        //客户关注公众号,新增客户记录
        try {
            SubscribeVo vo = new SubscribeVo();
            vo.setPlatformId(src);
            vo.setOpenId(eventMessage.getFromUserName());
            vo.setBindCode(bindCode);
            vo.setVersionDetailId("");
            // The subscribe result's value is cast to CustomerEntity, so any other value type
            // fails here with a ClassCastException.
            CustomerEntity customerEntity = (CustomerEntity)customerInterface.subscribe(vo).getValue();
            // With no customer, handling ends with no reply, no queue message and no hand-off to
            // the scan handler.
            if(customerEntity == null)
                return null;

            Map<String, Object> messageBody = new HashMap<>();
            messageBody.put("userId", customerEntity.getCustomerId());
            messageBody.put("dtFrom", StringUtils.isEmpty(bindCode) ? "直接关注" : bindCode);
            // This is sent before a reply is chosen, so every follow that produced a customer
            // sends it, whether it came from a code or was direct.
            messageQueueService.sendBaseMessage(MessageQueueTagEnum.attentionNumber, MessageParam.messageParam(customerEntity.getCustomerId(), messageBody));

            // Only a direct follow returns inside the try block. Any non-empty bind code falls
            // through to the scan hand-off below.
            if(StringUtils.isEmpty(bindCode)){
                //直接关注,返回欢迎语
                WeiXinKeywordEntity weiXinKeywordEntity = weiXinKeywordService.getWeiXinKeywordById(2055);
                return pushMessage(eventMessage,weiXinKeywordEntity,src);
            }
        }catch (IOException e){
            // An IOException anywhere in the block yields no reply, and the scan hand-off after
            // the block is skipped.
            e.printStackTrace();
            return null;
        }
        // Reached for every bind code once the customer is recorded. The event goes to the scan
        // handler with money set to 1.
        eventMessage.setMoney(1);
        return weiXinMessageContext.getMessageHanle("scan").receiveMessage(eventMessage,src);
    }
}
