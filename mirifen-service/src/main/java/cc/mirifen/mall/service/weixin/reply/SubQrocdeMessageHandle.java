/*
 * A menu-click handler that resolves the clicking customer and reads the bind code configured for
 * the platform's group in the dictionary. It then notifies tempQrcodeContext for that code and
 * asks customerQrcodeService for the customer's sale QR code. It always returns null, so it sends
 * no passive reply XML; any output comes from those service calls.
 */
package cc.mirifen.mall.service.weixin.reply;

import cc.mirifen.active.iservice.active.CustomerQrcodeInterface;
import cc.mirifen.active.service.tempqrcode.TempQrcodeContext;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.platform.PlatFormEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.service.platform.PlatFormService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.xmlmessage.XMLMessage;

/**
 * 分销二维码推广
 */
@Component("kf5_wx_menu_11212")
public class SubQrocdeMessageHandle extends ManualMessage implements MenuMessageHandle {

	@Autowired
	private DictionaryInterface dictionaryService;
	@Autowired
	private CustomerQrcodeInterface customerQrcodeService;
	@Autowired
	private CustomerInterface customerService;
	@Autowired
	private TempQrcodeContext tempQrcodeContext;
	@Autowired
	private PlatFormService platFormService;

	@Override
	public XMLMessage receiveMessage(EventMessage eventMessage, int platformId) {
		// This form loads the customer by openid; the three-argument form lets a caller that
		// already holds the customer skip that lookup.
		CustomerDetailVo customerDetailVo = customerService.getCustomerDetailByOpenid(eventMessage.getFromUserName(), platformId);
		return receiveMessage(eventMessage, platformId, customerDetailVo);
	}

	@Override
	public XMLMessage receiveMessage(EventMessage eventMessage, int platformId, CustomerDetailVo customerDetailVo) {
		// An unknown openid stops processing before any platform or dictionary lookup.
		if (customerDetailVo == null) {
			logger.info("未知的用户:{}", eventMessage.getFromUserName());
			return null;
		}
		PlatFormEntity platFormEntity=platFormService.getPlatForm(platformId);
		// The dictionary is keyed by the platform's group id, so platforms in one group share a
		// bind code; ScanInfoMessage uses the fixed key 1000 instead.
		DictionaryEntity dic = dictionaryService.getDictionary(platFormEntity.getPlatformGroupId().intValue(), 28, "2");
		String bindCode="";
		if (dic == null || StringUtils.isEmpty(dic.getDictionaryName())) {
			logger.info("字典未配置推送二维码活动");
			return null;
		}
		bindCode = dic.getDictionaryName();
		tempQrcodeContext.scanTempQrcode(eventMessage.getToUserName(), bindCode, platformId);
		// The returned value object is discarded; only the service's side effects matter here.
		customerQrcodeService.getSaleQrcodeVo(customerDetailVo.getCustomerId(), platformId, bindCode);
		return null;
	}
}
