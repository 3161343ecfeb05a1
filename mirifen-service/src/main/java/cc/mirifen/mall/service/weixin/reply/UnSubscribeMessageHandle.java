/*
 * Handles unfollow events by passing the platform and the sender's openid to
 * customerInterface.unSubscribe; no reply is sent.
 */
package cc.mirifen.mall.service.weixin.reply;

import cc.mirifen.mall.entity.customer.SubscribeVo;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.service.weixin.WeiXinMessage;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.xmlmessage.XMLMessage;

/**
 * 用户取消关注
 */
@Component("unsubscribeMessage")
public class UnSubscribeMessageHandle extends WeiXinMessage implements ReplyMessageHandle {

	@Autowired
	private CustomerInterface customerInterface;

	@Override
	public XMLMessage receiveMessage(EventMessage eventMessage, int platformId) {

		// Only the platform and openid are set, leaving the bind code and version detail unset,
		// unlike the subscribe path; the result of unSubscribe is ignored.
		SubscribeVo vo=new SubscribeVo();
		vo.setPlatformId(platformId);
		vo.setOpenId(eventMessage.getFromUserName());
		customerInterface.unSubscribe(vo);
		return null;
	}
}
