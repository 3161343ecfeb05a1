/*
 * Consumes order-plan notice messages: it deserializes the body into a map, reads the main order
 * number, order number and edit-history id as strings, and answers the queue without further work.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.mall.iservice.jms.MessageQueueInterface;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.mall.iservice.trade.MallOrderSyncInfoInterface;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Consumer bean "OrderPlanNotice". It always returns true.
 */
@Component("OrderPlanNotice")
public class OrderPlanNoticeListener implements MessageQueueInterface {
    /**
     * Built from getClass(), so a subclass logs under its own class name.
     */
    protected Logger log = LoggerFactory.getLogger(this.getClass());

    /**
     * Injected by Spring when the bean is created.
     */
    @Autowired
    MallOrderSyncInfoInterface orderSyncInfoInterface;


    @Override
    public boolean receive(Message message, ConsumeContext context) {
        try {
            // An unchecked cast: a body that deserializes to something other than a map fails here
            // and falls to the catch.
            @SuppressWarnings("unchecked")
            Map<String, Object> param = (Map<String, Object>) ObjectConvert.toObject(message.getBody());
            // A body missing orderMainNo, orderNo or editHistoryId throws here and is only logged.
            String orderMainNo = param.get("orderMainNo").toString();
            String orderNo = param.get("orderNo").toString();
            String editHistoryId=param.get("editHistoryId").toString();
        } catch (Exception e) {
            // Only the exception message is logged, with no stack trace.
            log.error("消费消息omsOrderUpdate异常，" + e.getMessage());
        }
        return true;
    }

}
