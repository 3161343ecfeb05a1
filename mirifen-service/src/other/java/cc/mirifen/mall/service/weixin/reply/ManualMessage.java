/*
 * Base class for WeChat reply handlers that can hand a user over to a human agent.
 * saveCustomerOnlineRecord looks up the customer by the sender's openid for the platform and
 * stores an online record for that user. checkIsExistOnline asks the same online service whether a
 * record already exists for an openid, and subclasses use it to decide whether to send no reply.
 */
package cc.mirifen.mall.service.weixin.reply;

import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerOnlineEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.customer.CustomerOnlineInterface;
import cc.mirifen.mall.service.weixin.WeiXinMessage;

import org.springframework.beans.factory.annotation.Autowired;

import weixin.popular.bean.message.EventMessage;

/**
 * 转人工相关的消息类型基类
 */
public class ManualMessage extends WeiXinMessage{

    @Autowired
    private CustomerOnlineInterface customerOnlineService;

    @Autowired
    private CustomerInterface customerService;


    /**
     *保存转人工记录
     */
    protected void saveCustomerOnlineRecord(EventMessage eventMessage, int platformId)
    {
        CustomerDetailVo customerDetailVo = customerService.getCustomerDetailByOpenid(eventMessage.getFromUserName(), platformId);
        CustomerOnlineEntity customerOnlineEntity = new CustomerOnlineEntity();
        customerOnlineEntity.setOpenId(eventMessage.getFromUserName());
        // An openid with no matching customer still gets a record, with an empty customer id
        // rather than null.
        customerOnlineEntity.setCustomerId(customerDetailVo == null ? "" : customerDetailVo.getCustomerId());
        this.customerOnlineService.saveCustomerOnline(customerOnlineEntity);

    }

    /**
     * 检查用户是否已经转人工
     */
    protected boolean checkIsExistOnline(String openId)
    {
        return this.customerOnlineService.checkIsExistOnline(openId);
    }
}
