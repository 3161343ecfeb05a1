/*
 * Handles a WeChat QR-scan event by stripping the "qrscene_" prefix from the event key and routing
 * on the remaining scene string. Scenes of 32 or more characters are treated as activity bind
 * codes. An enabled activity with a known QR entity publishes a scanCode queue message for a
 * registered customer and replies with that QR's keyword message. A long scene with no activity,
 * and any shorter scene, is handed to tempQrcodeContext as a personal or temporary code. Both the
 * scan and subscribe handlers delegate here.
 */
package cc.mirifen.mall.service.weixin.reply;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActiveQrcodeEntity;
import cc.mirifen.active.entity.invite.ActiveInviteDetailEntity;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.active.iservice.active.ActiveQrcodeInterface;
import cc.mirifen.active.iservice.active.CustomerQrcodeInterface;
import cc.mirifen.active.iservice.invite.ActiveInviteInterface;
import cc.mirifen.active.service.tempqrcode.TempQrcodeContext;
import cc.mirifen.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.jms.MessageParam;
import cc.mirifen.framework.core.jms.MessageQueueService;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.service.weixin.WeiXinMessage;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.xmlmessage.XMLMessage;

@Component
public class ScanInfoMessage extends WeiXinMessage {

	@Autowired
	private DictionaryInterface dictionaryService;
	@Autowired
	private ActiveQrcodeInterface activeQrcodeService;
	@Autowired
	private ActiveInterface activeService;
	@Autowired
	private MessageQueueService messageQueueService;
	@Autowired
	private CustomerQrcodeInterface customerQrcodeService;
	@Autowired
	private CustomerInterface customerService;
	@Autowired
	private TempQrcodeContext tempQrcodeContext;
	@Autowired
	private ActiveInviteInterface activeInviteService;

	/**
	 * Returns a non-null reply only from pushMessage. An empty scene, missing dictionary
	 * configuration, a disabled activity, a missing QR entity and every short-scene path all end
	 * in null.
	 */
	public XMLMessage receiveMessage(EventMessage eventMessage, int platformId) {
		logger.info("扫码{},平台:{}", eventMessage.toString(), platformId);

		// The event key must be non-null here. replace removes every occurrence of the prefix, so
		// "qrscene_abc" becomes "abc", and a key without the prefix is left unchanged.
		String scene = eventMessage.getEventKey().replace("qrscene_","");

		if (StringUtils.isNotEmpty(scene)) {
			// The length alone chooses the branch: a 32-character code takes the activity path,
			// while "12345" takes the temporary-code path below.
			if(scene.length()>=32){
				DictionaryEntity dic=dictionaryService.getDictionary(1000, 28, "2");
				String bindCode="";
				// Without this dictionary entry, or with an empty name in it, all long scenes stop
				// here with null, even scenes that would match an activity.
				if(dic==null||StringUtils.isEmpty(dic.getDictionaryName())){
					logger.info("字典未配置推送二维码活动");
					return null;
				}
				bindCode = dic.getDictionaryName();
				// A scene equal to the configured code notifies tempQrcodeContext with the
				// official account id, then still falls through to the activity lookup below.
				if(scene.equals(bindCode)){
					tempQrcodeContext.scanTempQrcode(eventMessage.getToUserName(),scene,platformId);
					logger.info("scene={}",scene);
				}
				// A null result means the scene is not an activity code; it is then treated as a
				// permanent personal code at the else branch.
				ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(scene);
				if(activeEntity!=null){
					BaseJsonVo baseJsonVo=activeService.checkActiveEnable(activeEntity);
					if(baseJsonVo.isSuccess()){
						ActiveQrcodeEntity qrcodeEntity=activeQrcodeService.getActiveQrcode(scene);
						if (qrcodeEntity != null) {
							// The customer is found by the sender's openid. When none is found, no
							// queue message is sent, but the keyword reply below still goes out.
							CustomerDetailVo customerDetailVo=customerService.getCustomerDetailByOpenid(eventMessage.getFromUserName(),platformId);
							if (customerDetailVo != null) {
								Map<String, Object> messageBody=new HashMap<>();
								messageBody.put("userId", customerDetailVo.getCustomerId());
								messageBody.put("dtFrom", qrcodeEntity.getQrcodeName());//【情景】
                messageBody.put("bindCode", scene);
                messageBody.put("openId", eventMessage.getFromUserName());
								messageBody.put("platformId", platformId);
								messageQueueService.sendBaseMessage(MessageQueueTagEnum.scanCode, MessageParam.messageParam(customerDetailVo.getCustomerId(),messageBody));
							}
							// Activity type 28 adds an inviteId template parameter. The invite is
							// looked up only for a known customer, and a missing invite becomes ""
							// rather than null.
							if(activeEntity.getActiveType().intValue()==28){
								ActiveInviteDetailEntity inviteDetail=customerDetailVo==null?null:activeInviteService.getActiveInviteDetailEntity(customerDetailVo.getCustomerId(),activeEntity.getBindCode());
								String inviteId=inviteDetail==null?null:inviteDetail.getInviteId();
								HashMap<String,String> map=new HashMap<>();
								map.put("inviteId", inviteId==null?"":inviteId);
								return this.pushMessage(eventMessage, qrcodeEntity.getKeywordId(), platformId,map);
							}else{
								return this.pushMessage(eventMessage, qrcodeEntity.getKeywordId(), platformId);
							}
						} else {
							logger.info("找不到二维码实体,scene={}",scene);
						}
					}else{
						logger.info("活动已过期或未启用，活动实体={}",activeEntity.getActiveNo());
					}
				}else{
					logger.info("永久个人二维码:{}",scene);
					// Passes the ticket, the sender's openid, the scene, the platform and the
					// fixed value 2, the same arguments as the temporary-code path.
					tempQrcodeContext.scanTempQrcode(eventMessage.getTicket(),eventMessage.getFromUserName(),scene,platformId, 2);
				}
			}else {

				//临时sceneId
				logger.info("临时二维码:{},ticket={}", scene,eventMessage.getTicket());
				// Without a ticket the temporary code cannot be resolved, so the scan is only
				// logged.
				if(eventMessage.getTicket()!=null) {
					tempQrcodeContext.scanTempQrcode(eventMessage.getTicket(),eventMessage.getFromUserName(), scene, platformId, 2);
				}else{
					logger.info("扫码:ticket为null,临时二维码:{},openId:{}", scene,eventMessage.getFromUserName());
				}
 			}
		}else{
			logger.warn("扫码值为空:{}",eventMessage.toString());
		}

		return null;
	}
}
