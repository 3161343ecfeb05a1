/*
 * Handles follow events. The follower is registered through customerInterface.subscribe, using the
 * scene taken from the event key as the bind code, and an attentionNumber queue message is then
 * published. With no scene, the reply is the platform's follow keyword; otherwise the event is
 * handed to ScanInfoMessage, so a follow through a QR code is processed like a scan. An
 * IOException anywhere in that chain is printed and yields null.
 */
package cc.mirifen.mall.service.weixin.reply;

import cc.mirifen.active.iservice.active.CustomerQrcodeInterface;
import cc.mirifen.active.service.tempqrcode.TempQrcodeContext;
import cc.mirifen.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.jms.MessageParam;
import cc.mirifen.framework.core.jms.MessageQueueService;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.customer.SubscribeVo;
import cc.mirifen.mall.entity.weixin.WeiXinBaseEntity;
import cc.mirifen.mall.entity.weixin.WeiXinKeywordEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.customer.InteractionInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinKeywordInterface;
import cc.mirifen.mall.service.weixin.WeiXinMessage;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.xmlmessage.XMLMessage;

/**
 * 用户关注
 */
@Component("subscribeMessage")
public class SubscribeMessageHandle extends WeiXinMessage implements ReplyMessageHandle {

	@Autowired
	private CustomerInterface customerInterface;
	@Autowired
	private MessageQueueService messageQueueService;
	@Autowired
	private WeiXinKeywordInterface weiXinKeywordService;
	@Autowired
	private CustomerQrcodeInterface customerQrcodeService;
	@Autowired
	private TempQrcodeContext tempQrcodeContext;
	@Autowired
	private ScanInfoMessage scanMessage;
	@Autowired
	private InteractionInterface interactionInterface;
	@Autowired
	private WeiXinBaseInterface weiXinBaseService;

	/**
	 * 关注: 带二维码参数时按扫码处理，否则回复关注关键词
	 * @return
	 */
	@Override
	public XMLMessage receiveMessage(EventMessage eventMessage, int platformId) {
		// A null or empty key becomes "", which sends the flow down the direct-follow path;
		// "qrscene_abc" becomes "abc".
		String bindCode = StringUtils.isEmpty(eventMessage.getEventKey()) ? "" :
				eventMessage.getEventKey().replace("qrscene_","");
		try {
			SubscribeVo vo=new SubscribeVo();
			vo.setPlatformId(platformId);
			vo.setOpenId(eventMessage.getFromUserName());
			vo.setBindCode(bindCode);
			vo.setVersionDetailId("");
			// A null customer ends processing before any queue message is sent or any reply is
			// built.
			CustomerEntity customerEntity = (CustomerEntity) customerInterface.subscribe(vo).getValue();
			if (customerEntity == null) {
				return null;
			}
			Map<String, Object> messageBody=new HashMap<>();
			messageBody.put("userId", customerEntity.getCustomerId());
			messageBody.put("platformId", platformId);
			messageBody.put("bindCode", bindCode);
			// The source is recorded as the fixed label "直接关注" when there is no bind code, and as
			// the bind code itself otherwise.
			messageBody.put("dtFrom", StringUtils.isEmpty(bindCode)?"直接关注":bindCode);
			messageQueueService.sendBaseMessage(MessageQueueTagEnum.attentionNumber,MessageParam.messageParam(customerEntity.getCustomerId(), messageBody));


			if (StringUtils.isEmpty(bindCode)) {
				WeiXinBaseEntity baseEntity =  weiXinBaseService.getWeixinBaseByFlatformId(platformId);
				// 2055 is used when there is no base configuration, or when its follow keyword id
				// is null or 0.
				int keyworld = 2055;
				if (baseEntity == null || baseEntity.getGzKeywordId() == null || baseEntity.getGzKeywordId() == 0){
					//默认关注回复id
				} else{
					keyworld = baseEntity.getGzKeywordId();
				}

				WeiXinKeywordEntity weiXinKeywordEntity = weiXinKeywordService.getWeiXinKeywordById(keyworld);
				// A missing keyword entity means no reply is sent.
				if (weiXinKeywordEntity == null) return null;
				return this.pushMessage(eventMessage, weiXinKeywordEntity, platformId);
			}
			// This mutates the shared event object, so every later reader of eventMessage in this
			// request sees money set to 1.
			eventMessage.setMoney(1);
			return scanMessage.receiveMessage(eventMessage, platformId);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
