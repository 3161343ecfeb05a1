/*
 * Menu handler that records a customer online entry through the inherited saveCustomerOnlineRecord
 * when the event key is exactly kf5_wx_menu_1000702. Any other key does nothing, and the reply is
 * always null.
 */
package cc.mirifen.mall.service.weixin.reply;

import cc.mirifen.mall.iservice.customer.CustomerOnlineInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.xmlmessage.XMLMessage;

/**
 * 点击“1000702”官方微商
 */
@Component("manualMessageHandle")
public class ManualMessageHandle extends ManualMessage implements MenuMessageHandle {

    @Autowired
    private CustomerOnlineInterface customerOnlineService;
    
	@Override
	public XMLMessage receiveMessage(EventMessage eventMessage,int platformId) {
	    // The comparison is case-sensitive, on the key as carried by the event.
	    if(eventMessage.getEventKey().equals("kf5_wx_menu_1000702")){
	        this.saveCustomerOnlineRecord(eventMessage, platformId);
	    }
		return null;
	}
}
