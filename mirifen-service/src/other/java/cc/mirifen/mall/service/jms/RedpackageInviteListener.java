/*
 * Consumes "redpackageInvite" messages whose body deserializes directly to an
 * ActiveInviteDetailEntity. It forwards the entity to RedpackageInterface.setTicketId and returns
 * that call's boolean.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.active.entity.invite.ActiveInviteDetailEntity;
import cc.mirifen.active.iservice.redpackage.RedpackageInterface;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.mall.iservice.jms.MessageQueueInterface;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("redpackageInvite")
public class RedpackageInviteListener implements MessageQueueInterface {
    private final Logger log = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private RedpackageInterface redpackageService;

    @Override
    public boolean receive(Message message, ConsumeContext consumeContext) {
        log.info("红包邀请...");
        try {
            // The cast throws ClassCastException if the body holds another type; the catch below
            // handles it.
            ActiveInviteDetailEntity activeInviteDetailEntity = (ActiveInviteDetailEntity) ObjectConvert.toObject(message.getBody());
            return redpackageService.setTicketId(activeInviteDetailEntity);
        } catch (Exception e) {
            log.error("红包邀请{}处理失败{}", message.getMsgID(), e);
            e.printStackTrace();
        }
        // Unlike the order listeners, an exception here yields false; the error log records the
        // message ID and the stack trace.
        return false;
    }
}
