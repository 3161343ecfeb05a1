/*
 * Handles the "kf5_wx_menu_1000702" menu key. When an event's key matches it case-insensitively,
 * it logs and uses the inherited saveCustomerOnlineRecord to record that the user started a
 * customer service chat. Neither overload builds a reply; both return null. The three-argument
 * form also hands on customer details.
 */
package cc.mirifen.mall.service.weixin.reply;

import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.iservice.customer.CustomerOnlineInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.xmlmessage.XMLMessage;

/**
 * 易创云人工客服
 */
@Component("kf5_wx_menu_1000702")
public class ManualMessageHandle extends ManualMessage implements MenuMessageHandle {

    @Autowired
    private CustomerOnlineInterface customerOnlineService;

    @Override
    public XMLMessage receiveMessage(EventMessage eventMessage, int platformId,CustomerDetailVo customerDetailVo) {
        // The key is lowercased before the compare, so "KF5_WX_MENU_1000702" also matches; a null
        // key throws.
        if(eventMessage.getEventKey().toLowerCase().equals("kf5_wx_menu_1000702")){
            logger.info("易创云人工客服菜单....");
            //保存用户发起客服聊天状态
            super.saveCustomerOnlineRecord(eventMessage,platformId,eventMessage.getEventKey().toLowerCase(),customerDetailVo);
        }
        // Null is returned on match and mismatch alike.
        return null;
    }

    @Override
    public XMLMessage receiveMessage(EventMessage eventMessage, int platformId) {
        // Same check, but the save call gets no customer details.
        if(eventMessage.getEventKey().toLowerCase().equals("kf5_wx_menu_1000702")){
            logger.info("易创云人工客服菜单....");
            //保存用户发起客服聊天状态
            saveCustomerOnlineRecord(eventMessage,platformId,eventMessage.getEventKey().toLowerCase());
        }
        return null;
    }
}
