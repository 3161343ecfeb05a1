/*
 * Handles a red packet invitation: the message body is converted straight into an invitation
 * detail entity, logged, and handed to the red packet service's setTicketId, whose boolean becomes
 * the result.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.active.entity.invite.ActiveInviteDetailEntity;
import cc.mirifen.active.iservice.redpackage.RedpackageInterface;
import cc.mirifen.mall.iservice.jms.MessageQueueInterface;
import cc.mirifen.framework.common.utils.object.ObjectConvert;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @function 红包邀请
 */
@Component("redpackageInvite")
public class RedpackageInviteListener implements MessageQueueInterface {

	private final Logger log = LoggerFactory.getLogger(this.getClass());

	@Autowired
	private RedpackageInterface redpackageService;

	@Override
	public boolean receive(Message message, ConsumeContext consumeContext) {
		log.info("\u7ea2\u5305\u9080\u8bf7...");
		try {
			// The cast expects the body to hold an invitation detail entity; any other type throws
			// ClassCastException, and a null result fails at toString below, both caught and
			// returned as false.
			ActiveInviteDetailEntity activeInviteDetailEntity = (ActiveInviteDetailEntity)ObjectConvert.toObject(message.getBody());
			log.info("\u7ea2\u5305\u9080\u8bf7\u660e\u7ec6:{}", activeInviteDetailEntity.toString());
			return redpackageService.setTicketId(activeInviteDetailEntity);
		} catch (Exception e) {
			log.error("\u7ea2\u5305\u9080\u8bf7{}\u5904\u7406\u5931\u8d25{}", message.getMsgID(), e);
			e.printStackTrace();
			return false;
		}
	}
}
