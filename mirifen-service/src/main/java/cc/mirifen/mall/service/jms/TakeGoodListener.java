/*
 * Handles a goods-received message for one order inside a main order. It sets that detail order's
 * status to DELIVERED, pushes shipping info to the mini shop, queues a BI main-order sync and
 * refreshes the order data, in that order. The first exception stops the remaining steps and
 * returns false, and steps already done stay done.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.common.enums.sync.DataSyncTypeEnum;
import cc.mirifen.common.enums.trade.OrderStatusEnum;
import cc.mirifen.mall.iservice.jms.MessageQueueInterface;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.mall.iservice.sync.MallDataSyncInterface;
import cc.mirifen.mall.iservice.trade.MallMiniShopInterface;
import cc.mirifen.mall.iservice.trade.MallOrderSyncInfoInterface;
import cc.mirifen.mall.service.youshu.OrderDataService;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 订单收货 消费监听器
 *
 */
@Component("ecOrderTakeGood")
public class TakeGoodListener implements MessageQueueInterface {
    protected Logger log = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private MallDataSyncInterface syncInterface;

    @Autowired
    private MallOrderSyncInfoInterface orderSyncInfoInterface;

    @Autowired
    private MallMiniShopInterface mallMiniShopInterface;

    @Autowired
    private OrderDataService orderDataService;

    @Override
    public boolean receive(Message msg, ConsumeContext context) {
        try{
            //订单信息
            Map<String,Object> param= (Map<String,Object>) ObjectConvert.toObject(msg.getBody());
            String orderMainNo=param.get("orderMainNo").toString();
            // Both orderMainNo and orderNo must be present. A missing key throws and returns false
            // before any update.
            String orderNo=param.get("orderNo").toString();
            // The status result is not checked, so a failed update does not stop the later steps.
            orderSyncInfoInterface.toDetailOrderStatus(orderMainNo,orderNo, OrderStatusEnum.DELIVERED);
            //推送发货信息
            mallMiniShopInterface.orderSendByOrderNo(orderNo);

            // "ecOrderTakeGood" is passed to the sync as the label of the message that triggered
            // it.
            syncInterface.producerData(orderMainNo, DataSyncTypeEnum.BI_MAIN_ORDER,"ecOrderTakeGood");
            orderDataService.updateOrder(orderMainNo);
        }catch (Exception e){
            // Only the exception message is logged, without the stack trace or the message id.
            log.error("消费消息ecOrderTakeGood异常，"+e.getMessage());
            return false;
        }
        return true;
    }
}
