/*
 * Contract for order notices: record send-message rows, flag an order as sent, send template
 * messages, and push delivery messages by order entity or order number.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderSendMsgEntity;

public interface MallOrderSendMsgInterface {

    boolean insertOrderSendMsgInfo(MallOrderSendMsgEntity msgEntity);

    int updateOrderIsSendMsg(int isSendMsg,String orderNo);

    /**
     * 发送模板消息
     */
    void sendOrderTemplateMsg();

	/**
	 * 推送发货消息
	 * @param order
	 */
	BaseJsonVo pushDeliverMessage(MallOrderEntity order);

	/**
	 * 查询订单数据
	 * @param orderNo
	 */
	BaseJsonVo pushDeliverMessage(String orderNo);

}
