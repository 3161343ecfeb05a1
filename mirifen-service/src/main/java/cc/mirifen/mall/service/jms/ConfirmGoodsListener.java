/*
 * Carries out follow-up work once a customer confirms receipt of an order. It reads orderMainNo,
 * orderNo and userId from a map body and loads the main order. It then runs, in turn, red packet
 * confirmation, activity confirmation for orders with a bind code, a delayed member level-up on
 * its own thread, member order tasks, a BI sync record, a prepaid card plan status update, a
 * receipt notification, a COMPLETION status sync and an order data update. Most steps have their
 * own try, so one failure is logged and the rest still run; receive returns true on all paths.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.active.iservice.redpackage.RedpackageInterface;
import cc.mirifen.active.service.sales.ActiveSaleContext;
import cc.mirifen.common.enums.sync.DataSyncTypeEnum;
import cc.mirifen.common.enums.trade.OrderStatusEnum;
import cc.mirifen.mall.iservice.jms.MessageQueueInterface;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.iservice.messagePush.PaySuccessMessageInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardPlanDetailInterface;
import cc.mirifen.mall.iservice.sync.MallDataSyncInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderSyncInfoInterface;
import cc.mirifen.mall.iservice.vip.MallVipInterface;
import cc.mirifen.mall.service.youshu.OrderDataService;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * 订单签收
 */
@Component("confirmGoods")
public class ConfirmGoodsListener implements MessageQueueInterface {
    protected Logger log = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private MallDataSyncInterface syncInterface;
    @Autowired
    private MallOrderMainInterface orderMainInterface;
    @Autowired
    private MallOrderInterface orderService;
    @Autowired
    private RedpackageInterface redpackageService;
    @Autowired
    private MallVipInterface vipService;
    @Autowired
    @Lazy
    private ActiveInterface activeInterface;
    @Autowired
    private ActiveSaleContext activeContext;
    @Autowired
    private PrepayCardPlanDetailInterface planDetailInterface;
    @Autowired
    MallOrderSyncInfoInterface orderSyncInfoInterface;
    @Autowired
    private PaySuccessMessageInterface paySuccessMessageInterface;

    @Autowired
    private OrderDataService orderDataService;

    @Override
    public boolean receive(Message message, ConsumeContext consumeContext) {
        try {
            Map<String, Object> param = (Map<String, Object>) ObjectConvert.toObject(message.getBody());
            // All three keys must be present; a missing one throws, goes straight to the outer
            // catch, and skips every step.
            String orderMainNo = param.get("orderMainNo").toString();
            String orderNo = param.get("orderNo").toString();
            String userId = param.get("userId").toString();
            // If this returns null, each later use of the entity throws inside its own try, so
            // those steps are skipped one by one with error logs.
            MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(orderMainNo);
            try {
                redpackageService.confirmOrder(orderMainEntity);
            } catch (Exception ex) {
                log.error("确认收货-红包确认收货出错", ex);
            }
            try {
                if (StringUtils.isNotEmpty(orderMainEntity.getBindCode())) {
                    // The activity is found by the order's bind code, and its type is passed with
                    // the order to the sale context; a null activity makes getActiveType throw,
                    // which is caught and logged.
                    ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(orderMainEntity.getBindCode());
                    activeContext.confirmOrder(activeEntity.getActiveType(), orderMainEntity);
                }
            } catch (Exception ex) {
                log.error("确认收货-记录邀请出错", ex);
            }

            // The level-up runs on a new thread after a 5-second sleep, so receive does not wait
            // for it and goes on with the remaining steps. Errors from the level-up are logged
            // only inside that thread, and the lambda captures orderMainEntity, which is
            // effectively final.
            new Thread(() -> {
                try {
                    Thread.sleep(5000);
                    BaseJsonVo baseJsonVo = vipService.customerLevelUp(orderMainEntity.getCustomerId(), orderMainEntity.getOrderMainNo());
                    if (!baseJsonVo.isSuccess()) {
                        log.error("确认收货-会员升级失败{}", baseJsonVo.getError_msg());
                    }
                } catch (Exception e) {
                    log.error("确认收货-会员升级出错", e);
                }
            }).start();

            try {
                vipService.finishAllTasksByFinishOrder(orderMainNo, orderMainEntity.getCustomerId());
            } catch (Exception ex) {
                log.error("确认收货-会员订单类任务出错", ex);
            }
            try {
                syncInterface.producerData(orderMainNo, DataSyncTypeEnum.BI_MAIN_ORDER, "confirmGoods");
            } catch (Exception ex) {
                log.error("确认收货-BI数据出错", ex);
            }
            try {
                planDetailInterface.orderConfirmGoodsUpdateCardPlanStatus(orderMainNo);
            } catch (Exception ex) {
                log.error("确认收货-卡计划状态更新出错", ex);
            }
            try {
                paySuccessMessageInterface.confirmGoodsNotify(orderMainEntity);
            } catch (Exception ex) {
                log.error("确认收货-签收通知出错", ex);
            }

            // Unlike its neighbours, this call has no try of its own, so an exception here skips
            // the order data update and lands in the outer catch; a false result is only logged.
            BaseJsonVo syncResult = orderSyncInfoInterface.toDetailOrderStatus(orderMainNo, orderNo, OrderStatusEnum.COMPLETION);
            if (!syncResult.isSuccess()) {
                log.error("订单{}支付成功状态同步到OMS失败：{}", orderMainNo, syncResult.getError_msg());
            }

            try {
                // The entity itself is passed here, whereas the cancel handler passes the order
                // number to updateOrder.
                orderDataService.updateOrder(orderMainEntity);
            } catch (Exception ex) {
                ex.getStackTrace();
                log.error("有数订单签收上报-签收通知出错", ex);
            }
        } catch (Exception e) {
            log.error("消费消息confirmGoods异常，" + e.getMessage(), e);
        }
        return true;
    }
}
