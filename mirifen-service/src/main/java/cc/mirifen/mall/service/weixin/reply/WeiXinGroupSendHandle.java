/*
 * A mass-send-finished callback that copies the delivery counts from the event into the group
 * record and the message-send record, both found by the event's msgId. It always returns null.
 */
package cc.mirifen.mall.service.weixin.reply;

import cc.mirifen.mall.entity.weixin.WeiXinGroupEntity;
import cc.mirifen.mall.entity.weixin.WeiXinMessageSendEntity;
import cc.mirifen.mall.iservice.weixin.WeiXinGroupInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinMessageSendInterface;

import com.github.pagehelper.util.StringUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.xmlmessage.XMLMessage;

/**
 * 群发结束回调，更新群发统计
 */
@Component("masssendjobfinishMessage")
public class WeiXinGroupSendHandle extends ManualMessage implements ReplyMessageHandle {

	@Autowired
	private WeiXinGroupInterface groupInterface;
	@Autowired
	private WeiXinMessageSendInterface messageSendInterface;

	@Override
	public XMLMessage receiveMessage(EventMessage eventMessage, int platformId) {
		String msgId = eventMessage.getMsgId();
		logger.info("masssendjobfinish得到msgId:{}", msgId);
		// Without a msgId neither record can be found, so nothing is updated.
		if (StringUtil.isNotEmpty(msgId)) {
			// The group is looked up per platform, while the message-send record below is looked
			// up by msgId alone.
			WeiXinGroupEntity groupEntity = groupInterface.getGroupByMsgId(platformId,msgId);
			if (groupEntity != null) {
				// Only the sent count is stored on the group; a missing group does not stop the
				// message-send update below.
				groupEntity.setSentCount(eventMessage.getSentCount());
				groupInterface.saveGroup(groupEntity);
			}


			WeiXinMessageSendEntity messageSend = messageSendInterface.getMessageSendByMsgId(msgId);
			if (messageSend != null) {
				// All four counts are copied as the event reports them.
				messageSend.setTotalCount(eventMessage.getTotalCount());
				messageSend.setFilterCount(eventMessage.getFilterCount());
				messageSend.setSendCount(eventMessage.getSentCount());
				messageSend.setErrorCount(eventMessage.getErrorCount());
				messageSendInterface.updateWeiXinMessageSend(messageSend);
			}
		}
		return null;
	}
}
