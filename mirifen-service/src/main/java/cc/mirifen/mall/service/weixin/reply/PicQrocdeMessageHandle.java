/*
 * Menu handler that triggers the sales QR code lookup for the clicking customer. Both entry points
 * end in the three-argument receiveMessage. The two-argument form looks the customer up itself,
 * while MenuMessageContext passes in a detail it already holds. The bind code comes from a
 * dictionary entry for the platform's group; without one, nothing further is called. Every path
 * returns null, so no passive reply is sent.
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
 * MenuMessageContext matches this bean name against the lowercased event key of a menu click.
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

    @Override
    public XMLMessage receiveMessage(EventMessage eventMessage, int platformId) {
        CustomerDetailVo customerDetailVo = customerService.getCustomerDetailByOpenid(eventMessage.getFromUserName(),platformId);
        return receiveMessage(eventMessage, platformId, customerDetailVo);
    }

    @Override
    public XMLMessage receiveMessage(EventMessage eventMessage, int platformId, CustomerDetailVo customerDetailVo) {
        // A null detail can arrive from either entry point for unknown openids; it is logged and
        // ignored.
        if(customerDetailVo == null){
            logger.info("未知的用户:{}", eventMessage.getFromUserName());
            return null;
        }
        //按平台组读取推送二维码活动配置
        PlatFormEntity platFormEntity = platFormService.getPlatForm(platformId);
        // The entry is read by the platform's group id, type 28 and code "1", so platforms sharing
        // a group share the bind code held in its name.
        DictionaryEntity dic = dictionaryService.getDictionary(platFormEntity.getPlatformGroupId(), 28, "1");
        String bindCode = "";
        if (dic != null && !StringUtils.isEmpty(dic.getDictionaryName())) {
            bindCode = dic.getDictionaryName();

            // Called with the customer id, platform id and bind code; its return value is not kept
            // and the handler still replies null.
            customerQrcodeService.getSaleQrcodeVo(customerDetailVo.getCustomerId(),platformId,bindCode);

            return null;
        }else {
            logger.info("字典未配置推送二维码活动");
            return null;
        }

    }

}
