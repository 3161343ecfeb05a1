/*
 * Consumes vipDayNotice messages. The body is deserialized into a list of maps and handed to the
 * VIP-day service, whose send result becomes the consumer's result.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.mall.iservice.jms.MessageQueueInterface;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.mall.iservice.vip.MallVipDayInterface;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("vipDayNotice")
public class VipDayNoticeListener  implements MessageQueueInterface {

    protected Logger log = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private MallVipDayInterface vipDayInterface;

    @Override
    public boolean receive(Message message, ConsumeContext consumeContext) {
        try{
            List<Map<String,Object>> param = (List<Map<String,Object>>)ObjectConvert.toObject(message.getBody());
            Boolean succ = vipDayInterface.sendNotice(param);
            // succ is a Boolean, so a null from sendNotice would throw on unboxing to the boolean
            // return type; that exception is caught and the method returns false.
            return succ;
        }catch (Exception e) {
            // The message id is logged so a failed notice can be matched to its delivery.
            log.error("会员日消息推送" + message.getMsgID(),e);
            return false;
        }
    }

}
