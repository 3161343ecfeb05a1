/*
 * Consumes an order update message and asks the data sync service to produce main-order data for
 * its order main number, tagged "omsOrderUpdate"; any exception is logged with its message only
 * and yields false.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.common.enums.sync.DataSyncTypeEnum;
import cc.mirifen.mall.iservice.jms.MessageQueueInterface;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.mall.iservice.sync.MallDataSyncInterface;
import cc.mirifen.mall.iservice.trade.MallOrderSyncInfoInterface;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 售后修改的订单自动同步处理
 *
 */

@Component("omsOrderUpdate")
public class OrderUpdateListener implements MessageQueueInterface {
    protected Logger log = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private MallDataSyncInterface mallDataSyncInterface;

    @Autowired
    MallOrderSyncInfoInterface mallOrderSyncInfoInterface;

    @Override
    public boolean receive(Message message, ConsumeContext context) {
        try {
            // The body bytes are converted into an object and cast to a string-keyed map; a body
            // of another type throws ClassCastException and ends in false.
            Map<String, Object> param = (Map<String, Object>) ObjectConvert.toObject(message.getBody());
            // Each of the three keys read here must be present, since a missing one returns null
            // and its toString call throws.
            String oldOrderMainNo = param.get("orderMainNo").toString();
            String originalOrderNo = param.get("orderNo").toString();
            String historyId = param.get("editHistoryId").toString();

            //2. 开始同步订单数据
            mallDataSyncInterface.producerData(oldOrderMainNo, DataSyncTypeEnum.BI_MAIN_ORDER, "omsOrderUpdate");
        } catch (Exception e) {
            log.error("\u6d88\u8d39\u6d88\u606fomsOrderUpdate\u5f02\u5e38\uff0c" + e.getMessage());
            return false;
        }
        return true;
    }
}
