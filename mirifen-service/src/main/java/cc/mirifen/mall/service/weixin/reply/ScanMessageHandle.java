/*
 * A Spring bean named "scanMessage" that answers scan events by delegating entirely to
 * ScanInfoMessage, so its replies match that class. It also defines receivePicScan. That method
 * resolves a customer's own QR record and publishes a picScanCode queue message carrying the
 * customer, an empty version detail and the record. It then replies according to the linked
 * activity's type and state.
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
import cc.mirifen.active.vo.CustomerQrcodeVo;
import cc.mirifen.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.jms.MessageParam;
import cc.mirifen.framework.core.jms.MessageQueueService;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.version.VersionDetailEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;
import cc.mirifen.mall.service.weixin.WeiXinMessage;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.xmlmessage.XMLMessage;

@Component("scanMessage")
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
	private ScanInfoMessage scanMessage;

	@Autowired
	private MessageInterface messageService;

	@Override
	public XMLMessage receiveMessage(EventMessage eventMessage, int platformId) {
		// All routing logic lives in ScanInfoMessage; this method adds nothing before or after the
		// call.
		return scanMessage.receiveMessage(eventMessage, platformId);
	}

	/**
	 * 扫客户二维码
	 * @param tempCustomerQrcode
	 * @param eventMessage
	 * @param platformId
	 * @return
	 */
	private XMLMessage receivePicScan(CustomerQrcodeEntity tempCustomerQrcode, EventMessage eventMessage, int platformId) {
		CustomerDetailVo customerDetailVo = customerService.getCustomerDetailByOpenid(eventMessage.getFromUserName(), platformId);
		// The scanning customer's id is written into the probe entity, so the record lookup is
		// keyed on that customer plus whatever fields the caller had set.
		tempCustomerQrcode.setCustomerId(customerDetailVo.getCustomerId());
		CustomerQrcodeEntity customerQrcodeEntity = customerQrcodeService.getCustomerQrcode(tempCustomerQrcode);

		if (customerQrcodeEntity != null) {
			logger.info("用户二维码实体:{}",customerQrcodeEntity.toString());
			// This empty VersionDetailEntity is passed both in the queue message and to
			// getBuyLinkMessage.
			VersionDetailEntity versionDetail = new VersionDetailEntity();

			ActiveQrcodeEntity tempActiveQrcode =new ActiveQrcodeEntity();
			// The activity QR is looked up with activeType 1 and the record's activity number.
			tempActiveQrcode.setActiveType(1);
			tempActiveQrcode.setActiveNo(customerQrcodeEntity.getActiveNo());
			ActiveQrcodeEntity qrcodeEntity = activeQrcodeService.getActiveQrcode(tempActiveQrcode);
			logger.info("活动二维码实体:{}",customerQrcodeEntity.toString());
			CustomerEntity customerEntity = customerService.getCustomer(customerQrcodeEntity.getCustomerId());
			logger.info("查询二维码用户:{}",customerQrcodeEntity.toString());

			CustomerQrcodeVo customerQrcodeVo =new CustomerQrcodeVo();
			customerQrcodeVo.setCustomerEntity(customerEntity);
			customerQrcodeVo.setVersionDetailEntity(versionDetail);
			customerQrcodeVo.setCustomerQrcodeEntity(customerQrcodeEntity);

			logger.info("推送扫码二维码记录:{}",customerQrcodeVo.toString());

			// The queue message is keyed on the owner loaded from the record's customerId, not on
			// the scanner found above.
			messageQueueService.sendBaseMessage(MessageQueueTagEnum.picScanCode, MessageParam.messageParam(customerEntity.getCustomerId(),customerQrcodeVo));
			ActiveEntity activeEntity = activeService.getActiveEntityByActiveNo(customerQrcodeEntity.getActiveNo());
			// The activity must exist, must end after the current time and must have status 1;
			// otherwise only a log line is written and null is returned.
			if (activeEntity != null && activeEntity.getEndTime().after(DateUtils.now()) && activeEntity.getStatus().intValue() == 1) {
				logger.info("查询活动实体:{}",activeEntity.toString());
				// Calling equals on Integer.valueOf(4) avoids unboxing, so a null activity type
				// safely takes the else branch.
				if(Integer.valueOf(4).equals(activeEntity.getActiveType())){
					String ountContent=customerQrcodeService.getBuyLinkMessage(customerQrcodeEntity,versionDetail,qrcodeEntity,customerEntity);
					return this.pushTextMessage(eventMessage, ountContent);
				}else{
					return this.pushMessage(eventMessage,  qrcodeEntity.getKeywordId(), platformId);
				}
			} else {
				logger.info("活动已过期或未启用，activeNo={}",customerQrcodeEntity.getActiveNo());
			}
		} else {
			// One new thread is started per call, so this method returns null without waiting for
			// the fixed-time message push.
			new Thread(() -> {
				messageService.pushFixedTimeMessageByEvent(eventMessage, platformId);
			}).start();
			logger.info("用户二维码实体为空:{}",tempCustomerQrcode.toString());
		}
		return null;
	}

}
