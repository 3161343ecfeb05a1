/*
 * Handles QR code scan events. The event key, stripped of qrscene_, is the scene, and its length
 * picks the route. Scenes of 32 or more characters are checked against the configured bind code,
 * then against activity QR codes, and otherwise treated as permanent personal codes. Shorter
 * scenes go to temporary QR code handlers found by ticket. Matched activity codes queue a scanCode
 * message and send the keyword reply. Every other path returns null.
 */
package cc.mirifen.mall.service.weixin.reply;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActiveQrcodeEntity;
import cc.mirifen.active.entity.tempCode.CustomerQrcodeEntity;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.active.iservice.active.ActiveQrcodeInterface;
import cc.mirifen.active.iservice.active.CustomerQrcodeInterface;
import cc.mirifen.active.service.tempqrcode.TempQrcodeContext;
import cc.mirifen.active.service.tempqrcode.TempQrcodeHandle;
import cc.mirifen.active.vo.CustomerQrcodeVo;
import cc.mirifen.framework.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.jms.MessageParam;
import cc.mirifen.framework.core.jms.MessageQueueService;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.platform.PlatFormEntity;
import cc.mirifen.mall.entity.version.VersionDetailEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.service.platform.PlatFormService;
import cc.mirifen.mall.service.weixin.WeiXinMessage;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.xmlmessage.XMLMessage;

/**
 * 扫码
 */
@Component("scanMessageHandle")
public class ScanMessageHandle extends WeiXinMessage implements ReplyMessageHandle {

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
    @Lazy
    private ActiveCashticketInterface activeCashticketService;

    @Autowired
    private TempQrcodeContext tempQrcodeContext;

    @Autowired
    private PlatFormService platFormService;

	@Override
	public XMLMessage receiveMessage(EventMessage eventMessage,int platformId) {
		logger.info("扫码{},平台:{}",eventMessage.toString(),platformId);
		// Every occurrence of qrscene_ is removed. For example, qrscene_abc becomes abc, and a key
		// without the prefix is used unchanged.
		String scene = eventMessage.getEventKey().replace("qrscene_","");
		// An empty scene, such as a key that was only qrscene_, skips all routing and only logs a
		// warning.
		if(StringUtils.isNotEmpty(scene)){
		    // For example, a 32-character scene takes this branch, while a 31-character one takes
		    // the temporary-code branch further down.
		    if(scene.length() >= 32){
                PlatFormEntity platFormEntity = platFormService.getPlatForm(platformId);
                // Dictionary group 28, code "2" of the platform's group holds the bind code.
                // Without it, every long scene returns null here, activity codes included.
                DictionaryEntity dic = dictionaryService.getDictionary(platFormEntity.getPlatformGroupId(), 28, "2");
                String bindCode = "";
                if(dic == null || StringUtils.isEmpty(dic.getDictionaryName())){
                    logger.info("字典未配置推送二维码活动");
                    return null;
                }

                bindCode = dic.getDictionaryName();
                // A scene equal to the bind code first goes to the temporary handler looked up by
                // receiving account, scene and platform. If none is found, it is logged and falls
                // through to the activity lookup.
                if(scene.equals(bindCode))
                {
                	//临时二维码
                	TempQrcodeHandle tempQrcodeHandle = tempQrcodeContext.getTempQrcodeHanle(eventMessage.getToUserName(), scene, platformId);
                	if(tempQrcodeHandle == null)
                	{
                		logger.info("未知类型的活动,scene={}",scene);
                	}else{
                		tempQrcodeHandle.scanTempQrcode(eventMessage.getFromUserName(),scene,platformId);
                		return null;
                	}
                }

                // A null activity for this scene sends it down the permanent personal code path.
                ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(scene);
                if(activeEntity != null){
                	// Only an activity that passes checkActiveEnable continues; otherwise its
                	// activity number is logged.
                	BaseJsonVo baseJsonVo = activeService.checkActiveEnable(activeEntity);
                    if(baseJsonVo.isSuccess()){
						ActiveQrcodeEntity qrcodeEntity = activeQrcodeService.getActiveQrcode(scene);
						if(qrcodeEntity != null){
							// The scanCode message is queued only for a known customer, keyed by
							// customer id. Its body carries the customer id, the QR code name as
							// dtFrom, the scene as bindcode, the openid and the platform id.
							CustomerDetailVo customerDetailVo = customerService.getCustomerDetailByOpenid(eventMessage.getFromUserName(),platformId);
							if(customerDetailVo != null){
								Map<String,Object> messageBody = new HashMap<>();
								messageBody.put("userId",customerDetailVo.getCustomerId());
								messageBody.put("dtFrom",qrcodeEntity.getQrcodeName());
								messageBody.put("bindcode",scene);
								messageBody.put("openId",eventMessage.getFromUserName());
								messageBody.put("platformId",platformId);
								messageQueueService.sendBaseMessage(MessageQueueTagEnum.scanCode, MessageParam.messageParam(customerDetailVo.getCustomerId(), messageBody));
							}
							// The keyword reply of the activity QR code is returned even when the
							// sender is not a known customer.
							return pushMessage(eventMessage,qrcodeEntity.getKeywordId(),platformId);
						}else{
							logger.info("找不到二维码实体,scene={}",scene);
						}
                    }else{
                        logger.info("活动已过期或未启用，活动实体={}",activeEntity.getActiveNo());
                    }
                }else{
                    logger.info("永久个人二维码:{}",scene);
                    // Permanent personal codes use the same ticket-based lookup as short scenes,
                    // and nothing happens when no handler matches.
                    TempQrcodeHandle tempQrcodeHandle = tempQrcodeContext.getTempQrcodeHanle(eventMessage.getTicket(),eventMessage.getFromUserName(), scene, platformId);
                    if(tempQrcodeHandle != null){
                        // The event's money value is passed as an int, defaulting to 2 when the
                        // event carries none.
                        tempQrcodeHandle.scanTempQrcode(eventMessage.getTicket(),eventMessage.getFromUserName(),scene,platformId,eventMessage.getMoney() != null ? eventMessage.getMoney().intValue() : 2);
                    }
                }
            }else{
                logger.info("临时二维码:{}",scene);

                // Without a ticket, no handler is looked up, and the scene and openid are only
                // logged.
                if(eventMessage.getTicket() != null){
                    //临时二维码
                    TempQrcodeHandle tempQrcodeHandle = tempQrcodeContext.getTempQrcodeHanle(eventMessage.getTicket(),eventMessage.getFromUserName(), scene, platformId);
                    if(tempQrcodeHandle != null){
                        tempQrcodeHandle.scanTempQrcode(eventMessage.getTicket(),eventMessage.getFromUserName(),scene,platformId,eventMessage.getMoney() != null ? eventMessage.getMoney().intValue() : 2);
                    }
                }else{
                    logger.info("扫码:ticket为null,临时二维码:{},openId:{}",scene,eventMessage.getFromUserName());
                }
            }
		}else{
			logger.warn("扫码值为空:{}",eventMessage.toString());
		}
		return null;
	}


