/*
 * Publishes order events to the message queue through MessageQueueService.sendBaseMessage, one
 * method per MessageQueueTagEnum tag (orderSubmit, confirmGoods, omsOrderCancel, ecOrderTakeGood,
 * ecOrderRefundApply, ecOrderRefund, omsOrderUpdate). Each method builds a small map payload that
 * always holds orderMainNo and passes it with the main order number to MessageParam.messageParam.
 * Only the submit method does a lookup first, through CashticketInterface, to add a coupon number.
 * The methods share no mutable state and need no particular call order.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.common.cache.RedisService;
import cc.mirifen.framework.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.vo.jms.MessageParam;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.framework.core.jms.MessageQueueService;
import cc.mirifen.mall.entity.cashticket.CashticketEntity;
import cc.mirifen.mall.entity.cashticket.CashticketVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.iservice.cashticket.CashticketInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMessageQueueInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 订单队列发送消息类
 *
 */

@Service
public class MallOrderMessageQueueService extends BaseService implements MallOrderMessageQueueInterface {
    @Autowired
    private MessageQueueService messageQueueService;
    @Autowired
    private MallOrderMainInterface orderMainInterface;
    @Autowired
    private MemcachedService memcachedService;
    @Autowired
    private CashticketInterface cashticketInterface;
    @Autowired
    private RedisService redisService;

    @Override
    public void sendCommitOrderQueue(MallMainOrderVo mallMainOrderVo) {
        try {
            Map<String, Object> cot = new HashMap<>();
            cot.put("userId", mallMainOrderVo.getCustomerId());
            cot.put("orderMainNo", mallMainOrderVo.getMainOrderNo());
            // Starts as the empty string so the ticketNo key is present in the payload even when
            // there are no coupons.
            String ticketNo = "";
            //只取第一张可用电子券的券号
            if (mallMainOrderVo.getCashticketVos() != null) {
                List<CashticketVo> cashticketVos = mallMainOrderVo.getCashticketVos();
                // Only index 0 is inspected. If the first coupon's enable is not 1, ticketNo stays
                // empty even when later coupons are enabled. The size check keeps an empty list
                // from reaching get(0).
                if (cashticketVos != null && cashticketVos.size() > 0 && cashticketVos.get(0).getEnable() == 1) {
                    // The coupon number is resolved by ticketCustomerId through the coupon service
                    // rather than read from the Vo. A null result leaves ticketNo empty.
                    CashticketEntity cashticket = cashticketInterface.getCashticket(cashticketVos.get(0).getTicketCustomerId());
                    if (cashticket != null) {
                        ticketNo = cashticket.getTicketNo();
                    }
                }
            }
            cot.put("ticketNo", ticketNo);
            messageQueueService.sendBaseMessage(MessageQueueTagEnum.orderSubmit, MessageParam.messageParam(mallMainOrderVo.getMainOrderNo(), cot));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendConfirmGoodsQueue(String customerId, String orderMainNo, String orderNo) {
        Map<String, Object> cot = new HashMap<>();
        cot.put("userId", customerId);
        cot.put("orderMainNo", orderMainNo);
        cot.put("orderNo", orderNo);
        messageQueueService.sendBaseMessage(MessageQueueTagEnum.confirmGoods, MessageParam.messageParam(orderMainNo, cot));
    }

    @Override
    public void sendCancelOrderQueue(String orderMainNo) {
        // Payload holds only orderMainNo. The deliver, refund-apply, refund and update senders
        // below have the same shape and differ only in the tag.
        Map<String, Object> cot = new HashMap<>();
        cot.put("orderMainNo", orderMainNo);
        messageQueueService.sendBaseMessage(MessageQueueTagEnum.omsOrderCancel, MessageParam.messageParam(orderMainNo, cot));
    }

    @Override
    public void sendDeliverGoodsQueue(String orderMainNo) {
        Map<String, Object> cot = new HashMap<>();
        cot.put("orderMainNo", orderMainNo);
        messageQueueService.sendBaseMessage(MessageQueueTagEnum.ecOrderTakeGood, MessageParam.messageParam(orderMainNo, cot));
    }

    public void sendRefundApplyQueue(String orderMainNo) {
        Map<String, Object> cot = new HashMap<>();
        cot.put("orderMainNo", orderMainNo);
        messageQueueService.sendBaseMessage(MessageQueueTagEnum.ecOrderRefundApply, MessageParam.messageParam(orderMainNo, cot));
    }

    @Override
    public void sendRefundQueue(String orderMainNo) {
        Map<String, Object> cot = new HashMap<>();
        cot.put("orderMainNo", orderMainNo);
        messageQueueService.sendBaseMessage(MessageQueueTagEnum.ecOrderRefund, MessageParam.messageParam(orderMainNo, cot));
    }

    public void sendOrderUpdateQueue(String orderMainNo) {
        Map<String, Object> cot = new HashMap<>();
        cot.put("orderMainNo", orderMainNo);
        messageQueueService.sendBaseMessage(MessageQueueTagEnum.omsOrderUpdate, MessageParam.messageParam(orderMainNo, cot));
    }
}
