/*
 * Menu handler for kf5_wx_menu_11211. It reads the platform's group id and looks up dictionary
 * group 28, code "1", whose name is the bind code. It then resolves the clicking user's openid to
 * a customer and asks the customer QR code service for a sale QR code for that customer, platform
 * and bind code. Returns null in every path.
 */
package cc.mirifen.mall.service.weixin.reply;

import cc.mirifen.active.iservice.active.CustomerQrcodeInterface;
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
 * 点击“kf5_wx_menu_11211”推送正常公众号二维码
 */
@Component("kf5_wx_menu_11211")
public class PicQrocdeMessageHandle extends ManualMessage implements MenuMessageHandle {

    @Autowired
    private DictionaryInterface dictionaryService;
    
    @Autowired
    private CustomerQrcodeInterface customerQrcodeService;

    @Autowired
    private CustomerInterface customerService;

    @Autowired
    private PlatFormService platFormService;

    //推送正常公众号二维码
    @Override
	public XMLMessage receiveMessage(EventMessage eventMessage, int platformId) {
        PlatFormEntity platFormEntity = platFormService.getPlatForm(platformId);
        // A missing entry or an empty dictionary name stops here with an info log, before any
        // customer lookup.
        DictionaryEntity dic = dictionaryService.getDictionary(platFormEntity.getPlatformGroupId(), 28, "1");
        String bindCode = "";
	    if(dic == null || StringUtils.isEmpty(dic.getDictionaryName())){
            logger.info("字典未配置推送二维码活动");
            return null;
        }

        bindCode = dic.getDictionaryName();
        // An openid with no customer on this platform is logged, and the method returns without
        // calling the QR code service.
        CustomerDetailVo customerDetailVo = customerService.getCustomerDetailByOpenid(eventMessage.getFromUserName(),platformId);
        if(customerDetailVo == null){
            logger.info("未知的用户:{}",eventMessage.getFromUserName());
            return null;
        }
        // The returned value is not used here, and the reply stays null.
        customerQrcodeService.getSaleQrcodeVo(customerDetailVo.getCustomerId(), platformId, bindCode);

		return null;
	}



}
