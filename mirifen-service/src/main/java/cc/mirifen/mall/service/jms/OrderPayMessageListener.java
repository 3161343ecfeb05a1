/*
 * Loads the order named by a queue message's orderMainNo and asks the order-plan service to push a
 * created-order notice for it. receive returns false only when no order matches the number, and
 * true otherwise, including when an exception is thrown.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.mall.iservice.jms.MessageQueueInterface;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.orderPlan.MallOrderPlanDomainInterface;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("OrderPayMessage")
public class OrderPayMessageListener implements MessageQueueInterface {
    protected Logger log = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private MallOrderMainInterface orderMainInterface;
    @Autowired
    private MallOrderPlanDomainInterface orderPlanDomainInterface;


    @Override
    public boolean receive(Message message, ConsumeContext consumeContext) {
        try {
            // The body must deserialize to a map holding "orderMainNo". A missing key makes
            // toString throw, and that is caught below.
            Map<String, Object> param = (Map<String, Object>) ObjectConvert.toObject(message.getBody());
            String orderMainNo = param.get("orderMainNo").toString();
            log.info("接收订单消息....{}", orderMainNo);
            MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(orderMainNo);
            // An unknown order number is the only path that returns false.
            if(orderMainEntity == null){
                return false;
            }
            //下单成功后推送通知
            BaseJsonVo messagePushBaseJsonVo = orderPlanDomainInterface.pushCreatedOrderNotice(orderMainEntity);
            // The push result is only logged, so a failed push still leads to true.
            log.info("用户：{}下单成功后通知推送{}", orderMainEntity.getCustomerId(), messagePushBaseJsonVo.isSuccess());
        } catch (Exception e) {
            // Only the exception message is logged, and the method then falls through to true.
            log.error("消费消息finishVipTask异常，" + e.getMessage());
        }
        return true;
    }
}
