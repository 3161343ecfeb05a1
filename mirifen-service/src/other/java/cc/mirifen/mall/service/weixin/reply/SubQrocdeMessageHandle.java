/*
 * Menu handler for kf5_wx_menu_11212. It reads the bind code from dictionary group 28, code "2" of
 * the platform's group, the same entry the scan handler compares long scenes against, and resolves
 * the clicking user to a customer. It then prefers a temporary QR code handler for the receiving
 * account and bind code, and asks the customer QR code service for a sale QR code only when none
 * exists. Returns null in every path.
 */
package cc.mirifen.mall.service.weixin.reply;

import cc.mirifen.active.iservice.active.CustomerQrcodeInterface;
import cc.mirifen.active.service.tempqrcode.TempQrcodeContext;
import cc.mirifen.active.service.tempqrcode.TempQrcodeHandle;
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
 * 点击“kf5_wx_menu_11212”获取我的专属链接（推送扫码公众号二维码）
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

    //推送扫码公众号二维码
    @Override
	public XMLMessage receiveMessage(EventMessage eventMessage, int platformId) {

        PlatFormEntity platFormEntity = platFormService.getPlatForm(platformId);
        // A missing entry or an empty name logs and stops before any customer lookup.
        DictionaryEntity dic = dictionaryService.getDictionary(platFormEntity.getPlatformGroupId(), 28, "2");
        String bindCode = "";
        if(dic == null || StringUtils.isEmpty(dic.getDictionaryName())){
            logger.info("字典未配置推送二维码活动");
            return null;
        }
        bindCode = dic.getDictionaryName();
        // The customer lookup runs before the handler lookup, so an unknown sender reaches neither
        // the temporary handler nor the sale QR code call.
        CustomerDetailVo customerDetailVo = customerService.getCustomerDetailByOpenid(eventMessage.getFromUserName(),platformId);
        if(customerDetailVo == null){
            logger.info("未知的用户:{}",eventMessage.getFromUserName());
            return null;
        }
        // The lookup uses the account receiving the event (toUserName), while scanTempQrcode gets
        // the sender's openid, the bind code and the platform id.
        TempQrcodeHandle tempQrcodeHandle = tempQrcodeContext.getTempQrcodeHanle(eventMessage.getToUserName(), bindCode, platformId);
        if(tempQrcodeHandle != null){
            tempQrcodeHandle.scanTempQrcode(eventMessage.getFromUserName(),bindCode,platformId);
            return null;
        }
        // This fallback runs only when no temporary handler matches, and its returned value is not
        // used.
        customerQrcodeService.getSaleQrcodeVo(customerDetailVo.getCustomerId(), platformId, bindCode);

		return null;
	}




}
