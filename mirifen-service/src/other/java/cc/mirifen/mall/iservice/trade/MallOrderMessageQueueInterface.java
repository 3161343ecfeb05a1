/*
 * Sends order lifecycle events to queues for commit, goods confirmation, cancel, delivery and
 * refund, each built from its identifying number or from the order VO.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.mall.entity.trade.MallMainOrderVo;

public interface MallOrderMessageQueueInterface {

    void sendCommitOrderQueue(MallMainOrderVo mallMainOrderVo);

    void sendConfirmGoodsQueue(String orderMainNo, String orderMainStatus, String userId);

    void sendCancelOrderQueue(String orderMainno);

    void sendDeliverGoodsQueue(String orderno);

    void sendRefundQueue(String refundNo);

}
