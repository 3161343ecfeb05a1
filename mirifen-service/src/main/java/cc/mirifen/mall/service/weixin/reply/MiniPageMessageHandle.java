/*
 * Handles mini-program menu jumps, which arrive as "view_miniprogram" events. It first runs the
 * base class's daily click push. For a known customer it then saves a click-menu interaction,
 * labelled with the menu key of the menu whose page path equals the event key, or an empty string
 * when no menu matches. It returns null on every path, so no passive reply is sent.
 */
package cc.mirifen.mall.service.weixin.reply;

import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.InteractionTypeEnum;
import cc.mirifen.mall.entity.weixin.WeiXinMenuEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.customer.InteractionInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinMenuInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.xmlmessage.XMLMessage;

/**
 * 小程序切屏消息
 */
@Component("view_miniprogramMessage")
public class MiniPageMessageHandle extends ManualMessage implements ReplyMessageHandle{
    @Autowired
    private InteractionInterface interactionInterface;
    @Autowired
    private CustomerInterface customerService;
    @Autowired
    private WeiXinMenuInterface weiXinMenuInterface;
    @Override
    public XMLMessage receiveMessage(EventMessage eventMessage, int platformId) {

        //推送消息
        super.pushCustomerMessage(eventMessage,platformId);

        //客户信息
        CustomerDetailVo customerDetailVo = customerService.getCustomerDetailByOpenid(eventMessage.getFromUserName(), platformId);
        // Unknown senders stop here; the push above also does nothing for them, since it returns
        // early on a null detail.
        if (customerDetailVo == null) {
            return null;
        }
        // The event key is used as a page path here, so the menu is found by path rather than by
        // menu key.
        WeiXinMenuEntity weiXinMenuEntity = weiXinMenuInterface.getMenuByPagePath(eventMessage.getEventKey());
        //客户点击交互信息
        interactionInterface.saveCustomerInteractionAsync(customerDetailVo.getCustomerId(),1,InteractionTypeEnum.CLICK_MENU.getValue(),
                weiXinMenuEntity != null ?weiXinMenuEntity.getMenuKey():"",platformId);

        return null;
    }
}
