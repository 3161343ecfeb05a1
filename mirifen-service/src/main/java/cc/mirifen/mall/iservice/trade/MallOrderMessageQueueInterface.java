/*
 * Declares one send method per order event: commit, pay success, goods confirmation, cancel,
 * delivery, refund application, refund and a general update. Each takes the order or refund
 * identifiers that event needs. Every method returns void, so callers receive no result from a
 * send.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

public interface MallOrderMessageQueueInterface {
    void sendCommitOrderQueue(MallMainOrderVo order);

    void sendPaySuccessOrderQueue(MallOrderMainEntity order, Integer sgFlag);

    void sendConfirmGoodsQueue(String orderNo, String status, String operaterId);

    void sendCancelOrderQueue(String order);

    void sendDeliverGoodsQueue(String orderNo, String expressNo);

    void sendRefundApplyQueue(String refundNo);

    void sendRefundQueue(String refundNo);

    void sendOrderUpdateQueue(String orderNo, String operateType, Integer operatorId, String desc);
}
