/*
 * Dispatches WeChat menu-click events to MenuMessageHandle beans chosen by event key. Spring
 * supplies every MenuMessageHandle bean keyed by its bean name, and the constructor copies them
 * into a concurrent map. receiveMessage first looks up the customer, then sends the "clickMenu"
 * push and saves a click interaction if the customer is known. It then passes the event and the
 * looked-up detail to the matching handler, so the handler need not look the customer up again.
 */
package cc.mirifen.mall.service.weixin.reply;

import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.InteractionTypeEnum;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.customer.InteractionInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.xmlmessage.XMLMessage;

@Component
public class MenuMessageContext {
    private Map<String, MenuMessageHandle> messageHandle = new ConcurrentHashMap<>();
    @Autowired
    private CustomerInterface customerService;
    @Autowired
    private InteractionInterface interactionInterface;
    @Autowired
    private MessageInterface messageService;

    @Autowired
    public MenuMessageContext(Map<String, MenuMessageHandle> messageHandle) {
        this.messageHandle.clear();
        messageHandle.forEach((k, v) -> this.messageHandle.put(k, v));
    }

    public XMLMessage receiveMessage(EventMessage eventMessage, int platformId) {

        CustomerDetailVo customerDetailVo = customerService.getCustomerDetailByOpenid(eventMessage.getFromUserName(), platformId);
        //推送客户消息
        Map<String,String> map = new HashMap<>();
        // The "clickMenu" message and the interaction record happen on every click from a known customer,
        // before and regardless of whether a handler is found.
        if (customerDetailVo != null) {
            map.put("nickName",StringUtils.isNotEmpty(customerDetailVo.getNickName()) ?  customerDetailVo.getNickName() : "");
            messageService.sendWechatMessage("clickMenu",customerDetailVo.getCustomerId(),map);
            interactionInterface.saveCustomerInteractionAsync(customerDetailVo.getCustomerId(), 1, InteractionTypeEnum.CLICK_MENU.getValue(),
                    eventMessage.getEventKey() == null ? "" : eventMessage.getEventKey().toLowerCase(),platformId);
        }

        // Worked example: the event key "KF5_WX_MENU_11211" becomes "kf5_wx_menu_11211" and
        // selects PicQrocdeMessageHandle. No match returns null, meaning no passive reply.
        MenuMessageHandle menuMessageHandle = messageHandle.get(eventMessage.getEventKey().toLowerCase());
        if (menuMessageHandle != null) {
            // customerDetailVo may be null here for unknown senders, so each handler has to accept
            // a null detail.
            return menuMessageHandle.receiveMessage(eventMessage, platformId, customerDetailVo);
        }
        return null;
    }
}
