/*
 * Handles "omsOrderUpdate" messages the same way as the submit listener. It reads orderMainNo from
 * the deserialized map body and requests a BI_MAIN_ORDER sync, passing "omsOrderUpdate" as the
 * source.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.common.enums.sync.DataSyncTypeEnum;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.mall.iservice.jms.MessageQueueInterface;
import cc.mirifen.mall.iservice.sync.MallDataSyncInterface;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 订单处理
 */
@Component("omsOrderUpdate")
public class OrderUpdateListener implements MessageQueueInterface {
    protected Logger log = LoggerFactory.getLogger(this.getClass());
    @Autowired private MallDataSyncInterface syncInterface;

    @Override
    public boolean receive(Message message, ConsumeContext context) {

        try {
            Map<String, Object> param = (Map) ObjectConvert.toObject(message.getBody());
            // 同步订单信息
            String orderMainNo = param.get("orderMainNo").toString();
            // The third argument equals this bean's name, as it does in the other order listeners.
            syncInterface.producerData(orderMainNo, DataSyncTypeEnum.BI_MAIN_ORDER,"omsOrderUpdate");
        } catch (Exception e) {
            log.error("消费消息submitOrder异常，" + e.getMessage());
        }
        // Any exception, such as a body that is not a map or a missing orderMainNo, is logged with
        // its message only, and the method still returns true.
        return true;
    }
}
