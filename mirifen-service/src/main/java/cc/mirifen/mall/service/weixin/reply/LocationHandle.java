/*
 * Records a WeChat user's reported location on their customer record, away from the request
 * thread. receiveMessage hands the work to a shared pool and returns null at once, so the reply
 * never waits on the lookup or the update. reportLocation finds the customer detail by openid and
 * platform. It then loads the full customer entity and writes the coordinates and scale back
 * through a selective update.
 */
package cc.mirifen.mall.service.weixin.reply;

import cc.mirifen.utils.thread.ThreadPool;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.service.weixin.WeiXinMessage;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.xmlmessage.XMLMessage;

/**
 * WeiXinMessageContext finds this bean under this name by lowercasing a "LOCATION" event type and
 * appending "Message".
 */
@Component("locationMessage")
public class LocationHandle extends WeiXinMessage implements ReplyMessageHandle {

    @Autowired
    private CustomerInterface customerService;

    @Override
    public XMLMessage receiveMessage(final EventMessage eventMessage,final int platformId) {
        final String openId = eventMessage.getFromUserName();
        // openId is read before queuing and captured by the task, which runs later on the pool
        // thread.
        ThreadPool.services.execute(new Runnable() {
            @Override
            public void run() {
                reportLocation(eventMessage,platformId,openId);
            }
        });
        // Returning null means no passive reply; the update is finished, if at all, after this
        // method has returned.
        return null;
    }

    /** 上报地址 */
    private void reportLocation(EventMessage eventMessage, int platformId, String openId){
        CustomerDetailVo customerDetailVo = customerService.getCustomerDetailByOpenid(eventMessage.getFromUserName(), platformId);
        if(customerDetailVo == null){
            logger.error("用户不存在,oppenId={}",eventMessage.getFromUserName());
            return ;
        }

        // The detail only gives the customer id, so the entity to be updated is fetched
        // separately.
        CustomerEntity customerEntity = customerService.getCustomer(customerDetailVo.getCustomerId());

        // An empty sender openid skips the update.
        if(!openId.isEmpty()){
            // Latitude is stored in PositionX and longitude in PositionY.
            customerEntity.setPositionX(eventMessage.getLatitude());
            customerEntity.setPositionY(eventMessage.getLongitude());
            customerEntity.setScale(eventMessage.getScale());
            customerService.updateCustomerEntitySelective(customerEntity);
        }

    }

}
