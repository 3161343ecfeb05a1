/*
 * Processes an order-cancel message keyed by orderMainNo. It syncs the CANCEL status of the main
 * order, then reruns the mini shop's order-result handling on the freshly loaded main order, then
 * emits a BI main-order sync record tagged "omsOrderCancel", and finally updates the order data
 * service. All steps sit in one try in that order, so an exception in any of them skips the later
 * ones and makes receive return false. A sync result that merely reports failure is logged, and
 * processing continues.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.common.enums.sync.DataSyncTypeEnum;
import cc.mirifen.common.enums.trade.OrderStatusEnum;
import cc.mirifen.mall.iservice.jms.MessageQueueInterface;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.iservice.sync.MallDataSyncInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderSyncInfoInterface;
import cc.mirifen.mall.iservice.trade.MiniShopOrderInterface;
import cc.mirifen.mall.service.youshu.OrderDataService;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 订单取消
 */


@Component("omsOrderCancel")
public class CancelOrderListener implements MessageQueueInterface {
    protected Logger log = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private MallDataSyncInterface syncInterface;

    @Autowired
    MallOrderSyncInfoInterface orderSyncInfoInterface;

    @Autowired
    MiniShopOrderInterface miniShopOrderInterface;

    @Autowired
    MallOrderMainInterface mallOrderMainInterface;

    @Autowired
    private OrderDataService orderDataService;

    @Override
    public boolean receive(Message message, ConsumeContext consumeContext) {
        try {
            Map<String, Object> param = (Map<String, Object>) ObjectConvert.toObject(message.getBody());
            String orderMainNo = param.get("orderMainNo").toString();

            // The second argument is null here, whereas the confirm-goods handler passes the sub
            // order number for the same call.
            BaseJsonVo syncResult = orderSyncInfoInterface.toDetailOrderStatus(orderMainNo, null, OrderStatusEnum.CANCEL);
            if (!syncResult.isSuccess()) {
                log.error("订单{}取消成功状态同步到OMS失败：{}", orderMainNo, syncResult.getError_msg());
            }

            //小程序商城处理
            miniShopOrderInterface.payOrderResult(mallOrderMainInterface.selectByPrimaryKey(orderMainNo));

            syncInterface.producerData(orderMainNo, DataSyncTypeEnum.BI_MAIN_ORDER, "omsOrderCancel");

            //更新有数订单
            orderDataService.updateOrder(orderMainNo);
        } catch (Exception e) {
            log.error("消费消息omsOrderCancel异常，" + e.getMessage(), e);
            // This is the only path returning false; a body without orderMainNo also lands here
            // through the NullPointerException from toString.
            return false;
        }
        return true;
    }
}
