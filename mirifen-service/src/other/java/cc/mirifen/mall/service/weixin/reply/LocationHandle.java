/*
 * Records a customer's map position from a location event. The sender's openid is resolved to a
 * customer detail on the given platform, the customer entity is loaded by id, and its position
 * fields are overwritten and saved with a selective update. Returns null in every path.
 */
package cc.mirifen.mall.service.weixin.reply;

import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.service.weixin.WeiXinMessage;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.xmlmessage.XMLMessage;

/**
 * 记录用户地图位置
 */
@Component("locationHandle")
public class LocationHandle extends WeiXinMessage implements ReplyMessageHandle {
    
    @Autowired
    private CustomerInterface customerService;
 
    @Override
    public XMLMessage receiveMessage(EventMessage eventMessage, int platformId) {
        String openId = eventMessage.getFromUserName();
        // An openid with no customer on this platform logs an error and stops before any write.
        CustomerDetailVo customerDetailVo = customerService.getCustomerDetailByOpenid(eventMessage.getFromUserName(), platformId);
        if(customerDetailVo == null){
            this.logger.error("用户不存在,oppenId={}",eventMessage.getFromUserName());
            return null;
        }
        String customerId = customerDetailVo.getCustomerId();
        CustomerEntity customerEntity = customerService.getCustomer(customerId);
        if(!openId.isEmpty()){
            // Latitude goes into positionX and longitude into positionY, saved together with the
            // map scale from the same event.
            customerEntity.setPositionX(eventMessage.getLatitude());
            customerEntity.setPositionY(eventMessage.getLongitude());
            customerEntity.setScale(eventMessage.getScale());
            customerService.updateCustomerEntitySelective(customerEntity);
        }
        
        return null;
    }
    
    
}