    /**
     * Queues a picScanCode message for a customer QR code and picks a reply. It stamps the
     * sender's customer id on the template, loads the stored customer QR code and finds the
     * activity QR code with active type 1 and the same activity number. The customer, an empty
     * VersionDetailEntity and the QR code then go into a CustomerQrcodeVo.
     */
    private XMLMessage receivePicScan(CustomerQrcodeEntity tempCustomerQrcode, EventMessage eventMessage,int platformId) {

        CustomerDetailVo customerDetailVo = customerService.getCustomerDetailByOpenid(eventMessage.getFromUserName(),platformId);
        // The customer detail is used without a null check, so the sender's openid must resolve to
        // a customer on this platform.
        tempCustomerQrcode.setCustomerId(customerDetailVo.getCustomerId());
        CustomerQrcodeEntity customerQrcodeEntity = customerQrcodeService.getCustomerQrcode(tempCustomerQrcode);
        if(customerQrcodeEntity != null){
            logger.info("用户二维码实体:{}",customerQrcodeEntity.toString());

            VersionDetailEntity versionDetail = new VersionDetailEntity();
            ActiveQrcodeEntity tempActiveQrcode = new ActiveQrcodeEntity();
            tempActiveQrcode.setActiveType(1);
            tempActiveQrcode.setActiveNo(customerQrcodeEntity.getActiveNo());
            ActiveQrcodeEntity qrcodeEntity = this.activeQrcodeService.getActiveQrcode(tempActiveQrcode);

            logger.info("活动二维码实体:{}",customerQrcodeEntity.toString());

            CustomerEntity customerEntity = customerService.getCustomer(customerQrcodeEntity.getCustomerId());


            logger.info("查询二维码用户:{}",customerQrcodeEntity.toString());

            CustomerQrcodeVo customerQrcodeVo = new CustomerQrcodeVo();
            customerQrcodeVo.setCustomerEntity(customerEntity);
            customerQrcodeVo.setVersionDetailEntity(versionDetail);
            customerQrcodeVo.setCustomerQrcodeEntity(customerQrcodeEntity);

            logger.info("推送扫码二维码记录:{}", customerQrcodeVo.toString());
            // The message is queued before the activity check, so it goes out whatever the
            // activity's state.
            this.messageQueueService.sendBaseMessage(MessageQueueTagEnum.picScanCode,MessageParam.messageParam(customerEntity.getCustomerId(),customerQrcodeVo));

            ActiveEntity activeEntity = activeService.getActiveEntityByActiveNo(customerQrcodeEntity.getActiveNo());
            // A reply is built only when the activity exists, ends after now and has status 1;
            // otherwise the method logs and returns null.
            if(activeEntity != null && activeEntity.getEndTime().after(DateUtils.now()) && activeEntity.getStatus() == 1){
                logger.info("查询活动实体:{}", activeEntity.toString());
                // Activity type 4 replies with a text buy-link built from the customer QR code,
                // version detail, activity QR code and customer. Other types send the activity QR
                // code's keyword reply.
                if(Integer.valueOf(4).equals(activeEntity.getActiveType())){
                    String ountContent = customerQrcodeService.getBuyLinkMessage(customerQrcodeEntity, versionDetail, qrcodeEntity, customerEntity);
                    return this.pushTextMessage(eventMessage, ountContent);
                }
                return this.pushMessage(eventMessage, qrcodeEntity.getKeywordId(), platformId);
            }else{
                logger.info("活动已过期或未启用，activeNo={}",customerQrcodeEntity.getActiveNo());
            }
        }else{
            logger.info("用户二维码实体为空:{}",tempCustomerQrcode.toString());
        }
        return null;
    }
}
